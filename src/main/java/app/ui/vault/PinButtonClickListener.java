/*
 * Routes clicks from the PIN screen's buttons to PinFragment's static handlers, with one listener
 * instance per button, told apart by index.
 */
package app.ui.vault;

import android.view.View;

import com.example.downloader.ui.vault.pin.PinFragment;

public final class PinButtonClickListener implements android.view.View.OnClickListener {
    public final PinFragment fragment;
    public final int index;

    public PinButtonClickListener(PinFragment pinFragment, int i) {
        this.index = i;
        this.fragment = pinFragment;
    }

    @Override
    public final void onClick(View view) {
        // The index-to-handler map is not in digit order. Indexes 1 and 2 give digits 8 and 9, 3
        // gives 0, and 6 to 11 give 1 to 6; 0, 4 and 5 are back, save answer and clear. Any other
        // index, including 12 or a negative one, falls through to digit 7.
        int i = this.index;
        PinFragment pinFragment = this.fragment;
        switch (i) {
            case 0:
                PinFragment.onBackClick(pinFragment, view);
                return;
            case 1:
                PinFragment.onDigit8Click(pinFragment, view);
                return;
            case 2:
                PinFragment.onDigit9Click(pinFragment, view);
                return;
            case 3:
                PinFragment.onDigit0Click(pinFragment, view);
                return;
            case 4:
                PinFragment.onSaveAnswerClick(pinFragment, view);
                return;
            case 5:
                PinFragment.onClearClick(pinFragment, view);
                return;
            case 6:
                PinFragment.onDigit1Click(pinFragment, view);
                return;
            case 7:
                PinFragment.onDigit2Click(pinFragment, view);
                return;
            case 8:
                PinFragment.onDigit3Click(pinFragment, view);
                return;
            case 9:
                PinFragment.onDigit4Click(pinFragment, view);
                return;
            case 10:
                PinFragment.onDigit5Click(pinFragment, view);
                return;
            case 11:
                PinFragment.onDigit6Click(pinFragment, view);
                return;
            default:
                PinFragment.onDigit7Click(pinFragment, view);
                return;
        }
    }
}
