/*
 * Keeps one downloading row's binding and its adapter, and hands the binding's root to
 * RecyclerView as the item view. It also maps numeric download states to the localized word the
 * row shows.
 */
package downloadui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.example.downloader.ui.downloads.downloading.DownloadingAdapter;

import databinding.ItemFileDownloadingBinding;

import video.downloader.allvideodownloader.videosaver.R;

/** One row of the downloading list. */
public final class DownloadViewHolder extends RecyclerView.ViewHolder {
    public final DownloadingAdapter adapter;
    public final ItemFileDownloadingBinding binding;

    public DownloadViewHolder(DownloadingAdapter adapter, ItemFileDownloadingBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

    /** The word a row shows for a download status (the same mapping as DownloadsFragment.getStatus). */
    public static String getStatusText(Context context, int status) {
        // Only 0, 2, 3, 5 and 6 have words of their own; any other value, such as 1, 4 or 7, falls
        // through to paused. Example: status 6 gives waiting_for_connection, and status 7 gives
        // paused.
        switch (status) {
            case 5: return context.getString(R.string.completed);
            case 3: return context.getString(R.string.failed);
            case 2: return context.getString(R.string.waiting);
            case 0: return context.getString(R.string.connecting);
            case 6: return context.getString(R.string.waiting_for_connection);
            default: return context.getString(R.string.paused);
        }
    }
}
