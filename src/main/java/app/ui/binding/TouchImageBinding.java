/*
 * View binding for a ConstraintLayout holding a single TouchImageView, a zoomable image view. Both
 * references are stored as given.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ortiz.touchview.TouchImageView;

public final class TouchImageBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final TouchImageView touchImage;


    public TouchImageBinding(ConstraintLayout rootView,
                             TouchImageView touchImageView) {
        this.root = rootView;
        this.touchImage = touchImageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
