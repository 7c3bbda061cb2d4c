/*
 * Handles back presses for DownloadedFragment. While the view model's isLoading is true, a press
 * only resets it to false. Otherwise the press clears StorageConstants.isSavingEnabled and
 * navigates up when an activity and a NavController exist.
 */
package app.downloads.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import app.extensions.AppExtensionsKt;
import app.extensions.StorageConstants;

import com.example.downloader.ui.downloads.downloaded.DownloadedFragment;

public final class DownloadedFragmentBackCallback extends OnBackPressedCallback {
    private final DownloadedFragment fragment;

    @Override
    public void handleOnBackPressed() {
        // Unboxing throws if isLoading holds null.
        if (((Boolean)this.fragment.getViewModel().isLoading.getValue()).booleanValue()) {
            this.fragment.getViewModel().isLoading.setValue(false);
        } else {
            StorageConstants.isSavingEnabled = false;
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                NavController navController = AppExtensionsKt.getNavController2(activity);
                if (navController != null) {
                    navController.navigateUp();
                }
            }

        }
    }

    public DownloadedFragmentBackCallback(DownloadedFragment fragment) {
        // The callback is enabled from the start.
        super(true);
        this.fragment = fragment;
    }
}
