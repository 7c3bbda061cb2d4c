package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.hilt.EmptyStateHolder;

/**
 * Holds the root, frame, image, RecyclerView, divider and included empty-state holder of a gallery
 * screen.
 */
public final class GalleryBinding {

    public final ConstraintLayout rootView;
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final View divider;
    public final EmptyStateHolder includedEmpty;

    /**
     * Argument order differs from field order: the RecyclerView comes before the divider view.
     */
    public GalleryBinding(ConstraintLayout rootView,
                          FrameLayout linearLayout,
                          ImageView imageView,
                          RecyclerView recyclerView,
                          View view,
                          EmptyStateHolder emptyStateHolder) {

        this.rootView = rootView;
        this.frameLayout = linearLayout;

        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.divider = view;
        this.includedEmpty = emptyStateHolder;
    }



}
