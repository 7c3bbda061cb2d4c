/*
 * View binding for a screen with a RecyclerView and three included layouts, each wrapped in its
 * own binding. The DataLoadingBinding is stored as includedState, the EmptyStateBinding as
 * includedFooter and the PermissionScrollBinding as includedHeader. In the constructor,
 * recyclerView comes right after the root, ahead of the nested bindings.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;


public final class ScreenBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final DataLoadingBinding includedState;
    public final EmptyStateBinding includedFooter;
    public final RecyclerView recyclerView;
    public final PermissionScrollBinding includedHeader;

    public ScreenBinding(ConstraintLayout rootView,
                         RecyclerView recyclerView,
                         DataLoadingBinding listLayoutBinding,
                         EmptyStateBinding emptyStateHolder,
                         PermissionScrollBinding permissionScrollBinding) {

        this.root = rootView;
        this.recyclerView = recyclerView;
        this.includedState = listLayoutBinding;
        this.includedFooter = emptyStateHolder;
        this.includedHeader = permissionScrollBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
