/*
 * Dispatches a click on the YouTube sheet to its close or done handler by the stored type code, so
 * a single listener class can serve both buttons.
 */
package app.dialogs;

import android.view.View;

import com.example.downloader.dialogs.YoutubeBottomSheet;

public final class YoutubeClickListener implements View.OnClickListener {
    public final int $type;
    public final YoutubeBottomSheet sheet;

    public YoutubeClickListener(YoutubeBottomSheet youtubeBottomSheet, int i) {
        this.$type = i;
        this.sheet = youtubeBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 closes; all other codes finish with done.
        switch (this.$type) {
            case 0:
                YoutubeBottomSheet.handleCloseClick(this.sheet, view);
                return;
            default:
                YoutubeBottomSheet.handleDoneClick(this.sheet, view);
                return;
        }
    }
}
