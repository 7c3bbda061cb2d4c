package app.bookmarks;

/** Injector of BookmarkFragment (Hilt_BookmarkFragment casts its fragment component to it); the fragment has no injected fields. */
public interface BookmarkFragmentComponent {
}
