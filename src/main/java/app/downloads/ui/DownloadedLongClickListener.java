package app.downloads.ui;

import android.view.View;

import com.example.downloader.models.FileDownloaded;

/**
 * A long press on a downloaded file starts selection mode with that file selected. kind is the
 * list the press came from; 0 is the downloaded-files list.
 */
public final class DownloadedLongClickListener implements View.OnLongClickListener {
    public final DownloadedViewHolder holder;
    public final FileDownloaded item;
    public final DownloadedAdapter adapter;
    public final int kind;

    public DownloadedLongClickListener(DownloadedViewHolder holder, FileDownloaded item, DownloadedAdapter adapter, int kind) {
        this.holder = holder;
        this.item = item;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        // Already selecting, or the file is gone: the press is left to the click handler.
        if (adapter.selectionActive || !holder.isFileValid(item)) {
            return false;
        }
        adapter.selectionActive = true;
        if (!adapter.selectedItems.contains(item)) {
            adapter.selectedItems.add(item);
        }
        adapter.listener.onItemSelect();
        adapter.notifyItemChanged(holder.getAbsoluteAdapterPosition());
        return true;
    }
}
