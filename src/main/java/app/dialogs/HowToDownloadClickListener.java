/*
 * Sends a click on the how-to-download sheet to either its skip handler or its get-started
 * handler; the integer chosen at construction decides which, so one class can back both buttons.
 */
package app.dialogs;

import android.view.View;

import com.example.downloader.dialogs.HowToDownloadBottomSheet;

public final class HowToDownloadClickListener implements View.OnClickListener {
    public final int $type;
    public final HowToDownloadBottomSheet sheet;

    public HowToDownloadClickListener(HowToDownloadBottomSheet howToDownloadBottomSheet, int i) {
        this.$type = i;
        this.sheet = howToDownloadBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 skips; any other value, including negatives, goes to get started.
        switch (this.$type) {
            case 0:
                HowToDownloadBottomSheet.onSkipClick(this.sheet, view);
                return;
            default:
                HowToDownloadBottomSheet.onGetStartedClick(this.sheet, view);
                return;
        }
    }
}
