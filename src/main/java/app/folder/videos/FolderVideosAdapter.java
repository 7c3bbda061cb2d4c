/*
 * Displays the downloaded files of a folder as a RecyclerView list and tracks a multi-selection
 * over them. The list lives in an AsyncListDiffer, so getItemCount, currentItems and binding all
 * read its current list rather than a field of this class. Each row binds a thumbnail, title and
 * formatted size, shows the selection overlay for items in selectedItems, and attaches click,
 * long-click and options listeners that receive the holder, item and this adapter so they can
 * change the selection state. The selectionListener is notified when the selection is reset from
 * outside.
 */
package app.folder.videos;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FileItemBinding;
import app.bookmarks.FileDiffCallback;
import com.example.downloader.models.FileDownloaded;
import app.dialogs.ItemClickListener;
import downloads.ItemLongClickListener;
import app.extensions.AppExtensionsKt;
import ui.listeners.ClickHandler;
import app.listeners.FileDownloadedMultiSelectListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import video.downloader.allvideodownloader.videosaver.R;

public final class FolderVideosAdapter extends RecyclerView.Adapter {
    public final AsyncListDiffer<FileDownloaded> differ;
    public boolean isSelectionMode;
    /**
     * Membership is checked with contains, so selection depends on FileDownloaded equality; the
     * selection collector clears this list when selection mode ends.
     */
    public final ArrayList<FileDownloaded> selectedItems = new ArrayList<>();
    public FileDownloadedMultiSelectListener selectionListener;

    public FolderVideosAdapter() {
        FileDiffCallback diffCallback = new FileDiffCallback(7);
        this.differ = new AsyncListDiffer<>(this, diffCallback);
    }

    /**
     * Returns the differ's read-only snapshot, which the differ swaps out each time a new list is
     * submitted, so callers should not hold it across updates.
     */
    public final List<FileDownloaded> currentItems() {
        List<FileDownloaded> currentList = this.differ.getCurrentList();
        return currentList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderVideoViewHolder viewHolder = (FolderVideoViewHolder) holder;
        List<FileDownloaded> currentList = this.differ.getCurrentList();
        FileDownloaded item = currentList.get(position);
        Log.i("FolderVideosAdapter", "onBindViewHolder: " + item);
        // Files with MIME type audio/mp4 use the music thumbnail as both placeholder and error
        // image; every other type uses the generic thumbnail.
        int placeholderResId = Intrinsics.areEqual(item.getMimeType(), "audio/mp4") ? R.drawable.thumbnail_music : R.drawable.thumbnail;
        FileItemBinding fileItemBinding = viewHolder.binding;
        FileItemBinding binding = viewHolder.binding;
        // Glide loads the image straight from the file path; the placeholder shows while loading
        // and the same drawable is used if loading fails.
        com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(fileItemBinding.root.getContext())
                .load(item.getFilePath()).placeholder(placeholderResId).error(placeholderResId);
        request.into(binding.thumbnailImage);
        binding.titleText.setText(item.getTitle());
        TextView textView = binding.infoText;
        long size = item.getSize();
        textView.setText(AppExtensionsKt.formatFileSize(size));
        // Selected items show the selection overlay instead of the play icon
        FolderVideosAdapter adapter = viewHolder.adapter;
        if (adapter.selectedItems.contains(item)) {
            // 8 is View.GONE and 0 is View.VISIBLE; the shadow and tick below use the same values
            // in the opposite sense.
            binding.playImage.setVisibility(8);
        } else {
            binding.playImage.setVisibility(0);
        }
        binding.selectionShadow.setVisibility(adapter.selectedItems.contains(item) ? 0 : 8);
        binding.selectionTickImage.setVisibility(adapter.selectedItems.contains(item) ? 0 : 8);
        View view = binding.optionsImage;
        // The options button is disabled in selection mode so a tap there cannot open per-item
        // options, though its listener is still attached.
        view.setEnabled(!adapter.isSelectionMode);
        view.setOnClickListener(new ItemClickListener(2, viewHolder, item, adapter));
        // Listeners are reattached on every bind because holders are recycled and must refer to
        // the item now at this position.
        binding.root.setOnClickListener(new ClickHandler(viewHolder, item, adapter, binding, 2));
        binding.root.setOnLongClickListener(new ItemLongClickListener(viewHolder, item, adapter, 1));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        return new FolderVideoViewHolder(this, FileItemBinding.inflate(from, parent));
    }
}
