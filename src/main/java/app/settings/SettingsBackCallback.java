/*
 * Handles back presses on the settings screen by popping the navigation back stack of the
 * fragment's host activity.
 */
package app.settings;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import app.extensions.AppExtensionsKt;
import com.example.downloader.ui.settings.SettingsFragment;

public final class SettingsBackCallback extends OnBackPressedCallback {
    public final SettingsFragment fragment;

    public SettingsBackCallback(SettingsFragment settingsFragment) {
        // Created enabled, so it intercepts back presses from the start.
        super(true);
        this.fragment = settingsFragment;
    }

    @Override
    public final void handleOnBackPressed() {
        FragmentActivity activity = this.fragment.getActivity();
        // If the fragment has no activity or no NavController is found, the press is consumed
        // without any navigation.
        if (activity != null) {
            androidx.navigation.NavController navController = AppExtensionsKt.getNavController(activity);
            if (navController != null) {
                navController.popBackStack();
            }
        }
    }
}
