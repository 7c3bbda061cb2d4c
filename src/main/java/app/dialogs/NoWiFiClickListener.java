/*
 * Turns a click on the no-WiFi sheet into a call to its continue or cancel handler, chosen by the
 * fixed type code, so both buttons share this one class.
 */
package app.dialogs;

import android.view.View;

import com.example.downloader.dialogs.NoWiFiBottomSheet;

public final class NoWiFiClickListener implements View.OnClickListener {
    public final int $type;
    public final NoWiFiBottomSheet sheet;

    public NoWiFiClickListener(NoWiFiBottomSheet noWiFiBottomSheet, int i) {
        this.$type = i;
        this.sheet = noWiFiBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 continues; every other value cancels.
        switch (this.$type) {
            case 0:
                NoWiFiBottomSheet.onContinueClick(this.sheet, view);
                return;
            default:
                NoWiFiBottomSheet.onCancelClick(this.sheet, view);
                return;
        }
    }
}
