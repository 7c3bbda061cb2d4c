package playlistcomponent;

/** Injector of PlayListFragment (Hilt_PlayListFragment casts its fragment component to it); the fragment has no injected fields. */
public interface PlayListFragmentComponent {
}
