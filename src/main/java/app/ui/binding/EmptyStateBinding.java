/*
 * Binds an included empty-state layout that is already in the view tree and checks that both of
 * its children exist before building the holder.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Binding for the included "no files" layout: its message text and image.
 */
public final class EmptyStateBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final TextView textView6;
    public final ImageView viewNoFiles;

    public EmptyStateBinding(ConstraintLayout rootView, TextView textView6, ImageView viewNoFiles) {
        this.root = rootView;
        this.textView6 = textView6;
        this.viewNoFiles = viewNoFiles;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static EmptyStateBinding bind(View view) {
        // id always names the view being looked up, so the exception names the first missing
        // child: textView6 if it is absent, otherwise viewNoFiles.
        int id = R.id.textView6;
        TextView textView6 = ViewBindings.findChildViewById(view, id);
        if (textView6 != null) {
            id = R.id.viewNoFiles;
            ImageView viewNoFiles = ViewBindings.findChildViewById(view, id);
            if (viewNoFiles != null) {
                // The root itself must be a ConstraintLayout; any other view type fails here with
                // a ClassCastException.
                return new EmptyStateBinding((ConstraintLayout) view, textView6, viewNoFiles);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
