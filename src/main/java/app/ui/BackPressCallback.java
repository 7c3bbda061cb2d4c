/*
 * Handles the system back press for AddBradeToFragment by popping the navigation back stack of the
 * fragment's activity.
 */
package app.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import com.example.downloader.ui.vault.addprivate.AddBradeToFragment;

import app.extensions.AppExtensionsKt;

public final class BackPressCallback extends OnBackPressedCallback {
    public final AddBradeToFragment fragment;

    public BackPressCallback(AddBradeToFragment state) {
        // true enables the callback at once, so it takes back presses as soon as it is registered.
        super(true);
        this.fragment = state;
    }

    @Override
    public final void handleOnBackPressed() {
        FragmentActivity fragmentActivity = this.fragment.getActivity();
        // A detached fragment has no activity, and then the press is consumed with no navigation.
        if (fragmentActivity != null) {
            androidx.navigation.NavController navController = AppExtensionsKt.getNavController2(fragmentActivity);
            if (navController != null) {
                navController.popBackStack();
            }
        }
    }
}
