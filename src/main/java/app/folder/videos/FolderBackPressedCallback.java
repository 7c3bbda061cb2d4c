/*
 * Handles the system back press for the folder videos screen in two stages. While the view model's
 * isLoadingFlow is true, which the selection collector sets whenever items are selected, back only
 * sets it to false and stays on the screen. Otherwise it clears the global
 * StorageConstants.isSavingEnabled flag and pops the navigation back stack. Navigation is skipped
 * if the fragment has no activity or no controller is found.
 */
package app.folder.videos;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import com.example.downloader.ui.player.FolderVideosFragment;

import app.extensions.AppExtensionsKt;
import app.extensions.StorageConstants;

public final class FolderBackPressedCallback extends OnBackPressedCallback {
    public final FolderVideosFragment fragment;

    public FolderBackPressedCallback(FolderVideosFragment folderVideosFragment) {
        // Passing true registers the callback as enabled, so it intercepts back presses from the
        // moment it is added.
        super(true);
        this.fragment = folderVideosFragment;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public void handleOnBackPressed() {
        if (((Boolean) this.fragment.getViewModel().isLoadingFlow.getValue()).booleanValue()) {
            this.fragment.getViewModel().isLoadingFlow.setValue(Boolean.FALSE);
            return;
        }
        StorageConstants.isSavingEnabled = false;
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            androidx.navigation.NavController navController2 = AppExtensionsKt.getNavController2(activity);
            if (navController2 != null) {
                navController2.popBackStack();
            }
        }
    }
}
