/*
 * View binding for a main content screen. It has a ConstraintLayout root with a FrameLayout
 * container, an image, a RecyclerView, a divider and three nested bindings for included layouts.
 * The nested DataLoadingBinding, EmptyStateBinding and PermissionScrollBinding are stored as
 * includedToolbar, includedEmpty and includedError. Each included layout's views are therefore
 * reached through its own binding.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;


public final class MainContentBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final FrameLayout frameLayout;
    public final DataLoadingBinding includedToolbar;
    public final ImageView imageView;
    public final View divider;
    public final EmptyStateBinding includedEmpty;
    public final PermissionScrollBinding includedError;
    public final RecyclerView recyclerView;

    /**
     * Arguments come in a different order from the fields: recyclerView precedes view, and the
     * three nested bindings are split around them.
     */
    public MainContentBinding(ConstraintLayout rootView,
                              FrameLayout linearLayout,
                              DataLoadingBinding listLayoutBinding,
                              ImageView imageView,
                              RecyclerView recyclerView,
                              View view,
                              EmptyStateBinding emptyStateHolder,
                              PermissionScrollBinding errorBinding) {

        this.root = rootView;
        this.frameLayout = linearLayout;
        this.includedToolbar = listLayoutBinding;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.divider = view;
        this.includedEmpty = emptyStateHolder;
        this.includedError = errorBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
