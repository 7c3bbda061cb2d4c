/*
 * One dismiss listener class serves several dialogs: the kind given at construction picks which
 * static fragment handler receives the dismissed dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.downloader.ui.home.HomeFragment;
import com.example.downloader.ui.mainfragment.MainFragment;
import com.example.downloader.ui.settings.SettingsFragment;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                HomeFragment.onRateUsDialogDismissed(dialogInterface);
                return;
            case 1:
                MainFragment.onRateUsDialogDismissed(dialogInterface);
                return;
            case 2:
                SettingsFragment.onSearchEngineDialogDismissed(dialogInterface);
                return;
            // Any kind other than 0, 1 or 2, negative values included, reaches the home page
            // dialog handler.
            default:
                SettingsFragment.onHomePageDialogDismissed(dialogInterface);
                return;
        }
    }
}
