package app.base;

import com.example.downloader.models.FileDownloaded;

/**
 * Told by BaseDownloadActivity of a finished rename, with the record under its new title and path.
 */
public interface RenameListener {
    void handleRename(FileDownloaded renamedItem);
}
