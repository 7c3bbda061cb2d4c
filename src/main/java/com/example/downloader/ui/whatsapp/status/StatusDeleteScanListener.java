/*
 * Turns a finished media scan into a delete request: the scan's Uri, the view model and the delete
 * launcher are passed to a coroutine launched on the main dispatcher.
 */
package com.example.downloader.ui.whatsapp.status;

import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.bumptech.glide.e_2;

import dispatch.MainDispatcherHolder;

import launcher.CoroutineLaunch;

/**
 * Once a media scan completes, launches the matching delete coroutine on the main dispatcher:
 * action 0 deletes a downloaded status, any other value a status.
 */
public final class StatusDeleteScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final StatusViewModel viewModel;

    /**
     * Handed unchanged to whichever delete coroutine runs.
     */
    public final ActivityResultLauncher<IntentSenderRequest> deleteIntentLauncher;
    /**
     * Only 0 is special; every other value, including negatives, takes the default branch.
     */
    public final int action;

    public StatusDeleteScanListener(
            StatusViewModel viewModel, ActivityResultLauncher<IntentSenderRequest> deleteIntentLauncher, int action) {

        this.viewModel = viewModel;
        this.deleteIntentLauncher = deleteIntentLauncher;
        this.action = action;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {

        switch (action) {
            case 0:
                // The Uri is null when the scan could not handle the file, and it is passed on as
                // is without a check.
                CoroutineLaunch.launch(e_2.c0(viewModel), MainDispatcherHolder.dispatcher, null, new StatusViewModel$deleteDownloadedStatus$1$1$1$1(viewModel, uri, deleteIntentLauncher, null), 2);
                break;
            default:
                CoroutineLaunch.launch(e_2.c0(viewModel), MainDispatcherHolder.dispatcher, null, new StatusViewModel$deleteStatus$1$1$1$1(viewModel, uri, deleteIntentLauncher, null), 2);
                break;
        }
    }
}
