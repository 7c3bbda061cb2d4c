/*
 * Links a long press on a folder-video row to the adapter's shared selection state. The listener
 * keeps its holder, item and adapter. onLongClick then writes into the adapter's selection flag
 * and selection list, and only after that redraws the rows.
 */
package downloads;

import android.view.View;

import com.example.downloader.models.FileDownloaded;

import app.folder.videos.FolderVideoViewHolder;
import app.folder.videos.FolderVideosAdapter;
import app.listeners.FileDownloadedMultiSelectListener;

/**
 * A long press on a file row starts selection mode with that row selected.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final FolderVideoViewHolder holder;
    public final FileDownloaded item;
    public final FolderVideosAdapter adapter;
    public final int kind;

    public ItemLongClickListener(FolderVideoViewHolder holder, FileDownloaded item, FolderVideosAdapter adapter, int kind) {
        this.holder = holder;
        this.item = item;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.isSelectionMode = true;
        // The contains check stops a second long press on the same row from adding the item twice.
        if (!adapter.selectedItems.contains(item)) adapter.selectedItems.add(item);
        // Redraws every row, not just this one, because isSelectionMode is shared by all rows.
        adapter.notifyDataSetChanged();
        FileDownloadedMultiSelectListener listener = adapter.selectionListener;
        // The selection listener may be unset; in that case the selection still changes but no
        // callback runs.
        if (listener != null) listener.onItemSelect();
        // Returning true consumes the press, so no ordinary click fires after it.
        return true;
    }
}
