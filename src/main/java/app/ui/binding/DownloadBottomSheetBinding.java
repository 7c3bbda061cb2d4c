/*
 * A plain holder filled entirely by its constructor, with no inflate or bind here, so the caller
 * finds the ten views and passes them in parameter order. Nothing checks them for null.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the views of bottom_sheet_download that DownloadBottomSheet uses.
 */
public final class DownloadBottomSheetBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final AppCompatButton buttonDownload;
    public final ImageView imageViewClose;
    public final ImageView imageViewWifi;
    public final ShapeableImageView imageViewThumbnail;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView textViewAvailableStorage;
    public final TextView textViewRename;
    public final TextView textViewTitle;

    /**
     * The fourth argument, named imageViewNetwork, is stored in imageViewWifi, so code reading the
     * wifi icon gets whatever view was passed in that slot.
     */
    public DownloadBottomSheetBinding(ConstraintLayout root, AppCompatButton buttonDownload, ImageView imageViewClose,
                                      ImageView imageViewNetwork, ShapeableImageView imageViewThumbnail,
                                      ProgressBar progressBar, RecyclerView recyclerView,
                                      TextView textViewAvailableStorage, TextView textViewRename,
                                      TextView textViewTitle) {
        this.root = root;
        this.buttonDownload = buttonDownload;
        this.imageViewClose = imageViewClose;
        this.imageViewWifi = imageViewNetwork;
        this.imageViewThumbnail = imageViewThumbnail;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.textViewAvailableStorage = textViewAvailableStorage;
        this.textViewRename = textViewRename;
        this.textViewTitle = textViewTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        // The covariant return type gives callers the ConstraintLayout root without a cast.
        return root;
    }
}
