/*
 * Keeps the located views of the social login dialog, so the code showing it can set the texts and
 * icon and attach click handlers to the login button and the close image. Construction is the only
 * setup, and nothing is inflated or looked up here.
 */
package binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The social login prompt (dialog_login_social): login button, close, icon, title and description.
 */
public final class LoginSocialBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatButton buttonLogin;
    public final ImageView imageViewClose;
    public final ImageView imageViewIcon;
    public final TextView textViewDescription;
    public final TextView textViewTitle;

    /**
     * Stores the six arguments in order without checks; root is the view that getRoot returns.
     */
    public LoginSocialBinding(ConstraintLayout root, AppCompatButton buttonLogin, ImageView imageViewClose, ImageView imageViewIcon, TextView textViewDescription, TextView textViewTitle) {
        this.root = root;
        this.buttonLogin = buttonLogin;
        this.imageViewClose = imageViewClose;
        this.imageViewIcon = imageViewIcon;
        this.textViewDescription = textViewDescription;
        this.textViewTitle = textViewTitle;
    }

    /**
     * Covariant return of the ConstraintLayout root.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
