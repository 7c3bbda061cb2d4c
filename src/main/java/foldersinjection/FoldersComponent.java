package foldersinjection;

/** Injector of FoldersFragment (Hilt_FoldersFragment casts its fragment component to it); the fragment has no injected fields. */
public interface FoldersComponent {
}
