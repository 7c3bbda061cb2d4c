/*
 * Ties one menu row's LinearLayout to its check box, icon and title so an adapter can set state
 * and text on them directly. The constructor only stores the four references, and getRoot returns
 * the stored root unchanged.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * One row of the browser menu (item_menu): check box, icon and title.
 */
public final class ItemMenuBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialCheckBox checkBox;
    public final ImageView icon;
    public final TextView title;

    public ItemMenuBinding(LinearLayout root, MaterialCheckBox checkBox, ImageView icon, TextView title) {
        this.root = root;
        this.checkBox = checkBox;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
