/*
 * Routes a button click to one of two static handlers on CopyLinkDialog, chosen by the type code
 * fixed at construction, so one listener class can serve both buttons.
 */
package app.dialogs;

import android.view.View;

import com.example.downloader.dialogs.CopyLinkDialog;

public final class CopyLinkClickListener implements View.OnClickListener {
    public final int $type;
    public final CopyLinkDialog dialog;

    public CopyLinkClickListener(CopyLinkDialog copyLinkDialog, int i) {
        this.$type = i;
        this.dialog = copyLinkDialog;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 selects cancel; any other value, not only 1, selects open.
        switch (this.$type) {
            case 0:
                CopyLinkDialog.onCancelClick(this.dialog, view);
                return;
            default:
                CopyLinkDialog.onOpenClick(this.dialog, view);
                return;
        }
    }
}
