/*
 * Holds the views of one quality row, found by the caller, plus an int kind that this class stores
 * but never reads. The four children are typed as plain View, so callers must cast them to reach
 * anything beyond View methods.
 */
package bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one item_download_quality row; kind is the layout's number in the merged
 * binding and is only kept.
 */
public final class ItemDownloadQualityBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final View imageViewCheck;
    public final View linearLayoutBackground;
    public final View textViewQuality;
    public final View textViewSize;
    public final int kind;

    /**
     * kind comes last and is kept unchanged; the four child views are stored as given, without
     * checks.
     */
    public ItemDownloadQualityBinding(ConstraintLayout root, View imageViewCheck, View linearLayoutBackground,
                                      View textViewQuality, View textViewSize, int kind) {
        this.root = root;
        this.imageViewCheck = imageViewCheck;
        this.linearLayoutBackground = linearLayoutBackground;
        this.textViewQuality = textViewQuality;
        this.textViewSize = textViewSize;
        this.kind = kind;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
