/*
 * Binds one row of a downloaded-file list. inflate builds the item_file_downloaded layout, looks
 * up seven required children by id, and fails at once if any is absent. It then stores them with
 * the ConstraintLayout root. Every field is final, so a binding stays tied to the views it was
 * built with.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;
import video.downloader.allvideodownloader.videosaver.R;

public final class FileItemBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final ImageView optionsImage;
    public final ImageView playImage;
    public final ShapeableImageView thumbnailImage;
    public final ImageView selectionTickImage;
    public final View selectionShadow;
    public final TextView infoText;
    public final TextView titleText;


    /**
     * Stores the views in field order; nothing is looked up or checked here, so views passed in
     * directly are kept as they are.
     */
    public FileItemBinding(ConstraintLayout rootView,
                           ImageView imageViewOptions,
                           ImageView imageViewPlay,
                           ShapeableImageView imageViewThumbnail,
                           ImageView ivSelectionTick,
                           View selectionShadowView,
                           TextView textViewInfo,
                           TextView textViewTitle,
                           int i) {
        this.root = rootView;
        this.optionsImage = imageViewOptions;
        this.playImage = imageViewPlay;
        this.thumbnailImage = imageViewThumbnail;
        this.selectionTickImage = ivSelectionTick;
        this.selectionShadow = selectionShadowView;
        this.infoText = textViewInfo;
        this.titleText = textViewTitle;
    }

    /**
     * Inflating with attachToParent false means the parent only supplies layout parameters; the
     * new row is not added to it here.
     */
    public static FileItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_file_downloaded, parent, false);

        // The id variable is reused for each lookup so the error can name the missing resource.
        // For example, a layout without imageViewPlay throws a NullPointerException naming that
        // id.
        int i = R.id.imageViewOptions;
        // findChildViewById searches the root's descendants. The cast assumes the layout declares
        // this id as an ImageView; any other type throws ClassCastException.
        ImageView imageViewOptions = (ImageView) ViewBindings.findChildViewById(root, i);
        if (imageViewOptions == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
        }

        i = R.id.imageViewPlay;
        ImageView imageViewPlay = (ImageView) ViewBindings.findChildViewById(root, i);
        if (imageViewPlay == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
        }

        i = R.id.imageViewThumbnail;
        ShapeableImageView imageViewThumbnail = (ShapeableImageView) ViewBindings.findChildViewById(root, i);
        if (imageViewThumbnail == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
        }

        i = R.id.ivSelectionTick;
        ImageView ivSelectionTick = (ImageView) ViewBindings.findChildViewById(root, i);
        if (ivSelectionTick == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
        }

        i = R.id.selectionShadowView;
        // The selection shadow is kept as a plain View, so any view type with this id is accepted.
        View selectionShadowView = ViewBindings.findChildViewById(root, i);
        if (selectionShadowView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
        }

        i = R.id.textViewInfo;
        TextView textViewInfo = (TextView) ViewBindings.findChildViewById(root, i);
        if (textViewInfo == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
        }

        i = R.id.textViewTitle;
        TextView textViewTitle = (TextView) ViewBindings.findChildViewById(root, i);
        if (textViewTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
        }

        // The layout's root element must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        return new FileItemBinding(
                (ConstraintLayout) root,
                imageViewOptions,
                imageViewPlay,
                imageViewThumbnail,
                ivSelectionTick,
                selectionShadowView,
                textViewInfo,
                textViewTitle,
                0
        );
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
