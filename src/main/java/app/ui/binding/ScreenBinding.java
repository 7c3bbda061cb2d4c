package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.hilt.EmptyStateHolder;
import engine.DecodeHelper;

/**
 * Holds the root, RecyclerView, and the included state, footer and header bindings of a screen.
 */
public final class ScreenBinding {

    public final ConstraintLayout rootView;
    public final DecodeHelper includedState;
    public final EmptyStateHolder includedFooter;
    public final RecyclerView recyclerView;
    public final PermissionScrollBinding includedHeader;

    /**
     * The RecyclerView comes second in the arguments. listLayoutBinding is stored as
     * includedState.
     */
    public ScreenBinding(ConstraintLayout rootView,
                         RecyclerView recyclerView,
                         DecodeHelper listLayoutBinding,
                         EmptyStateHolder emptyStateHolder,
                         PermissionScrollBinding permissionScrollBinding) {

        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.includedState = listLayoutBinding;
        this.includedFooter = emptyStateHolder;
        this.includedHeader = permissionScrollBinding;
    }


}
