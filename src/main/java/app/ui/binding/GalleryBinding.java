/*
 * View binding for a ConstraintLayout screen. It holds a FrameLayout container, an image, a
 * RecyclerView, a divider and a nested EmptyStateBinding for an included layout. The constructor
 * only stores references, so the nested binding is built beforehand and passed in. The
 * linearLayout argument is kept as frameLayout and the view argument as divider.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;


public final class GalleryBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final View divider;
    public final EmptyStateBinding includedEmpty;

    public GalleryBinding(ConstraintLayout rootView,
                          FrameLayout linearLayout,
                          ImageView imageView,
                          RecyclerView recyclerView,
                          View view,
                          EmptyStateBinding emptyStateHolder) {

        this.root = rootView;
        this.frameLayout = linearLayout;

        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.divider = view;
        this.includedEmpty = emptyStateHolder;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
