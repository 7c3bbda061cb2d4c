/*
 * One click listener class for five settings rows: the type code fixed at construction picks which
 * static SettingsFragment handler receives the fragment and the clicked view.
 */
package app.settings;

import android.view.View;

import com.example.downloader.ui.settings.SettingsFragment;

public final class SettingsClickListener implements View.OnClickListener {
    public final int $type;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment settingsFragment, int i) {
        this.$type = i;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 map to rate us, subscription, tutorial and privacy policy; any other value,
        // not only 4, opens language.
        switch (this.$type) {
            case 0:
                SettingsFragment.onRateUsClick(this.fragment, view);
                return;
            case 1:
                SettingsFragment.onSubscriptionClick(this.fragment, view);
                return;
            case 2:
                SettingsFragment.onTutorialClick(this.fragment, view);
                return;
            case 3:
                SettingsFragment.onPrivacyPolicyClick(this.fragment, view);
                return;
            default:
                SettingsFragment.onLanguageClick(this.fragment, view);
                return;
        }
    }
}
