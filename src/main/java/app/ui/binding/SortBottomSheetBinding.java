/*
 * Stores the sort sheet's nine views exactly as they are passed to its constructor; there is no
 * inflate or bind, so the caller must find them.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of bottom_sheet_sort: the chip list, the sort and order rows and the two buttons.
 */
public final class SortBottomSheetBinding implements ViewBinding {

    public final LinearLayout root;
    public final AppCompatButton buttonCancel;
    public final AppCompatButton buttonDone;
    public final RecyclerView recyclerViewChip;
    public final TextView textViewDate;
    public final TextView textViewName;
    public final TextView textViewNewest;
    public final TextView textViewOldest;
    public final TextView textViewSize;

    /**
     * Eight child arguments follow the root: the two buttons, the chip list, then five TextViews
     * in alphabetical order of their names. Each is stored in the field of the same name.
     */
    public SortBottomSheetBinding(LinearLayout rootView, AppCompatButton buttonCancel, AppCompatButton buttonDone,
                                  RecyclerView recyclerViewChip, TextView textViewDate, TextView textViewName,
                                  TextView textViewNewest, TextView textViewOldest, TextView textViewSize) {
        this.root = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonDone = buttonDone;
        this.recyclerViewChip = recyclerViewChip;
        this.textViewDate = textViewDate;
        this.textViewName = textViewName;
        this.textViewNewest = textViewNewest;
        this.textViewOldest = textViewOldest;
        this.textViewSize = textViewSize;
    }

    @Override
    public LinearLayout getRoot() {
        // The covariant return type lets callers use the LinearLayout root without casting.
        return root;
    }
}
