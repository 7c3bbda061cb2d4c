/*
 * Routes fragment result callbacks from the folder videos dialogs to the fragment's static
 * handlers, passing the result key and bundle through unchanged.
 */
package app.folder.videos;

import android.os.Bundle;

import androidx.fragment.app.z0_2;

import com.example.downloader.ui.player.FolderVideosFragment;

public final class FolderResultListener implements androidx.fragment.app.z0_2 {
    public final int mode;
    public final FolderVideosFragment fragment;

    public FolderResultListener(FolderVideosFragment folderVideosFragment, int mode) {
        this.mode = mode;
        this.fragment = folderVideosFragment;
    }

    @Override // androidx.fragment.app.z0_2
    public final void c(Bundle bundle, String str) {
        // Mode 0 goes to the delete handler; every other value, not only 1, goes to the rename
        // handler, so an unexpected mode is treated as rename.
        switch (mode) {
            case 0:
                FolderVideosFragment.onDeleteDialogResult(fragment, str, bundle);
                return;
            default:
                FolderVideosFragment.onRenameDialogResult(fragment, str, bundle);
                return;
        }
    }
}
