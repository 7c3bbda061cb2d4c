/*
 * Finishes a rename started from either the folder videos screen or the playlist screen, chosen by
 * the mode given at construction. The stored item keeps the title from before the rename, and
 * handleRename receives the renamed copy. The list entry is therefore updated in memory first, and
 * then the database record is changed from the old title to the new one.
 */
package app.folder.videos;

import androidx.fragment.app.Fragment;

import app.base.RenameListener;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.player.FolderVideosFragment;
import com.example.downloader.ui.player.playlist.PlayListFragment;

public final class RenameCallback implements RenameListener {
    public final int mode;
    public final Fragment fragment;
    public final FileDownloaded item;

    public RenameCallback(Fragment fragment, FileDownloaded fileDownloaded, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.item = fileDownloaded;
    }

    @Override // app.base.RenameListener
    public void handleRename(FileDownloaded renamedItem) {
        switch (mode) {
            case 0:
                // Mode 0 casts to FolderVideosFragment and any other mode to PlayListFragment, so
                // passing the other fragment type throws ClassCastException; only this branch sets
                // isFolderLoading, before the list update.
                FolderVideosFragment folderVideosFragment = (FolderVideosFragment) this.fragment;
                folderVideosFragment.getViewModel().isFolderLoading = true;
                folderVideosFragment.updateRenamedItemInList(renamedItem);
                folderVideosFragment.getViewModel().updateDownloadedFileInDB(this.item.getTitle(), renamedItem.getTitle());
                return;
            default:
                PlayListFragment playListFragment = (PlayListFragment) this.fragment;
                playListFragment.updateRenamedItemInList(renamedItem);
                playListFragment.getViewModel().updateDownloadedFileInDB(this.item.getTitle(), renamedItem.getTitle());
                return;
        }
    }
}
