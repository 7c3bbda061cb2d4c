package app.ui.binding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root and two buttons. button1 and button2 map to first and second.
 */
public final class DualButtonBinding {

    public final ConstraintLayout rootView;
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;


    public DualButtonBinding(ConstraintLayout rootView,
                             AppCompatButton button1,
                             AppCompatButton button2) {
        this.rootView = rootView;
        this.firstButton = button1;
        this.secondButton = button2;
    }



}
