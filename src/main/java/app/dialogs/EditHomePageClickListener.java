/*
 * Dispatches a click on the edit-home-page sheet to its save or cancel handler, chosen by the type
 * code given when the listener is built, and forwards the sheet and view.
 */
package app.dialogs;

import android.view.View;

import com.example.downloader.dialogs.EditHomePageBottomSheet;

public final class EditHomePageClickListener implements View.OnClickListener {
    public final int $type;
    public final EditHomePageBottomSheet sheet;

    public EditHomePageClickListener(EditHomePageBottomSheet editHomePageBottomSheet, int i) {
        this.$type = i;
        this.sheet = editHomePageBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 is the positive action here and maps to save; any other value maps to cancel.
        switch (this.$type) {
            case 0:
                EditHomePageBottomSheet.onSaveClick(this.sheet, view);
                return;
            default:
                EditHomePageBottomSheet.onCancelClick(this.sheet, view);
                return;
        }
    }
}
