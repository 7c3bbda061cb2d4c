/*
 * Keeps the edit-bookmark sheet's views as public final fields set once in the constructor, so a
 * caller reads them directly without further lookups; getRoot hands back the LinearLayout at the
 * top of the sheet.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/** The views of bottom_sheet_edit_bookmark that EditBookmarkBottomSheet keeps. */
public final class BottomSheetEditBookmarkBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView clearTextAddress;
    public final ImageView clearTextName;
    public final EditText editTextAddress;
    public final EditText editTextName;
    public final AppCompatButton textViewCancel;
    public final AppCompatButton textViewDone;

    /**
     * Takes every view ready-made and checks none of them, so the caller must already have looked
     * each one up; the order is root, the address then name clear icons, the address then name
     * fields, then cancel and done.
     */
    public BottomSheetEditBookmarkBinding(LinearLayout root, ImageView clearTextAddress, ImageView clearTextName,
                                          EditText editTextAddress, EditText editTextName,
                                          AppCompatButton textViewCancel, AppCompatButton textViewDone) {
        this.root = root;
        this.clearTextAddress = clearTextAddress;
        this.clearTextName = clearTextName;
        this.editTextAddress = editTextAddress;
        this.editTextName = editTextName;
        this.textViewCancel = textViewCancel;
        this.textViewDone = textViewDone;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
