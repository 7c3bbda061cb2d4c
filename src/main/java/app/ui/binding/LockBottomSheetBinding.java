/*
 * Holds six views supplied to its constructor, with no inflating, lookup or null check of its own.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * Views of bottom_sheet_lock, looked up by LockBottomSheet.
 */
public final class LockBottomSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatButton cancelButton;
    public final AppCompatButton buttonDone;
    public final ImageView logoImage;
    public final TextView descriptionText;
    public final TextView titleText;

    /**
     * The parameter order is cancel, done, logo, description, title, and each is stored in the
     * field of the same name, so callers must keep that order for each view to land in the right
     * field.
     */
    public LockBottomSheetBinding(LinearLayout root, AppCompatButton cancelButton, AppCompatButton buttonDone,
                                  ImageView logoImage, TextView descriptionText, TextView titleText) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.buttonDone = buttonDone;
        this.logoImage = logoImage;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
