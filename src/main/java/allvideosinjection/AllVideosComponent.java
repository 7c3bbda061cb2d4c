package allvideosinjection;

/** Injector of AllVideosFragment (Hilt_AllVideosFragment casts its fragment component to it); the fragment has no injected fields. */
public interface AllVideosComponent {
}
