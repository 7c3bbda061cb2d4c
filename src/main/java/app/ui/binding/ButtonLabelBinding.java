package app.ui.binding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root, a close button and a title. textTitle is stored as labelText.
 */
public final class ButtonLabelBinding {

    public final ConstraintLayout rootView;
    public final AppCompatButton actionButton;
    public final TextView labelText;

    public ButtonLabelBinding(ConstraintLayout rootView,
                             AppCompatButton buttonClose,
                             TextView textTitle) {
        this.rootView = rootView;
        this.actionButton = buttonClose;
        this.labelText = textTitle;
    }


}
