/*
 * A holder filled by its constructor with the language screen's root, ad frame, back and done
 * icons and list; it neither inflates nor checks anything.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for fragment_language: ad frame, back and done icons and the language list.
 */
public final class LanguageBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final FrameLayout adNativeFrame;
    public final ImageView imageViewBack;
    public final ImageView imageViewDone;
    public final RecyclerView recyclerView;

    /**
     * Arguments are stored as given, so views passed in the wrong order or as null are not caught
     * here and show up only where the field is used.
     */
    public LanguageBinding(ConstraintLayout rootView, FrameLayout adNativeFrame, ImageView imageViewBack,
                           ImageView imageViewDone, RecyclerView recyclerView) {
        this.root = rootView;
        this.adNativeFrame = adNativeFrame;
        this.imageViewBack = imageViewBack;
        this.imageViewDone = imageViewDone;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
