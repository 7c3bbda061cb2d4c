/*
 * Declares the same four methods as the multi-select listener, so implementations of either have
 * the same shape.
 */
package app.listeners;

import android.view.View;

import com.example.downloader.models.FileDownloaded;

public interface FileDownloadedSelectListener {
    void onItemSelect();
    void onItemClicked(FileDownloaded downloaded, int position);
    void onFileNotExists(FileDownloaded downloaded);
    void onOptionClick(FileDownloaded downloaded, View view);
}
