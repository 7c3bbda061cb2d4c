/*
 * Handles the system back press for the fragment. When the view model's isLoading flag is true, a
 * back press only clears that flag. Otherwise it turns off the global saving flag, pops the
 * navigation back stack and sets white status and navigation bars with light styling.
 */
package app.bradeto;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import com.example.downloader.ui.vault.bradeto.BradeToFragment;

import app.extensions.AppExtensionsKt;
import app.extensions.StorageConstants;

import app.extensions.AppExtensionsKt;

import video.downloader.allvideodownloader.videosaver.R;

public final class BradeToBackCallback extends OnBackPressedCallback {
    public final BradeToFragment fragment;

    public BradeToBackCallback(BradeToFragment fragment) {
        // Passing true enables the callback from creation, so it takes every back press until it
        // is disabled or removed.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        if (((Boolean) this.fragment.getViewModel().isLoading.getValue()).booleanValue()) {
            this.fragment.getViewModel().isLoading.setValue(Boolean.FALSE);
            // Returning here makes one press either clear the flag or leave the screen, never
            // both.
            return;
        }
        FragmentActivity activity = this.fragment.getActivity();
        // A detached fragment has no activity, so the press then does nothing.
        if (activity != null) {
            StorageConstants.isSavingEnabled = false;
            AppExtensionsKt.getNavController2(activity).popBackStack();
            AppExtensionsKt.setStatusBarColor(activity, R.color.white);
            AppExtensionsKt.setNavigationBarColor(activity, R.color.white);
            AppExtensionsKt.setLightStatusBar(activity, true);
            AppExtensionsKt.setLightNavigationBar(activity, true);
        }
    }
}
