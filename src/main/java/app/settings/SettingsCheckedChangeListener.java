/*
 * Dispatches a checked-state change by type code. Codes 0 and 1 pass a PreferenceStore to the
 * settings fragment's WiFi or scan-file handler, and any other code casts obj to a Chip and relays
 * the change.
 */
package app.settings;

import android.widget.CompoundButton;

import app.extensions.PreferenceStore;
import com.example.downloader.ui.settings.SettingsFragment;
import com.google.android.material.chip.Chip;

public final class SettingsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int $type;
    /**
     * Its runtime type must match the code, a PreferenceStore for 0 and 1 and a Chip otherwise, or
     * the cast throws ClassCastException.
     */
    public final Object obj;

    public SettingsCheckedChangeListener(Object obj, int i) {
        this.$type = i;
        this.obj = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.$type) {
            case 0:
                SettingsFragment.onWifiCheckChanged((PreferenceStore) this.obj, compoundButton, checked);
                return;
            case 1:
                SettingsFragment.onScanFileChanged((PreferenceStore) this.obj, compoundButton, checked);
                return;
            default:
                // Forwards the change to the chip's own listener
                Chip chip = (Chip) this.obj;
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.k;
                // If the chip holds no listener in k, the change is dropped.
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, checked);
                    return;
                }
                return;
        }
    }
}
