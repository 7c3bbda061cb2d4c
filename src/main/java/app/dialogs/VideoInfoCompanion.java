package app.dialogs;

/**
 * VideoInfoBottomSheet's companion object: it holds nothing; the sheet's constants are its own static fields.
 */
public final class VideoInfoCompanion {
}
