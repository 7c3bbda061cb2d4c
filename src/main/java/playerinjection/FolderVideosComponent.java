package playerinjection;

/** Injector of FolderVideosFragment (Hilt_FolderVideosFragment casts its fragment component to it); the fragment has no injected fields. */
public interface FolderVideosComponent {
}
