/*
 * Receives the outcome of the system delete and write confirmation dialogs that
 * BaseDownloadActivity launches, and feeds it back into that activity's pending state. A kind-0
 * handler serves the delete launcher. On approval it tells the stored DeleteResultListener that
 * the files are gone; on refusal it hides the loader of that listener's fragment. Either way, it
 * then clears the listener. Any other kind serves the write launcher and, on approval, reruns the
 * MediaStore rename from the pending file, URI and title saved by renameFile.
 */
package app.base;

import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import app.extensions.AppExtensionsKt;
import app.folder.videos.DeleteResultListener;

import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.player.FolderVideosFragment;
import com.example.downloader.ui.player.playlist.PlayListFragment;

/**
 * Handles results of the delete request (kind 0) and of the write request (any other kind).
 */
public final class ActivityResultHandler implements ActivityResultCallback {
    /**
     * Chosen by the owner when it registers a launcher: 0 for the delete launcher, 1 for the write
     * launcher. Any non-zero value takes the write branch.
     */
    public final int kind;
    public final BaseDownloadActivity owner;

    public ActivityResultHandler(BaseDownloadActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object object) {
        int kind = this.kind;
        BaseDownloadActivity owner = this.owner;

        switch (kind) {
            case 0:  {
                ActivityResult it = (ActivityResult) object;

                if (it != null) {
                    // -1 is Activity.RESULT_OK, meaning the user approved the deletion; cancelling
                    // returns a different code and lands in the else branch.
                    if (it.getResultCode() == -1) {
                        DeleteListener listener = owner.deleteListener;
                        if (listener != null) {
                            ((DeleteResultListener) listener).onDeleted();
                        }
                    } else {
                        DeleteListener listener = owner.deleteListener;
                        if (listener != null) {
                            DeleteResultListener deleteListener = (DeleteResultListener) listener;
                            int listenerKind = deleteListener.kind;
                            Fragment fragment = deleteListener.fragment;
                            // Listener kind 0 belongs to a FolderVideosFragment and every other
                            // kind to a PlayListFragment. The fragment is cast accordingly so that
                            // its loader can be hidden without any delete callback being called.
                            switch (listenerKind) {
                                case 0:
                                    FolderVideosFragment folderFragment = (FolderVideosFragment) fragment;
                                    folderFragment.getLoader().hideLoading();
                                    break;
                                default:
                                    PlayListFragment playListFragment = (PlayListFragment) fragment;
                                    playListFragment.getLoader().hideLoading();
                                    break;
                            }
                        }
                    }

                    // Clear listener
                    owner.deleteListener = null;
                }
                break;
            }
            
            default:
                ActivityResult it = (ActivityResult) object;

                // Check if the user granted access
                if (it != null && it.getResultCode() == -1) {
                    // Handle the logic for the successful rename operation
                    // The write request is only launched on API 30 and above. Approval retries the
                    // MediaStore update with the pending fields that renameFile stored.
                    boolean shouldRenameUsingMediaStore = Build.VERSION.SDK_INT >= 30;
                    if (shouldRenameUsingMediaStore) {
                        // Nothing is retried when no rename is pending.
                        if (owner.pendingFile != null) {
                            owner.updateMediaStoreName((FileDownloaded) owner.pendingFile);
                        }
                    }
                }

        }

    }
}
