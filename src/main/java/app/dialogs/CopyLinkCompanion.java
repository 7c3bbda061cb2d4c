package app.dialogs;

/**
 * The sheet's companion object: it holds nothing; the sheet's constants are its own static fields.
 */
public final class CopyLinkCompanion {
}
