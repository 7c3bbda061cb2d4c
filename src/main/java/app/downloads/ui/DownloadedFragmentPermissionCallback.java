/*
 * Connects permission results to DownloadedFragment. On approval, or on a direct success call, it
 * swaps the no-permission view for the loading view, sets the category from the navigation args
 * and then requests the downloaded files. Denial shows the no-permission view.
 */
package app.downloads.ui;

import app.listeners.SuccessCallback;

import callbacks.PermissionsCallback;

import com.example.downloader.ui.downloads.DownloadsViewModel;
import com.example.downloader.ui.downloads.downloaded.DownloadedFragment;

public final class DownloadedFragmentPermissionCallback implements SuccessCallback, PermissionsCallback {
    private final DownloadedFragment fragment;

    @Override
    public void success() {
        this.fragment.showNoPermissionView(false);
        this.fragment.showDataLoadingView(true);
        DownloadsViewModel viewModel = this.fragment.getViewModel();
        // The category is set before files are requested, so the fetch sees the chosen category.
        viewModel.setCurrentCategory(this.fragment.getArgs().getSelectedCategory());
        this.fragment.getViewModel().getDownloadedFiles();
    }

    /** MainActivity's answer to the media-permission request. */
    @Override
    public void permissionApproved() {
        success();
    }

    @Override
    public void permissionDenied() {
        this.fragment.showNoPermissionView(true);
    }

    public DownloadedFragmentPermissionCallback(DownloadedFragment fragment) {
        this.fragment = fragment;
    }
}
