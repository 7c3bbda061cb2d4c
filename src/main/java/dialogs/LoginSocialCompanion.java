package dialogs;

/**
 * The dialog's companion object: it holds nothing; the dialog's constants are its own static fields.
 */
public final class LoginSocialCompanion {
}
