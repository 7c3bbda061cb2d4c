package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ortiz.touchview.TouchImageView;

/**
 * Holds the root layout and a zoomable TouchImageView.
 */
public final class TouchImageBinding {

    public final ConstraintLayout rootView;
    public final TouchImageView touchImage;


    public TouchImageBinding(ConstraintLayout rootView,
                             TouchImageView touchImageView) {
        this.rootView = rootView;
        this.touchImage = touchImageView;
    }


}
