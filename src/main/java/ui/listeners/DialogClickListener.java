package ui.listeners;

import android.app.Activity;
import android.view.View;

import com.example.downloader.dialogs.StatusPermissionDialog;

/**
 * One click listener class for several dialogs; type tells which owner and button: 9 the status
 * permission sheet's allow button, 11 the folder hint over the picker, which only closes.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;

    public DialogClickListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 9:
                StatusPermissionDialog.onAllowClicked((StatusPermissionDialog) owner, view);
                return;
            case 11:
                ((Activity) owner).finish();
                return;
            default:
                throw new IllegalStateException("Unknown dialog click type " + type);
        }
    }
}
