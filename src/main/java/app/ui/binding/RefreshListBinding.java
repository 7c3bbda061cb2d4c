package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.hilt.EmptyStateHolder;

/**
 * Holds the root, a RecyclerView inside a SwipeRefreshLayout, and an included state holder.
 */
public final class RefreshListBinding {

    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;


    public final SwipeRefreshLayout refreshLayout;

    public final EmptyStateHolder includedState;


    /**
     * The arguments map in order to recyclerView, refreshLayout and includedState.
     */
    public RefreshListBinding(ConstraintLayout rootView,
                              RecyclerView recyclerView,
                              SwipeRefreshLayout swipeRefreshLayout,
                              EmptyStateHolder emptyStateHolder) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeRefreshLayout;
        this.includedState = emptyStateHolder;
    }


}
