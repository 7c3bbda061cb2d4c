/*
 * Holds the views of one status row, found by the caller: a shapeable thumbnail, a download icon
 * and a play icon. Unlike the other bindings, the root here is private and can only be reached
 * through getRoot.
 */
package binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Views of item_wa_status, one WhatsApp status row of StatusAdapter.
 */
public final class ItemWaStatusBinding implements ViewBinding {
    /**
     * Private, so the row's root is read only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final ShapeableImageView imageView;
    public final ImageView imageViewDownload;
    public final ImageView imageViewPlay;

    /**
     * Stores the four views exactly as given, with no lookup or null check.
     */
    public ItemWaStatusBinding(ConstraintLayout rootView, ShapeableImageView imageView, ImageView imageViewDownload,
                               ImageView imageViewPlay) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.imageViewDownload = imageViewDownload;
        this.imageViewPlay = imageViewPlay;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
