/*
 * View binding for a ConstraintLayout holding two buttons. button1 is stored as firstButton and
 * button2 as secondButton, and getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DualButtonBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;


    public DualButtonBinding(ConstraintLayout rootView,
                             AppCompatButton button1,
                             AppCompatButton button2) {
        this.root = rootView;
        this.firstButton = button1;
        this.secondButton = button2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
