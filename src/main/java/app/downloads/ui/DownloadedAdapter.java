/*
 * Adapts a list of downloaded files to RecyclerView rows and tracks which rows are selected. An
 * AsyncListDiffer owns the displayed list, and every read goes through getCurrentList().
 * selectedItems and the two flags are shared with whatever code calls selectAll, clearSelection or
 * setSelectedList, and onBindViewHolder reads them to draw each row's selection state. Selection
 * changes go back to the FileDownloadedSelectListener given to the constructor.
 */
package app.downloads.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import app.bookmarks.FileDiffCallback;
import app.dialogs.ItemClickListener;
import app.extensions.AppExtensionsKt;
import app.listeners.FileDownloadedSelectListener;
import app.ui.binding.FileItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.downloader.models.FileDownloaded;

import kotlin.jvm.internal.Intrinsics;

import ui.listeners.ClickHandler;

import video.downloader.allvideodownloader.videosaver.R;

import java.util.ArrayList;
import java.util.List;

final public class DownloadedAdapter extends RecyclerView.Adapter {

    /**
     * Returns the differ's current snapshot, so it lags any submitted list until diffing finishes.
     * The Kotlin check throws if the differ returns null.
     */
    public final List<FileDownloaded> getCurrentList() {

        List<FileDownloaded> currentList = differ.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
        return currentList;
    }

    public final FileDownloadedSelectListener listener;
    /**
     * Holds the displayed list, diffs new lists with FileDiffCallback(3) and sends the resulting
     * updates to this adapter.
     */
    public final AsyncListDiffer differ;
    /**
     * When true, each bind marks the row's views as selected, hides the options button and loads
     * private items by a stripped title.
     */
    public boolean privateMode;


    /**
     * Disables each row's options button while true; selectAll sets it, setSelectedList derives it
     * and outside code clears it.
     */
    public boolean selectionActive;

    /**
     * Membership is tested with contains, so it depends on FileDownloaded.equals; it decides the
     * shadow, tick and play icon of each row.
     */
    public final ArrayList<FileDownloaded> selectedItems = new ArrayList<>();

    /**
     * Leaves selectionActive unchanged, so callers that end selection mode reset that flag
     * themselves; then redraws every row.
     */
    public void clearSelection() {
        selectedItems.clear();
        listener.onItemSelect();
        notifyDataSetChanged();
    }

    /**
     * Clearing first keeps repeated calls from adding duplicates; the whole current snapshot
     * becomes selected.
     */
    public void selectAll() {
        selectedItems.clear();
        selectedItems.addAll(getCurrentList());
        Log.d("DownloadedAdapter", "selectAll: " + selectedItems.size());
        selectionActive = true;
        listener.onItemSelect();
        notifyDataSetChanged();
    }

    /**
     * An empty list switches selection mode off, and any other list switches it on. No redraw is
     * requested here.
     */
    public void setSelectedList(@NonNull List<FileDownloaded> list) {
        Log.i("DownloadedAdapter", "setSelectedList: " + list);
        selectionActive = !list.isEmpty();
        selectedItems.clear();
        selectedItems.addAll(list);
    }

    @Override
    public int getItemCount() {
        return getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadedViewHolder viewHolder = (DownloadedViewHolder) holder;

        FileDownloaded item = (FileDownloaded) getCurrentList().get(position);
        Log.i("DownloadedAdapter", "onBindViewHolder: " + item);
        // Audio items use the music thumbnail and everything else the generic one, both while
        // loading and on load failure.
        int placeholder = Intrinsics.areEqual(item.getMimeType(), "audio/mp4") ? R.drawable.thumbnail_music : R.drawable.thumbnail;

        if (privateMode) {
            viewHolder.binding.getRoot().setSelected(true);
            viewHolder.binding.titleText.setSelected(true);
            viewHolder.binding.infoText.setSelected(true);
            viewHolder.binding.selectionShadow.setSelected(true);

            AppExtensionsKt.hide(viewHolder.binding.optionsImage);

        }
        // Uses the automatic disk cache strategy but skips the memory cache for thumbnails.
        RequestOptions options = (RequestOptions) (new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).skipMemoryCache(true);
        // Private items in private mode are loaded by the title passed through stripExtension; the
        // path is filePath and name joined with no separator added.
        String fileName = privateMode && item.isPrivate() ? AppExtensionsKt.stripExtension(item.getTitle()) : item.getTitle();

        Glide.with(viewHolder.binding.getRoot().getContext())
                .load(item.getFilePath() + fileName)
                .placeholder(placeholder)
                .error(placeholder)
                .apply(options)
                .into(viewHolder.binding.thumbnailImage);
        // The title shown is always the full title, even when the load path used the stripped
        // name.
        viewHolder.binding.titleText.setText(item.getTitle());
        viewHolder.binding.infoText.setText(AppExtensionsKt.formatFileSize(item.getSize()));

        // A selected row never shows the play icon; an unselected one shows it only for video/mp4.
        if(selectedItems.contains(item)){
            viewHolder.binding.playImage.setVisibility(View.GONE);

        }
        else {

            viewHolder.binding.playImage.setVisibility(Intrinsics.areEqual(item.getMimeType(), "video/mp4") ? View.VISIBLE : View.GONE);
        }
        viewHolder.binding.selectionShadow.setVisibility(selectedItems.contains(item) ? View.VISIBLE : View.GONE);
        viewHolder.binding.selectionTickImage.setVisibility(selectedItems.contains(item) ? View.VISIBLE : View.GONE);
        // Options stay disabled for every row while selection mode is active.
        viewHolder.binding.optionsImage.setEnabled(!selectionActive);

        // Listeners are rebuilt on each bind because views are recycled and must point at the item
        // now bound.
        viewHolder.binding.optionsImage.setOnClickListener((View.OnClickListener) (new ItemClickListener(1, viewHolder, item, this)));
        viewHolder.binding.getRoot().setOnClickListener((View.OnClickListener) (new ClickHandler(viewHolder, item, this, viewHolder.binding, 1)));
        viewHolder.binding.getRoot().setOnLongClickListener(new DownloadedLongClickListener(viewHolder, item, this, 0));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        FileItemBinding binding = FileItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);

        return new DownloadedViewHolder(this, binding);
    }

    public DownloadedAdapter(@NonNull FileDownloadedSelectListener clickListener) {
        super();
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        listener = clickListener;

        // Passing this adapter makes the differ deliver its list updates straight to it.
        differ = new AsyncListDiffer(this, new FileDiffCallback(3));

    }
}
