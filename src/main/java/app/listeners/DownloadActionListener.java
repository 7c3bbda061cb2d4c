/*
 * Callbacks for selecting an item and for resuming, pausing or cancelling its download.
 */
package app.listeners;

import com.example.downloader.models.FileData;

public interface DownloadActionListener {
    void onItemSelect(FileData fileData);

    void resumeDownload(FileData fileData);

    void pauseDownload(FileData fileData);

    void cancelDownload(FileData fileData);


}
