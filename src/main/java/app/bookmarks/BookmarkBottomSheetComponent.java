package app.bookmarks;

/** Injector of BookmarkBottomSheet (Hilt_BookmarkBottomSheet casts its fragment component to it); the fragment has no injected fields. */
public interface BookmarkBottomSheetComponent {
}
