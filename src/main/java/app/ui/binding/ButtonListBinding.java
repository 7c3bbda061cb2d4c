/*
 * View binding for a ConstraintLayout holding a button and a LinearLayout. The constructor keeps
 * buttonChose as actionButton and linearLayout as llFeedback, and getRoot returns the
 * ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonListBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final AppCompatButton actionButton;
    public final LinearLayout llFeedback;


    public ButtonListBinding(ConstraintLayout rootView,
                             AppCompatButton buttonChose,
                             LinearLayout linearLayout) {
        this.root = rootView;
        this.actionButton = buttonChose;
        this.llFeedback = linearLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
