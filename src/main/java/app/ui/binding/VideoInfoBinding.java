/*
 * Keeps the video info sheet's views after a caller has found them: the layout root, four text
 * fields for the file's details and one button. Nothing is looked up or checked here.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of bottom_sheet_video_info: name, path, date and size of a file, and the close button.
 */
public final class VideoInfoBinding implements ViewBinding {

    public final LinearLayout root;
    public final AppCompatButton buttonDownload;
    public final TextView textViewLastModified;
    public final TextView textViewName;
    public final TextView textViewPath;
    public final TextView textViewSize;

    /**
     * Arguments are stored in field order, and the first one becomes the root that getRoot
     * returns.
     */
    public VideoInfoBinding(LinearLayout rootView, AppCompatButton buttonDownload, TextView textViewLastModified,
                            TextView textViewName, TextView textViewPath, TextView textViewSize) {
        this.root = rootView;
        this.buttonDownload = buttonDownload;
        this.textViewLastModified = textViewLastModified;
        this.textViewName = textViewName;
        this.textViewPath = textViewPath;
        this.textViewSize = textViewSize;
    }

    /**
     * Covariant return, so the root comes back typed as a LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
