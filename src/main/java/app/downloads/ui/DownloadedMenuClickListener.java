/*
 * Handles a popup menu's item clicks for one of three screens, chosen by the mode given to the
 * constructor. Share and delete act on the current selection in the downloaded and folder-video
 * screens. The BradeTo screen turns on its isLoading flag or opens the pin screen in modify mode.
 * Each branch dismisses the popup after handling the click, whether or not the item matched.
 */
package app.downloads.ui;

import android.widget.PopupWindow;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import app.extensions.AppExtensionsKt;

import com.example.downloader.ui.downloads.downloaded.DownloadedFragment;
import com.example.downloader.ui.player.FolderVideosFragment;
import com.example.downloader.ui.vault.bradeto.BradeToFragment;
import com.example.downloader.utils.Utils;

import kotlin.Pair;
import kotlin.TuplesKt;

import ui.adapters.MenuActionListener;

import video.downloader.allvideodownloader.videosaver.R;

import java.util.List;

public final class DownloadedMenuClickListener implements MenuActionListener {
    private final int menuType;
    private final Fragment fragment;
    private final PopupWindow popupWindow;

    @Override
    public void onMenuItemClick(int itemId) {
        // menuType 0 expects a DownloadedFragment, 1 a FolderVideosFragment, and any other value a
        // BradeToFragment. A mismatched fragment fails on the cast.
        switch(menuType){
            default:
                // Select only sets the fragment's isLoading to true.
                if (itemId == R.string.select) {
                    ((BradeToFragment)fragment).getViewModel().isLoading.setValue(true);
                }
                else if (itemId == R.string.modify_pin) {
                    // A fragment that is not attached returns a null activity, and the navigation
                    // is then skipped.
                    FragmentActivity activity =  ((BradeToFragment) fragment).getActivity();
                    if (activity != null) {
                        NavController navController = AppExtensionsKt.getNavController2(activity);
                        if (navController != null) {
                            // Opens the pin screen with modifyPin set to true.
                            navController.navigate(R.id.action_bradeToFragment_to_pinFragment, BundleKt.bundleOf(new Pair[]{TuplesKt.to("modifyPin", true)}));
                        }
                    }

                }

                // The popup closes even for item ids this branch does not handle.
                this.popupWindow.dismiss();
                break;
            case 1:
                if (itemId == R.string.share) {
                    // Share and delete run only when Utils.isSingleClickDialogAllowed() returns
                    // true.
                    if (Utils.isSingleClickDialogAllowed()) {
                        FragmentActivity activity =  ((FolderVideosFragment) fragment).getActivity();
                        if (activity != null) {
                            // Shares the folder adapter's selected items, with the flag set to
                            // false.
                            AppExtensionsKt.shareMultipleVideos(activity, ((FolderVideosFragment) fragment).getAdapter().selectedItems, false);
                        }
                    }
                }

                else if (itemId == R.string.delete) {
                    if (Utils.isSingleClickDialogAllowed()) {
                        ((FolderVideosFragment) fragment).openDeleteDialogForAll();
                    }
                }

                this.popupWindow.dismiss();
                break;
            case 0:
                if (itemId == R.string.share) {
                    if (Utils.isSingleClickDialogAllowed()) {
                        FragmentActivity activity =  ((DownloadedFragment) fragment).getActivity();
                        if (activity != null) {
                            // Shares the view model's current downloading-files value, with the
                            // flag set to true.
                            AppExtensionsKt.shareMultipleVideos(activity, (List) ((DownloadedFragment) fragment).getViewModel().observeDownloadingFiles().getValue(), true);
                        }
                    }
                }

                else if (itemId == R.string.delete) {
                    if (Utils.isSingleClickDialogAllowed()) {
                        ((DownloadedFragment) fragment).openDeleteDialogForAll();
                    }
                }

                // This is the last case, so it needs no break.
                this.popupWindow.dismiss();
        }
    }

    public DownloadedMenuClickListener(Fragment fragment, PopupWindow popupWindow, int mode) {
        this.menuType = mode;
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }
}
