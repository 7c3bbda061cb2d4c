/*
 * View binding for a ConstraintLayout holding a divider view and a message text, each stored under
 * its argument's name. getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ViewTextBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final View divider;
    public final TextView messageText;


    public ViewTextBinding(ConstraintLayout rootView,
                           View divider,
                           TextView messageText) {
        this.root = rootView;
        this.divider = divider;
        this.messageText = messageText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
