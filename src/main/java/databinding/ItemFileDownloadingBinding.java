/*
 * Holds the views of one downloading row so an adapter can reach them without repeated lookups.
 * The constructor stores each view as given, and getRoot hands back the row's top ConstraintLayout
 * to meet the ViewBinding contract. Every field is public and final, so holders read the fields
 * directly. Every field except the root is typed as a plain View, so a caller must cast before
 * using any widget-specific method such as setting text or progress.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one item_file_downloading row.
 */
public final class ItemFileDownloadingBinding implements ViewBinding {

    /**
     * The row's top container: getRoot returns this same reference, and
     * downloadui.DownloadViewHolder passes it to the ViewHolder constructor as its item view.
     */
    public final ConstraintLayout root;
    public final View imageViewDelete;
    public final View imageViewPlay;
    public final View imageViewPlayPause;
    public final View imageViewThumbnail;
    public final View progressBar;
    public final View remainingTimeViews;
    public final View textView;
    public final View textViewInfo;
    public final View textViewRemainingTime;
    public final View textViewSpeed;
    public final View textViewTitle;

    public ItemFileDownloadingBinding(ConstraintLayout root, View imageViewDelete, View imageViewPlay,
                                      View imageViewPlayPause, View imageViewThumbnail, View progressBar,
                                      View remainingTimeViews, View textView, View textViewInfo,
                                      View textViewRemainingTime, View textViewSpeed, View textViewTitle) {
        this.root = root;
        this.imageViewDelete = imageViewDelete;
        this.imageViewPlay = imageViewPlay;
        this.imageViewPlayPause = imageViewPlayPause;
        this.imageViewThumbnail = imageViewThumbnail;
        this.progressBar = progressBar;
        this.remainingTimeViews = remainingTimeViews;
        this.textView = textView;
        this.textViewInfo = textViewInfo;
        this.textViewRemainingTime = textViewRemainingTime;
        this.textViewSpeed = textViewSpeed;
        this.textViewTitle = textViewTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
