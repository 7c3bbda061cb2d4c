/*
 * Bundles the views of one open-tab card: delete and site-logo icons, a rounded page thumbnail, an
 * incognito marker and the URL label. The constructor assigns each argument to its final field and
 * does nothing else, and getRoot returns the card's ConstraintLayout.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/** The views of item_tabs; TabsAdapter looks them up. */
public final class ItemTabsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView imageViewDelete;
    public final ImageView imageViewLogo;
    public final ShapeableImageView imageViewThumbnail;
    /**
     * The incognito marker is a separate ImageView, apart from imageViewLogo, so it can be shown
     * or hidden on its own.
     */
    public final ImageView ivIncognito;
    public final TextView textViewUrl;

    public ItemTabsBinding(ConstraintLayout root, ImageView imageViewDelete, ImageView imageViewLogo,
                           ShapeableImageView imageViewThumbnail, ImageView ivIncognito, TextView textViewUrl) {
        this.root = root;
        this.imageViewDelete = imageViewDelete;
        this.imageViewLogo = imageViewLogo;
        this.imageViewThumbnail = imageViewThumbnail;
        this.ivIncognito = ivIncognito;
        this.textViewUrl = textViewUrl;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
