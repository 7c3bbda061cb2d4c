/*
 * View binding for a ConstraintLayout root that holds a FrameLayout container and one button. The
 * constructor stores the views unchanged, taking frameLayout from the argument named linearLayout,
 * and getRoot returns the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root, a FrameLayout and an action button. buttonExport is stored as buttonExit.
 */
public final class FrameButtonBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final FrameLayout frameLayout;
    public final AppCompatButton buttonExit;


    public FrameButtonBinding(ConstraintLayout rootView,
                              FrameLayout linearLayout,
                              AppCompatButton buttonExport) {
        this.root = rootView;
        this.frameLayout = linearLayout;
        this.buttonExit = buttonExport;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
