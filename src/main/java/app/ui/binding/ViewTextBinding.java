package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root layout, a divider view and a message TextView.
 */
public final class ViewTextBinding {

    public final ConstraintLayout rootView;
    public final View divider;
    public final TextView messageText;


    public ViewTextBinding(ConstraintLayout rootView,
                           View divider,
                           TextView messageText) {
        this.rootView = rootView;
        this.divider = divider;
        this.messageText = messageText;
    }




}
