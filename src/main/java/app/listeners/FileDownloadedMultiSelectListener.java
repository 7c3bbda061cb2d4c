/*
 * Same three downloaded-file callbacks as the single listener, plus an onItemSelect notice with no
 * arguments.
 */
package app.listeners;

import android.view.View;

import com.example.downloader.models.FileDownloaded;

public interface FileDownloadedMultiSelectListener {
    void onItemSelect();
    void onItemClicked(FileDownloaded downloaded, int position);
    void onFileNotExists(FileDownloaded downloaded);
    void onOptionClick(FileDownloaded downloaded, View view);
}
