/*
 * Runs one of three PIN-clearing steps on PinFragment, chosen by index: 0 calls clearPinOnDelay, 1
 * calls clearPinOnRetry, and any other value calls clearPinForNewScreen.
 */
package app.ui.vault;

import com.example.downloader.ui.vault.pin.PinFragment;

public final class PinDelayedAction implements Runnable {
    public final PinFragment fragment;
    public final int index;

    /**
     * The index is fixed at construction, so each Runnable always runs the same step for its
     * fragment.
     */
    public PinDelayedAction(PinFragment pinFragment, int i) {
        this.index = i;
        this.fragment = pinFragment;
    }

    @Override
    public final void run() {
        int i = this.index;
        PinFragment pinFragment = this.fragment;
        switch (i) {
            case 0:
                PinFragment.clearPinOnDelay(pinFragment);
                return;
            case 1:
                PinFragment.clearPinOnRetry(pinFragment);
                return;
            default:
                PinFragment.clearPinForNewScreen(pinFragment);
                return;
        }
    }
}
