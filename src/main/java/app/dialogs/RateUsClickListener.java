/*
 * Sends a click on the rate-us sheet to its close or submit method. Unlike the other dialog
 * listeners, it calls instance methods on the sheet rather than static ones.
 */
package app.dialogs;

import android.view.View;

import com.example.downloader.dialogs.RateUsBottomSheet;

public final class RateUsClickListener implements View.OnClickListener {
    public final int $type;
    public final RateUsBottomSheet sheet;

    public RateUsClickListener(RateUsBottomSheet rateUsBottomSheet, int i) {
        this.$type = i;
        this.sheet = rateUsBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 closes; anything else submits.
        switch (this.$type) {
            case 0:
                this.sheet.onCloseClicked(view);
                return;
            default:
                this.sheet.onSubmitClicked(view);
                return;
        }
    }
}
