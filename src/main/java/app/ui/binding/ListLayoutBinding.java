/*
 * View binding for a list screen made of a ConstraintLayout root, a LinearLayout, an image and a
 * RecyclerView. The constructor keeps each reference as passed, with the imageView argument stored
 * as imageViewBack. getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the root, container, image and RecyclerView of a list layout. The linearLayout argument is
 * stored as emptyView.
 */
public final class ListLayoutBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final LinearLayout emptyView;
    public final ImageView imageViewBack;
    public final RecyclerView recyclerView;


    public ListLayoutBinding(ConstraintLayout rootView,
                             LinearLayout linearLayout,
                             ImageView imageView,
                             RecyclerView recyclerView) {

        this.root = rootView;
        this.emptyView = linearLayout;
        this.imageViewBack = imageView;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
