package ui.listeners;

import android.app.Activity;
import android.view.View;

import com.example.downloader.dialogs.RenameBottomSheet;

/**
 * A click on a dialog's button, by code: 8 is Cancel on the rename sheet, 11 closes the
 * use-this-folder screen.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Object owner;
    public final int code;

    public DialogClickListener(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 8:
                RenameBottomSheet.onCancelClicked((RenameBottomSheet) owner, view);
                return;
            case 11:
                ((Activity) owner).finish();
                return;
            default:
        }
    }
}
