package dialoghelpers;

/** EditBookmarkBottomSheet's companion object; callers name its constants on the sheet itself. */
public final class EditBookmarkCompanion {
}
