/*
 * Routes a click on the verify-answer sheet to its cancel or done handler, based on the type code
 * set in the constructor, and hands over the sheet and the clicked view.
 */
package app.dialogs;

import android.view.View;

import com.example.downloader.dialogs.VerifyAnswerBottomSheet;

public final class VerifyAnswerClickListener implements View.OnClickListener {
    /**
     * Selects the handler: 0 means cancel, and any other value means done.
     */
    public final int type;
    public final VerifyAnswerBottomSheet sheet;

    public VerifyAnswerClickListener(VerifyAnswerBottomSheet verifyAnswerBottomSheet, int i) {
        type = i;
        sheet = verifyAnswerBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        VerifyAnswerBottomSheet verifyAnswerBottomSheet = sheet;
        switch (type) {
            case 0:
                VerifyAnswerBottomSheet.onCancelClicked(verifyAnswerBottomSheet, view);
                return;
            default:
                VerifyAnswerBottomSheet.onDoneClicked(verifyAnswerBottomSheet, view);
                return;
        }
    }
}
