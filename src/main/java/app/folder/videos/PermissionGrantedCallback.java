/*
 * Reacts to a storage permission grant or a success report for the folder videos screen by hiding
 * the no-permission view and then loading the folder's files from storage. Denial is ignored,
 * leaving the fragment as it was.
 */
package app.folder.videos;

import com.example.downloader.ui.player.FolderVideosFragment;

import app.listeners.SuccessCallback;
import callbacks.PermissionsCallback;

public final class PermissionGrantedCallback implements SuccessCallback, PermissionsCallback {
    public final FolderVideosFragment fragment;

    public PermissionGrantedCallback(FolderVideosFragment folderVideosFragment) {
        this.fragment = folderVideosFragment;
    }

    @Override // app.listeners.SuccessCallback
    public void success() {
        FolderVideosFragment folderVideosFragment = this.fragment;
        folderVideosFragment.showNoPermissionView(false);
        folderVideosFragment.getDataFromStorage();
    }

    /** Storage permission granted: the same as success(). */
    @Override
    public void permissionApproved() {
        success();
    }

    @Override
    public void permissionDenied() {
    }
}
