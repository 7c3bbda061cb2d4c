package app.ui.binding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root, two buttons and a message. imageViewShare is a button, stored as secondButton.
 */
public final class TwoButtonTextBinding {

    public final ConstraintLayout rootView;
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    public final TextView messageText;


    public TwoButtonTextBinding(ConstraintLayout rootView,
                                AppCompatButton buttonSave,
                                AppCompatButton imageViewShare,
                                TextView textWhat) {

        this.rootView = rootView;
        this.firstButton = buttonSave;
        this.secondButton = imageViewShare;
        this.messageText = textWhat;
    }



}
