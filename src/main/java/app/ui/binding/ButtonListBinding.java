package app.ui.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root, one button and a list container. buttonChose is stored as actionButton.
 */
public final class ButtonListBinding {

    public final ConstraintLayout rootView;
    public final AppCompatButton actionButton;
    public final LinearLayout listContainer;


    public ButtonListBinding(ConstraintLayout rootView,
                             AppCompatButton buttonChose,
                             LinearLayout linearLayout) {
        this.rootView = rootView;
        this.actionButton = buttonChose;
        this.listContainer = linearLayout;
    }


}
