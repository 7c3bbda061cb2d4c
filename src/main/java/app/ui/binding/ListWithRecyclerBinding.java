/*
 * View binding for a ConstraintLayout holding a LinearLayout and a RecyclerView. It has no factory
 * method, so the caller supplies all three views, and getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the root, container and RecyclerView of a list. The linearLayout argument is stored as
 * emptyView.
 */
public final class ListWithRecyclerBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final LinearLayout emptyView;
    public final RecyclerView recyclerView;


    public ListWithRecyclerBinding(ConstraintLayout rootView,
                                   LinearLayout linearLayout,
                                   RecyclerView recyclerView) {
        this.root = rootView;
        this.emptyView = linearLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
