package app.folder.videos;

import com.example.downloader.ui.player.FolderVideosFragment;

import app.listeners.SuccessCallback;

public final class PermissionGrantedCallback implements SuccessCallback {
    public final FolderVideosFragment fragment;

    public PermissionGrantedCallback(FolderVideosFragment folderVideosFragment) {
        this.fragment = folderVideosFragment;
    }

    @Override // app.listeners.SuccessCallback
    public void success() {
        FolderVideosFragment folderVideosFragment = this.fragment;
        // The no-permission view is hidden before the load starts so that results are not covered
        // by it.
        folderVideosFragment.showNoPermissionView(false);
        folderVideosFragment.getDataFromStorage();
    }
}
