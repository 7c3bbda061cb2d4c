/*
 * A constructor-only holder for the rename sheet's views; nothing here inflates, finds or
 * validates them.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for bottom_sheet_rename: the name field, its clear icon, Cancel and Done.
 */
public final class RenameBottomSheetBinding implements ViewBinding {

    public final LinearLayoutCompat root;
    public final ImageView clearText;
    public final EditText editTextName;
    public final AppCompatButton textViewCancel;
    public final AppCompatButton textViewDone;

    /**
     * clearText is an ImageView and both actions are AppCompatButtons despite their textView
     * names; each argument is stored in the field of the same name, unchecked.
     */
    public RenameBottomSheetBinding(LinearLayoutCompat rootView, ImageView clearText, EditText editTextName,
                                    AppCompatButton textViewCancel, AppCompatButton textViewDone) {
        this.root = rootView;
        this.clearText = clearText;
        this.editTextName = editTextName;
        this.textViewCancel = textViewCancel;
        this.textViewDone = textViewDone;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
