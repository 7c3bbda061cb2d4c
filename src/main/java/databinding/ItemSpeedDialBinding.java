/*
 * Stores the two child views of a speed-dial cell along with their LinearLayout parent. Callers
 * set the icon image and the title text through the public fields and attach the cell through
 * getRoot.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** The views of item_speed_dial: a dial's icon and name. */
public final class ItemSpeedDialBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView imageViewIcon;
    public final TextView textViewTitle;

    public ItemSpeedDialBinding(LinearLayout root, ImageView imageViewIcon, TextView textViewTitle) {
        this.root = root;
        this.imageViewIcon = imageViewIcon;
        this.textViewTitle = textViewTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
