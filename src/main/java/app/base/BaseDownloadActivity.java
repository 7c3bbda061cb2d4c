/*
 * Base activity that deletes and renames downloaded media, using plain file operations below API
 * 30 and MediaStore calls from API 30 on. On API 30 and above, both operations first try the
 * change directly; when the MediaStore call throws, they launch a system confirmation dialog
 * through deleteLauncher or writeLauncher, and the result arrives in ActivityResultHandler. The
 * listener and pending fields carry state across that round trip, so the handler can notify the
 * right fragment or rerun updateMediaStoreName. The activity also wraps its base context through
 * the app's LocaleManager and keeps that locale when the configuration is overridden.
 */
package app.base;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.fragment.app.Fragment;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import app.extensions.AppExtensionsKt;
import app.folder.videos.DeleteResultListener;
import app.folder.videos.RenameCallback;
import app.loader.LocaleManager;

import com.example.downloader.DownloaderApp;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.player.FolderVideosFragment;
import com.example.downloader.ui.player.playlist.PlayListFragment;

import java.io.File;
import java.util.Collection;
import java.util.List;

public abstract class BaseDownloadActivity extends AppCompatActivity {

    /**
     * Registered while the activity is constructed, as registerForActivityResult requires before
     * the activity is started. Its results go to the kind-0 delete branch of
     * ActivityResultHandler.
     */
    public final ActivityResultLauncher<IntentSenderRequest> deleteLauncher = (ActivityResultLauncher<IntentSenderRequest>) registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultHandler((BaseDownloadActivity) this, 0));
    /**
     * Results of MediaStore write requests go to the kind-1 branch, which retries the rename.
     */
    public final ActivityResultLauncher<IntentSenderRequest> writeLauncher = (ActivityResultLauncher<IntentSenderRequest>) registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultHandler((BaseDownloadActivity) this, 1));

    /**
     * Set at the start of each deleteUris call and read by the result handler after the system
     * dialog. A later call replaces the listener of an unfinished one.
     */
    public DeleteListener deleteListener;
    public RenameListener renameListener;

    /**
     * Together with pendingTitle and pendingFile, holds the rename that updateMediaStoreName
     * applies, both directly and after the user approves a write request.
     */
    public Uri pendingUri;
    public String pendingTitle;
    public FileDownloaded pendingFile;

    public final void deleteUris(List<? extends Uri> uris, DeleteResultListener listener) {
        this.deleteListener = listener;

        // Below API 30, the paths behind the URIs are deleted as plain files.
        boolean shouldDeleteUsingMediaStore = Build.VERSION.SDK_INT >= 30;
        if (!shouldDeleteUsingMediaStore) {
            int listenerType = listener.kind;
            Fragment fragment = listener.fragment;
            switch (listenerType) {
                case 0:
                    FolderVideosFragment folderFragment = (FolderVideosFragment) fragment;
                    folderFragment.getLoader().showLoading(folderFragment);
                    break;
                default:
                    PlayListFragment playListFragment = (PlayListFragment) fragment;
                    playListFragment.getLoader().showLoading(playListFragment);
                    break;
            }
            // Any single success counts: with three URIs of which only one is deleted, the
            // listener still gets onDeleted. onDeleteFailed comes only when none is deleted.
            boolean hasDeleted = false;
            for (Uri uri : uris) {
                try {
                    String path = AppExtensionsKt.getPathFromUri(this, uri);
                    File file = path != null ? new File(path) : null;
                    boolean exists = file != null && file.exists();
                    if (exists) {
                        boolean deleted = file.delete();
                        if (deleted) {
                            hasDeleted = true;
                        }
                    }
                } catch (Exception e) {
                    // A failure for one URI is logged, and the loop moves on to the rest.
                    Log.d("BaseActivity", "Error in Deletion below 30 for " + uri);
                }
            }
            if (hasDeleted) {
                DeleteListener l = this.deleteListener;
                if (l != null) {
                    ((DeleteResultListener) l).onDeleted();
                }
            } else {
                DeleteListener l = this.deleteListener;
                if (l != null) {
                    ((DeleteResultListener) l).onDeleteFailed();
                }
            }
            return;
        }
        // An empty list on API 30 and above produces no callback at all.
        if (!uris.isEmpty()) {
            try {
                // Delete each item directly through the content resolver
                int rowsDeleted = 0;
                // Row counts are summed across URIs, so counts of 1, 0 and 1 give 2 and report
                // success. An exception from any URI abandons the loop and falls through to the
                // confirmation request for the whole list.
                for (Uri uri : uris) rowsDeleted += getContentResolver().delete(uri, (String) null, (String[]) null);
                if (rowsDeleted > 0) {
                    DeleteListener l = this.deleteListener;
                    if (l != null) {
                        ((DeleteResultListener) l).onDeleted();
                    }
                    this.deleteListener = null;
                } else {
                    DeleteListener l = this.deleteListener;
                    if (l != null) {
                        ((DeleteResultListener) l).onDeleteFailed();
                    }
                    this.deleteListener = null;
                }
            } catch (Exception e) {
                // For Android 11+ (API 30+), we need to request permission to delete media files
                try {
                        // Keeps the checked exception handler below legal
                        if (false) {
                            throw (IntentSender.SendIntentException) null;
                        }
                        // The system dialog asks the user to approve deleting every given URI; its
                        // result reaches ActivityResultHandler, which notifies and clears
                        // deleteListener.
                        PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), (Collection) uris);
                        IntentSender intentSender = pendingIntent.getIntentSender();
                        IntentSenderRequest intentSenderRequest = new IntentSenderRequest(intentSender, null, 0, 0);
                        deleteLauncher.launch(intentSenderRequest);
                } catch (IntentSender.SendIntentException sendError) {
                    // The delete request could not be sent
                    DeleteListener l = this.deleteListener;
                    if (l != null) {
                        ((DeleteResultListener) l).onDeleteFailed();
                    }
                    this.deleteListener = null;
                }
            }
        }
    }

    /**
     * Renames a downloaded file to newName and, on success, updates the stored item and the
     * fragment behind the callback.
     */
    public final void renameFile(FileDownloaded data, String newName, RenameCallback callback) {
        // An item with an empty path is ignored: no callback is stored or invoked.
        if ("".equals(data.getFilePath())) {
            return;
        }
        this.renameListener = callback;
        String targetName = newName;
        this.pendingTitle = targetName;

        boolean shouldRenameUsingMediaStore = Build.VERSION.SDK_INT >= 30;
        if (shouldRenameUsingMediaStore) {
            // If the file has no MediaStore entry, the rename is dropped without notice.
            Uri fileUri = AppExtensionsKt.getMediaStoreUri(this, new File(data.getFilePath()));
            if (fileUri != null) {
                pendingUri = fileUri;
                pendingTitle = targetName;
                pendingFile = data;
                try {
                    // The direct MediaStore update is tried first. When it throws, the write
                    // request below asks the user for access, and approval makes
                    // ActivityResultHandler call updateMediaStoreName again with the same pending
                    // fields.
                    updateMediaStoreName(data);
                } catch (Exception e) {
                    // Ask the user for write access to the file
                    PendingIntent pendingIntent = MediaStore.createWriteRequest(getContentResolver(), (Collection) java.util.Collections.singletonList(fileUri));
                    IntentSender intentSender = pendingIntent.getIntentSender();
                    IntentSenderRequest intentSenderRequest = new IntentSenderRequest(intentSender, null, 0, 0);
                    writeLauncher.launch(intentSenderRequest);
                }
            }
        } else {
            try {
                File file = new File(data.getFilePath());
                String parentPath = file.getParent();
                if (parentPath == null) {
                    parentPath = "";
                }
                // Existence is checked on the stored path, but the rename source is built from the
                // parent folder and the current title. For /sdcard/Movies/a.mp4 titled a.mp4 and
                // newName b.mp4, the file becomes /sdcard/Movies/b.mp4.
                if (file.exists()) {
                    File oldFile = new File(parentPath, data.getTitle());
                    File newFile = new File(parentPath, targetName);
                    boolean renameTo = oldFile.renameTo(newFile);
                    if (renameTo) {
                        AppExtensionsKt.scanMediaFiles(this, java.util.Arrays.asList((new String[]{parentPath + "/" + data.getTitle(), parentPath + "/" + targetName})));
                        // The item's title, path and timestamp (the new file's last-modified time)
                        // are updated only after renameTo succeeds, and the callback fires only
                        // then. A failed rename or an exception leaves the item unchanged and the
                        // callback uncalled.
                        data.setTitle(targetName);
                        data.setFilePath(parentPath + "/" + targetName);
                        data.setCreatedAt(newFile.lastModified());
                        callback.handleRename(data);
                    }
                }
            } catch (Exception e) {
                Log.e("BaseActivity", "renameFile: ", e);
            }
        }
    }

    /**
     * Applies pendingTitle to the row at pendingUri in two updates: first is_pending is set to 1,
     * then title and _display_name are written together with is_pending 0. Any exception from the
     * content resolver propagates, and renameFile relies on this to fall back to a write request.
     * Without a pendingUri the method does nothing.
     */
    public final void updateMediaStoreName(FileDownloaded data) {
        if (pendingUri != null) {
            ContentValues values = new ContentValues();
            values.put("is_pending", 1);
            android.net.Uri uri = pendingUri;
            if (uri != null) {
                getContentResolver().update(uri, values, null, null);
            }
            values.clear();
            values.put("title", pendingTitle);
            values.put("_display_name", pendingTitle);
            values.put("is_pending", 0);
            android.net.Uri updatedUri = pendingUri;
            if (updatedUri != null) {
                getContentResolver().update(updatedUri, values, null, null);
            }

            data.setTitle(String.valueOf(pendingTitle));
            File file = new File(data.getFilePath());
            String parentPath = file.getParent();
            if (parentPath == null) {
                parentPath = "";
            }
            // The path is rebuilt from the old parent and the new title, so /sdcard/Movies/a.mp4
            // with title b.mp4 becomes /sdcard/Movies/b.mp4.
            data.setFilePath(parentPath + "/" + pendingTitle);

            RenameListener currentListener = renameListener;
            if (currentListener != null) {
                RenameListener listener = currentListener;

                FileDownloaded video = data;

                // Mode 0 means the callback came from a FolderVideosFragment, and any other mode
                // from a PlayListFragment.
                int listenerType = ((RenameCallback) listener).mode;
                FileDownloaded original = ((RenameCallback) listener).item;
                Fragment fragment = ((RenameCallback) listener).fragment;
                switch (listenerType) {
                    case 0:
                        FolderVideosFragment folderFragment = (FolderVideosFragment) fragment;
                        folderFragment.updateRenamedItemInList(video);
                        // The database row is matched by the title of the callback's original item
                        // and given the renamed title.
                        folderFragment.getViewModel().updateDownloadedFileInDB(original.getTitle(), video.getTitle());

                        folderFragment.getViewModel().isFolderLoading = true;

                        folderFragment.getViewModel().setSelectedVideo(null);
                        break;
                    default:
                        try {
                            PlayListFragment playListFragment = (PlayListFragment) fragment;
                            playListFragment.updateRenamedItemInList(video);
                            playListFragment.getViewModel().updateDownloadedFileInDB(original.getTitle(), video.getTitle());
                            Context context = playListFragment.getBinding().root.getContext();
                            // The new path is looked up in MediaStore again, and the renamed
                            // status is stored only if a URI is found.
                            Uri mediaUri = AppExtensionsKt.getMediaStoreUri(context, new File(video.getFilePath()));
                            if (mediaUri != null) {
                                playListFragment.getViewModel().updateRenamedStatusInDB(original.getTitle(), mediaUri.toString(), video.getTitle(), video.getFilePath());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        }
    }
    @Override
    public final void attachBaseContext(Context context) {
        LocaleManager localeManager = DownloaderApp.appStateHolder;
        LocaleManager appStateHolder = DownloaderApp.appStateHolder;
        // The base context is wrapped by the app's LocaleManager so that resources load in its
        // locale.
        Context localizedContext = appStateHolder != null ? appStateHolder.wrapContext(context) : null;

        super.attachBaseContext(localizedContext);
    }

    @Override
    public final void applyOverrideConfiguration(Configuration configuration) {
        if (configuration != null) {
            int uiMode = configuration.uiMode;
            // Everything but uiMode is copied from the base context set in attachBaseContext. This
            // lets the wrapped locale survive the override while the incoming day/night uiMode is
            // kept.
            configuration.setTo(getBaseContext().getResources().getConfiguration());
            configuration.uiMode = uiMode;

            StringBuilder sb = new StringBuilder("applyOverrideConfiguration: ");
            sb.append(uiMode);
            Log.d("BaseActivity", sb.toString());
        }
        super.applyOverrideConfiguration(configuration);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


}
