/*
 * Binds a permission prompt whose root is a ScrollView. Both factories check that the allow
 * button, the no-permission image and textView6 exist, throwing a NullPointerException that names
 * the first missing id. Both keep only the button and the root, and the two differ only in the int
 * they pass to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import video.downloader.allvideodownloader.videosaver.R;

public final class PermissionScrollBinding implements ViewBinding {

    public final AppCompatButton allowPermissionButton;


    public final ScrollView scrollRoot;


    public PermissionScrollBinding(ScrollView ScrollView,
                                   AppCompatButton button,
                                   int i) {
        this.scrollRoot = ScrollView;
        this.allowPermissionButton = button;
    }


    @Override
    public ScrollView getRoot() {
        return this.scrollRoot;
    }


    /**
     * Expects view to be the inflated layout's root. Lookups search its descendants, so a view
     * from a different layout fails at the first id it lacks.
     */
    public static PermissionScrollBinding bind(View view) {
        // Attempt to find the buttonAllowPermission, imageNoPermission, and textView6 views.
        int i = R.id.buttonAllowPermission;
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, i);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
        }
        // The image and text are looked up only to confirm they exist; their references are
        // dropped after the checks.
        i = R.id.imageNoPermission;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, i);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
        }
        i = R.id.textView6;
        TextView txt = (TextView) ViewBindings.findChildViewById(view, i);
        if (txt == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
        }

        // The root view of this layout is a ScrollView.
        ScrollView scrollView = (ScrollView) view;

        // The view itself becomes the root. A view that is not a ScrollView throws
        // ClassCastException, but only after all three child checks pass.
        return new PermissionScrollBinding(scrollView, button, 0);
    }


    /**
     * Runs the same checks in the same order as bind. For a view lacking both the button and the
     * image, the error therefore names buttonAllowPermission.
     */
    public static PermissionScrollBinding bindCompact(View view) {
        int buttonId = R.id.buttonAllowPermission;
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, buttonId);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(buttonId));
        }

        int imageViewId = R.id.imageNoPermission;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, imageViewId);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(imageViewId));
        }

        int textViewId = R.id.textView6;
        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, textViewId);
        if (textView6 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(textViewId));
        }

        ScrollView scrollView = (ScrollView) view;

        return new PermissionScrollBinding(scrollView, button, 1);
    }
}
