package app.downloads.ui;

import app.listeners.SuccessCallback;

import com.example.downloader.ui.downloads.DownloadsViewModel;
import com.example.downloader.ui.downloads.downloaded.DownloadedFragment;

public final class DownloadedFragmentPermissionCallback implements SuccessCallback {
    private final DownloadedFragment fragment;

    @Override
    public void success() {
        // Swaps the no-permission view for the loading view. The category is assigned before the
        // fetch is started.
        this.fragment.showNoPermissionView(false);
        this.fragment.showDataLoadingView(true);
        DownloadsViewModel viewModel = this.fragment.getViewModel();
        viewModel.currentCategory = this.fragment.getArgs().getSelectedCategory();
        this.fragment.getViewModel().getDownloadedFiles();
    }

    public DownloadedFragmentPermissionCallback(DownloadedFragment fragment) {
        this.fragment = fragment;
    }
}
