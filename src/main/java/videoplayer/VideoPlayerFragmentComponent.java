package videoplayer;

/** Injector of VideoPlayerFragment (Hilt_VideoPlayerFragment casts its fragment component to it); the fragment has no injected fields. */
public interface VideoPlayerFragmentComponent {
}
