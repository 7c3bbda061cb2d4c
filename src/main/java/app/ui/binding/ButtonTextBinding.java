package app.ui.binding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root, one button and a message. buttonNo becomes actionButton, textWhatNo messageText.
 */
public final class ButtonTextBinding {

    public final ConstraintLayout rootView;
    public final AppCompatButton actionButton;
    public final TextView messageText;


    public ButtonTextBinding(ConstraintLayout rootView,
                             AppCompatButton buttonNo,
                             TextView textWhatNo) {
        this.rootView = rootView;
        this.actionButton = buttonNo;
        this.messageText = textWhatNo;
    }


}
