/*
 * Receives results through the z0_2 interface and forwards the string and bundle to a
 * SettingsFragment handler chosen by the type code.
 */
package app.settings;

import android.os.Bundle;

import androidx.fragment.app.z0_2;

import com.example.downloader.ui.settings.SettingsFragment;

public final class SettingsResultListener implements z0_2 {
    public final int $type;
    public final SettingsFragment fragment;

    public SettingsResultListener(SettingsFragment settingsFragment, int i) {
        this.$type = i;
        this.fragment = settingsFragment;
    }

    @Override
    public final void c(Bundle bundle, String str) {
        // Code 0 goes to the edit-home-page result handler and any other code to clear history;
        // both handlers take the string before the bundle.
        switch (this.$type) {
            case 0:
                SettingsFragment.onEditHomePageResult(this.fragment, str, bundle);
                return;
            default:
                SettingsFragment.onClearHistoryConfirmed(this.fragment, str, bundle);
                return;
        }
    }
}
