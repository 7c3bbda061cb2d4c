/*
 * Forwards a click on the social login dialog to its close or login handler, choosing by the
 * integer stored at construction, and passes the dialog and view along.
 */
package app.dialogs;

import android.view.View;

import com.example.downloader.dialogs.LoginSocialDialog;

public final class LoginSocialClickListener implements View.OnClickListener {
    public final int $type;
    public final LoginSocialDialog dialog;

    public LoginSocialClickListener(LoginSocialDialog loginSocialDialog, int i) {
        this.$type = i;
        this.dialog = loginSocialDialog;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 closes; any other code logs in.
        switch (this.$type) {
            case 0:
                LoginSocialDialog.onCloseClick(this.dialog, view);
                return;
            default:
                LoginSocialDialog.onLoginClick(this.dialog, view);
                return;
        }
    }
}
