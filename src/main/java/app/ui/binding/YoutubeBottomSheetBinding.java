/*
 * Bundles the located views of the YouTube sheet so that the code showing the sheet can set its
 * texts and click handlers through fields. It only stores the references it is given, and finding
 * the views is left to whoever constructs it.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The YouTube sheet (bottom_sheet_youtube): done button, the two pictures, close, description and title.
 */
public final class YoutubeBottomSheetBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatButton buttonDone;
    public final ImageView imageView;
    public final ImageView imageView2;
    public final ImageView imageViewClose;
    public final TextView textViewDescription;
    public final TextView textViewTitle;

    /**
     * Stores all seven arguments in order without checks; root is what getRoot hands back, and the
     * rest are views inside it.
     */
    public YoutubeBottomSheetBinding(ConstraintLayout root, AppCompatButton buttonDone, ImageView imageView, ImageView imageView2, ImageView imageViewClose, TextView textViewDescription, TextView textViewTitle) {
        this.root = root;
        this.buttonDone = buttonDone;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageViewClose = imageViewClose;
        this.textViewDescription = textViewDescription;
        this.textViewTitle = textViewTitle;
    }

    /**
     * Narrows ViewBinding's View return to the ConstraintLayout root.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
