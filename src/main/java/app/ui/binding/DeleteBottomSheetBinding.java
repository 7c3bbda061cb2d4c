/*
 * Only holds views handed in by its caller and neither inflates nor looks anything up, so every
 * field is exactly what the constructor received.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for bottom_sheet_delete: title, description, cancel and confirm buttons.
 */
public final class DeleteBottomSheetBinding implements ViewBinding {

    public final LinearLayout root;
    public final AppCompatButton cancelButton;
    public final TextView descriptionView;
    public final AppCompatButton textViewDone;
    public final TextView titleView;

    /**
     * The argument order is cancel, description, done, title, and the done button is stored as
     * textViewDone; nothing checks any of them for null.
     */
    public DeleteBottomSheetBinding(LinearLayout rootView, AppCompatButton cancel, TextView description,
                                    AppCompatButton done, TextView title) {
        this.root = rootView;
        this.cancelButton = cancel;
        this.descriptionView = description;
        this.textViewDone = done;
        this.titleView = title;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
