/*
 * Back-press handler tied to a HistoryFragment: on back it looks up the navigation controller from
 * the fragment's activity and pops one destination off the back stack. Nothing happens if the
 * fragment has no activity or no controller is found.
 */
package app.historyback;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import app.extensions.AppExtensionsKt;

import com.example.downloader.ui.history.HistoryFragment;

public final class HistoryBackCallback extends OnBackPressedCallback {

    public final HistoryFragment fragment;

    public HistoryBackCallback(HistoryFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            NavController navController = AppExtensionsKt.getNavController2(activity);
            if (navController != null) {
                navController.popBackStack();
            }
        }
    }
}
