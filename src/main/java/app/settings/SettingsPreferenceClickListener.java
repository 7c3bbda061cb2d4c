/*
 * Hands the settings fragment, the PreferenceStore and the clicked view to either the home-page
 * handler or the search-engine handler, chosen by the type code.
 */
package app.settings;

import android.view.View;

import app.extensions.PreferenceStore;
import com.example.downloader.ui.settings.SettingsFragment;

public final class SettingsPreferenceClickListener implements View.OnClickListener {
    public final int $type;
    public final SettingsFragment fragment;
    public final PreferenceStore preference;

    public SettingsPreferenceClickListener(SettingsFragment settingsFragment, PreferenceStore preferenceStore, int i) {
        this.$type = i;
        this.fragment = settingsFragment;
        this.preference = preferenceStore;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 opens home page; any other code opens search engine.
        switch (this.$type) {
            case 0:
                SettingsFragment.onHomePageClick(this.fragment, this.preference, view);
                return;
            default:
                SettingsFragment.onSearchEngineClick(this.fragment, this.preference, view);
                return;
        }
    }
}
