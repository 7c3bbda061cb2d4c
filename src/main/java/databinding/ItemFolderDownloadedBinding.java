/*
 * Gives the downloads tab's folder rows typed access to their delete and pin icons, their
 * item-count and title labels and a rounded thumbnail, each stored once by the constructor. The
 * root is private and can be reached only through getRoot, which holders.DownloadViewHolder calls
 * to obtain its item view.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Views of one item_folder_downloaded row of the downloads tab.
 */
public final class ItemFolderDownloadedBinding implements ViewBinding {
    /**
     * Kept private, so getRoot is the only way to reach the row container.
     */
    private final ConstraintLayout rootView;
    public final ImageView deleteFolderIv;
    public final TextView folderItemsCountTextView;
    public final ShapeableImageView folderThumbnailImageView;
    public final TextView folderTitleTextView;
    public final ImageView pinFolderIv;

    public ItemFolderDownloadedBinding(ConstraintLayout root, ImageView deleteFolderIv, TextView folderItemsCountTextView,
                                       ShapeableImageView folderThumbnailImageView, TextView folderTitleTextView,
                                       ImageView pinFolderIv) {
        this.rootView = root;
        this.deleteFolderIv = deleteFolderIv;
        this.folderItemsCountTextView = folderItemsCountTextView;
        this.folderThumbnailImageView = folderThumbnailImageView;
        this.folderTitleTextView = folderTitleTextView;
        this.pinFolderIv = pinFolderIv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
