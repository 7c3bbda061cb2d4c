/*
 * Keeps the home page editing sheet's views after a caller has found them: the URL field, its
 * clear icon, and the Cancel and Done buttons under a LinearLayoutCompat root. The class does no
 * lookup or checking of its own.
 */
package binding;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for bottom_sheet_edit_home_page: the URL field, its clear icon, Cancel and Done.
 */
public final class EditHomePageBinding implements ViewBinding {

    public final LinearLayoutCompat root;
    public final ImageView clearText;
    public final EditText editTextHomepage;
    public final AppCompatButton textViewCancel;
    public final AppCompatButton textViewDone;

    /**
     * Stores the five views as passed; a null argument is kept and fails only when that field is
     * used.
     */
    public EditHomePageBinding(LinearLayoutCompat rootView, ImageView clearText, EditText editTextHomepage,
                               AppCompatButton textViewCancel, AppCompatButton textViewDone) {
        this.root = rootView;
        this.clearText = clearText;
        this.editTextHomepage = editTextHomepage;
        this.textViewCancel = textViewCancel;
        this.textViewDone = textViewDone;
    }

    /**
     * Root typed as LinearLayoutCompat, so callers need no cast.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
