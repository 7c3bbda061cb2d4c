/*
 * View binding for a ConstraintLayout with two buttons and a message text. Arguments map by
 * position: buttonSave to firstButton, the AppCompatButton imageViewShare to secondButton, and
 * textWhat to messageText.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TwoButtonTextBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    public final TextView messageText;


    public TwoButtonTextBinding(ConstraintLayout rootView,
                                AppCompatButton buttonSave,
                                AppCompatButton imageViewShare,
                                TextView textWhat) {

        this.root = rootView;
        this.firstButton = buttonSave;
        this.secondButton = imageViewShare;
        this.messageText = textWhat;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
