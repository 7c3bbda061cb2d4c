/*
 * Forwards the position picked in the PIN screen's selection list to PinFragment as its selected
 * question position.
 */
package app.ui.vault;

import android.view.View;
import android.widget.AdapterView;

import com.example.downloader.ui.vault.pin.PinFragment;

public final class PinSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final PinFragment fragment;

    public PinSpinnerListener(PinFragment pinFragment) {
        this.fragment = pinFragment;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        PinFragment pinFragment = this.fragment;
        pinFragment.setSelectedQuestionPosition(i);
    }

    /**
     * Does nothing when the selection clears, so the fragment keeps the last position it was
     * given.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
