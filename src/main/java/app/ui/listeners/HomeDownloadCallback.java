/*
 * Resumes a held-back download: both a success signal and a granted permission start the download
 * stored in the fragment's tmpFileData.
 */
package app.ui.listeners;

import app.listeners.SuccessCallback;
import callbacks.PermissionsCallback;

import com.example.downloader.models.FileData;
import com.example.downloader.ui.home.HomeFragment;

public final class HomeDownloadCallback implements SuccessCallback, PermissionsCallback {
    public final HomeFragment fragment;

    public HomeDownloadCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void success() {
        HomeFragment homeFragment = this.fragment;
        FileData fileData = homeFragment.tmpFileData;
        // Throws if tmpFileData is null, so it must be set before this callback fires.
        kotlin.jvm.internal.Intrinsics.checkNotNull(fileData);
        homeFragment.startDownload(fileData);
    }

    /** Storage permission granted: the download waiting in tmpFileData starts. */
    @Override
    public final void permissionApproved() {
        success();
    }

    /**
     * A denial leaves tmpFileData set and starts nothing.
     */
    @Override
    public final void permissionDenied() {
    }
}
