/*
 * Reacts to a finished storage load or a granted permission for AllVideosFragment. It shows the
 * layout-style icon and clears the loading flag. It turns on selection when the second tab is
 * active, then asks the view model to reload the videos. A denied permission does nothing.
 */
package com.example.downloader.ui.player.allvideos;

import android.util.Log;

import app.extensions.AppExtensionsKt;

import app.listeners.SuccessCallback;
import callbacks.PermissionsCallback;

public final class AllVideosSuccessListener implements SuccessCallback, PermissionsCallback {

    public final AllVideosFragment fragment;

    public AllVideosSuccessListener(AllVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void success() {
        // Any exception from the binding or the view model is logged and swallowed rather than
        // thrown to the caller.
        try {
            AppExtensionsKt.makeVisible(fragment.getBinding().imageViewLayoutStyle);
            fragment.getViewModel().loadingStatus.setValue(false);
            if (fragment.getBinding().tabLayout.getSelectedTabPosition() == 1) {
                fragment.getViewModel().selectionStatus.setValue(true);
            }
            AllVideosViewModel allVideosViewModel = fragment.getViewModel();
            // Reloads on the IO dispatcher
            allVideosViewModel.getAllVideosFromStorage();
        } catch (Exception e) {
            Log.e("AllVideosFragment", "success: Error: " + e.getLocalizedMessage());
        }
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
