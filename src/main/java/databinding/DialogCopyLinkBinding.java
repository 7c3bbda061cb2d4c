/*
 * Bundles the copy-link dialog's root and its three children into final fields assigned once by
 * the constructor, which receives views already located and does no lookup or null check of its
 * own.
 */
package databinding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The copied-link prompt (dialog_copy_link): Cancel, Open and the link shown.
 */
public final class DialogCopyLinkBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatButton buttonCopyCancel;
    public final AppCompatButton buttonCopyOpen;
    public final TextView textViewDescription;

    public DialogCopyLinkBinding(ConstraintLayout root, AppCompatButton buttonCopyCancel, AppCompatButton buttonCopyOpen, TextView textViewDescription) {
        this.root = root;
        this.buttonCopyCancel = buttonCopyCancel;
        this.buttonCopyOpen = buttonCopyOpen;
        this.textViewDescription = textViewDescription;
    }

    /**
     * Returns the same root that was passed in, so repeated calls give one instance.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
