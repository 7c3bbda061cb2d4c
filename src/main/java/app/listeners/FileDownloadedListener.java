/*
 * Callbacks for a downloaded file: a click with its position, a file found missing, and an options
 * tap with the anchor view.
 */
package app.listeners;

import android.view.View;

import com.example.downloader.models.FileDownloaded;

public interface  FileDownloadedListener {
    void onItemClicked(FileDownloaded downloaded, int position);
    void onFileNotExists(FileDownloaded downloaded);
    void onOptionClick(FileDownloaded downloaded, View view);
}
