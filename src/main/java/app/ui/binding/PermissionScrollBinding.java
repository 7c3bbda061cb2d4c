package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import views.ViewFinder;
import video.downloader.allvideodownloader.videosaver.R;

/**
 * Binding for a permission prompt whose root is a ScrollView. Only the allow button and the root
 * are kept.
 */
public final class PermissionScrollBinding {

    public final AppCompatButton allowPermissionButton;


    public final ScrollView scrollRoot;


    public PermissionScrollBinding(ScrollView ScrollView,
                                   AppCompatButton button,
                                   int i) {
        this.scrollRoot = ScrollView;
        this.allowPermissionButton = button;
    }


    public ScrollView getRoot() {
        return this.scrollRoot;
    }


    /**
     * Checks that the button, image and text views all exist, even though only the button is
     * stored. A missing one throws NullPointerException naming its resource.
     */
    public static PermissionScrollBinding bind(View view) {
        // Attempt to find the buttonAllowPermission, imageNoPermission, and textView6 views.
        int i = R.ResourceIds.buttonAllowPermission;
        AppCompatButton button = (AppCompatButton) ViewFinder.find(i, view);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
        }
        i = R.ResourceIds.imageNoPermission;
        ImageView image = (ImageView) ViewFinder.find(i, view);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
        }
        i = R.ResourceIds.textView6;
        TextView txt = (TextView) ViewFinder.find(i, view);
        if (txt == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
        }

        // The root view of this layout is a ScrollView.
        ScrollView scrollView = (ScrollView) view;

        return new PermissionScrollBinding(scrollView, button, 0);
    }


    /**
     * Performs the same lookups and checks as bind; the layout must contain all three views.
     */
    public static PermissionScrollBinding bindCompact(View view) {
        int buttonId = R.ResourceIds.buttonAllowPermission;
        AppCompatButton button = (AppCompatButton) ViewFinder.find(buttonId, view);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(buttonId));
        }

        int imageViewId = R.ResourceIds.imageNoPermission;
        ImageView imageView = (ImageView) ViewFinder.find(imageViewId, view);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(imageViewId));
        }

        int textViewId = R.ResourceIds.textView6;
        TextView textView6 = (TextView) ViewFinder.find(textViewId, view);
        if (textView6 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(textViewId));
        }

        // Throws ClassCastException if the layout's root is not a ScrollView.
        ScrollView scrollView = (ScrollView) view;

        return new PermissionScrollBinding(scrollView, button, 1);
    }
}
