/*
 * Routes a click to the cancel or done handler of EditBookmarkBottomSheet, passing the sheet and
 * the clicked view, so one listener class can be attached to both buttons with different type
 * codes.
 */
package app.dialogs;

import android.view.View;

import com.example.downloader.dialogs.EditBookmarkBottomSheet;

public final class EditBookmarkClickListener implements View.OnClickListener {
    public final int $type;
    public final EditBookmarkBottomSheet sheet;

    public EditBookmarkClickListener(EditBookmarkBottomSheet editBookmarkBottomSheet, int i) {
        this.$type = i;
        this.sheet = editBookmarkBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 means cancel; every other code falls through to done.
        switch (this.$type) {
            case 0:
                EditBookmarkBottomSheet.onCancelClick(this.sheet, view);
                return;
            default:
                EditBookmarkBottomSheet.onDoneClick(this.sheet, view);
                return;
        }
    }
}
