/*
 * View binding for a ConstraintLayout holding a button and a label. The constructor stores
 * buttonClose as actionButton and textTitle as labelText, and getRoot returns the
 * ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonLabelBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final AppCompatButton actionButton;
    public final TextView labelText;

    public ButtonLabelBinding(ConstraintLayout rootView,
                             AppCompatButton buttonClose,
                             TextView textTitle) {
        this.root = rootView;
        this.actionButton = buttonClose;
        this.labelText = textTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
