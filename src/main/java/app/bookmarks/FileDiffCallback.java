/*
 * Decides, for DiffUtil, whether two list entries are the same row and whether that row's content
 * changed. Each call dispatches on the runtime class of oldItem, and type picks the rule for
 * FileData, Status and FileDownloaded lists, so one class serves several adapters. Entries judged
 * to be different rows are handled by DiffUtil as a removal plus an insertion. The same row with
 * different content is handled as a change.
 */
package app.bookmarks;

import android.util.Log;

import androidx.recyclerview.widget.DiffUtil;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.models.FileData;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.history.models.History;
import com.example.downloader.ui.tabs.Tab;
import com.example.downloader.ui.whatsapp.status.model.Status;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FileDiffCallback extends DiffUtil.ItemCallback {

    /**
     * Picks the comparison for each list. The values checked are 1 for FileData, 4 for Status, and
     * 2, 3 and 7 for FileDownloaded; any other value falls to each method's default.
     */
    public final int type;

    public FileDiffCallback(int type) {
        super();
        this.type = type;
    }

    /** Each list's rows by their class: tabs, history and bookmarks are the same row when their ids match. */
    @Override
    public boolean areItemsTheSame(@NotNull Object oldItem, @NotNull Object newItem) {
        // newItem is cast to oldItem's class, so lists that mix these classes can throw
        // ClassCastException.
        if (oldItem instanceof FileData) return areFileDataItemsTheSame((FileData) oldItem, (FileData) newItem);
        if (oldItem instanceof Status) return areStatusItemsTheSame((Status) oldItem, (Status) newItem);
        if (oldItem instanceof FileDownloaded) return areDownloadedItemsTheSame((FileDownloaded) oldItem, (FileDownloaded) newItem);
        if (oldItem instanceof Tab) return Intrinsics.areEqual(((Tab) oldItem).getId(), ((Tab) newItem).getId());
        if (oldItem instanceof History) return Intrinsics.areEqual(((History) oldItem).getId(), ((History) newItem).getId());
        if (oldItem instanceof Bookmark) return Intrinsics.areEqual(((Bookmark) oldItem).getId(), ((Bookmark) newItem).getId());
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(@NotNull Object oldItem, @NotNull Object newItem) {
        if (oldItem instanceof FileData) return areFileDataContentsTheSame((FileData) oldItem, (FileData) newItem);
        if (oldItem instanceof Status) return areStatusContentsTheSame((Status) oldItem, (Status) newItem);
        if (oldItem instanceof FileDownloaded) return areDownloadedContentsTheSame((FileDownloaded) oldItem, (FileDownloaded) newItem);
        // Tabs, history entries, bookmarks and any other class count as unchanged only when equals
        // holds.
        return Intrinsics.areEqual(oldItem, newItem);
    }

    /**
     * With type 1, two entries with the same URL are one row even if their ids differ; otherwise
     * ids decide. For example, entries sharing a URL with ids 5 and 6 are one row under type 1 but
     * two rows under type 0.
     */
    public boolean areFileDataItemsTheSame(@NotNull FileData oldItem, @NotNull FileData newItem) {

        switch (this.type) {

            case 1:

                Log.i("DownloadQualityAdapter", "areItemsTheSame: " + Intrinsics.areEqual(oldItem.getUrl(), newItem.getUrl()));
                return Intrinsics.areEqual(oldItem.getUrl(), newItem.getUrl());

            default:

                return Intrinsics.areEqual(oldItem.getId(), newItem.getId());

        }

    }

    /**
     * Content counts as unchanged exactly when the two hashCode values are equal, for every type.
     * same stays true, so each ternary returns hash equality.
     */
    public boolean areFileDataContentsTheSame(@NotNull FileData oldItem, @NotNull FileData newItem) {
        boolean same = true;

        switch (this.type) {

            case 1:

                Log.i("DownloadQualityAdapter", "areContentsTheSame: " + oldItem);
                Log.i("DownloadQualityAdapter", "areContentsTheSame:newItem " + newItem);
                return oldItem.hashCode() != newItem.hashCode() ? false : same;

            default:

                return oldItem.hashCode() != newItem.hashCode() ? false : same;

        }

    }

    /**
     * Both branches compare getUri, so type has no effect on which Status entries are the same
     * row.
     */
    public boolean areStatusItemsTheSame(@NotNull Status oldItem, @NotNull Status newItem) {
        switch (this.type) {

            case 4:

                return Intrinsics.areEqual(oldItem.getUri(), newItem.getUri());

            default:
                return Intrinsics.areEqual(oldItem.getUri(), newItem.getUri());

        }

    }

    /**
     * Status content is compared by equals under every type.
     */
    public boolean areStatusContentsTheSame(@NotNull Status oldItem, @NotNull Status newItem) {

        switch (this.type) {

            case 4:
                return Intrinsics.areEqual(oldItem, newItem);

            default:

                return Intrinsics.areEqual(oldItem, newItem);

        }

    }


    /**
     * Type 7 matches rows by id. Types 2, 3 and the default need the whole entries to be equal, so
     * an entry whose fields change is removed and reinserted rather than updated in place.
     */
    public boolean areDownloadedItemsTheSame(@NotNull FileDownloaded oldItem, @NotNull FileDownloaded newItem) {

        switch (this.type) {

            case 2:
                return Intrinsics.areEqual(oldItem, newItem);

            case 3:

                Log.i("DownloadedAdapter", "areItemsTheSame: " + Intrinsics.areEqual(oldItem.getId(), newItem.getId()));
                return Intrinsics.areEqual(oldItem, newItem);

            case 7:

                Log.i("FolderVideosAdapter", "areItemsTheSame: " + Intrinsics.areEqual(oldItem.getId(), newItem.getId()));
                return Intrinsics.areEqual(oldItem.getId(), newItem.getId());

            default:

                Log.i("PlayListAdapter", "areItemsTheSame: " + Intrinsics.areEqual(oldItem.getId(), newItem.getId()));
                return Intrinsics.areEqual(oldItem, newItem);

        }

    }

    /**
     * Every type compares hashCode values; the branches differ only in what they log.
     */
    public boolean areDownloadedContentsTheSame(@NotNull FileDownloaded oldItem, @NotNull FileDownloaded newItem) {

        boolean same = true;


        switch (this.type) {

            case 2:
                return oldItem.hashCode() != newItem.hashCode() ? false : same;

            case 3:

                Log.i("DownloadedAdapter", "areContentsTheSame: " + (oldItem.hashCode() == newItem.hashCode()));
                return oldItem.hashCode() != newItem.hashCode() ? false : same;

            case 7:

                Log.i("FolderVideosAdapter", "areContentsTheSame: " + (oldItem.hashCode() == newItem.hashCode()));
                return oldItem.hashCode() != newItem.hashCode() ? false : same;

            default:

                Log.i("PlayListAdapter", "areContentsTheSame: " + (oldItem.hashCode() == newItem.hashCode()));
                return oldItem.hashCode() != newItem.hashCode() ? false : same;

        }

    }
}
