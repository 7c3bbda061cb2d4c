/*
 * View binding for a ConstraintLayout with a button and a message text. The buttonNo argument is
 * stored as actionButton and textWhatNo as messageText, and getRoot returns the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonTextBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final AppCompatButton actionButton;
    public final TextView messageText;


    public ButtonTextBinding(ConstraintLayout rootView,
                             AppCompatButton buttonNo,
                             TextView textWhatNo) {
        this.root = rootView;
        this.actionButton = buttonNo;
        this.messageText = textWhatNo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
