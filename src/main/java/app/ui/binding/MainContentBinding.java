package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.hilt.EmptyStateHolder;
import engine.DecodeHelper;

/**
 * Holds the root, frame, image, divider, included toolbar, empty and error bindings, and
 * RecyclerView.
 */
public final class MainContentBinding {

    public final ConstraintLayout rootView;
    public final FrameLayout frameLayout;
    public final DecodeHelper includedToolbar;
    public final ImageView imageView;
    public final View divider;
    public final EmptyStateHolder includedEmpty;
    public final PermissionScrollBinding includedError;
    public final RecyclerView recyclerView;

    /**
     * Argument order differs from field order: the RecyclerView comes before the divider view.
     */
    public MainContentBinding(ConstraintLayout rootView,
                              FrameLayout linearLayout,
                              DecodeHelper listLayoutBinding,
                              ImageView imageView,
                              RecyclerView recyclerView,
                              View view,
                              EmptyStateHolder emptyStateHolder,
                              PermissionScrollBinding errorBinding) {

        this.rootView = rootView;
        this.frameLayout = linearLayout;
        this.includedToolbar = listLayoutBinding;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.divider = view;
        this.includedEmpty = emptyStateHolder;
        this.includedError = errorBinding;
    }


}
