package app.ui.binding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root, a FrameLayout and an action button. buttonExport is stored as actionButton.
 */
public final class FrameButtonBinding {

    public final ConstraintLayout rootView;
    public final FrameLayout frameLayout;
    public final AppCompatButton actionButton;


    public FrameButtonBinding(ConstraintLayout rootView,
                              FrameLayout linearLayout,
                              AppCompatButton buttonExport) {
        this.rootView = rootView;
        this.frameLayout = linearLayout;
        this.actionButton = buttonExport;
    }


}
