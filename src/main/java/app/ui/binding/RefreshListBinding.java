/*
 * View binding for a ConstraintLayout holding a RecyclerView, a SwipeRefreshLayout and a nested
 * EmptyStateBinding stored as includedState. The constructor stores references only, so the caller
 * builds the nested binding and supplies every view. getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


public final class RefreshListBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final RecyclerView recyclerView;


    public final SwipeRefreshLayout refreshLayout;

    public final EmptyStateBinding includedState;


    public RefreshListBinding(ConstraintLayout rootView,
                              RecyclerView recyclerView,
                              SwipeRefreshLayout swipeRefreshLayout,
                              EmptyStateBinding emptyStateHolder) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeRefreshLayout;
        this.includedState = emptyStateHolder;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
