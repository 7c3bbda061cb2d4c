/*
 * Holds a folder row's binding and its owning adapter. The row's item view is the binding root,
 * obtained through getRoot because that binding keeps its root field private.
 */
package holders;

import androidx.recyclerview.widget.RecyclerView;

import com.example.downloader.ui.downloads.DownloadedFoldersAdapter;

import databinding.ItemFolderDownloadedBinding;

/** One folder row of the downloads tab. */
public final class DownloadViewHolder extends RecyclerView.ViewHolder {
    public final DownloadedFoldersAdapter adapter;
    public final ItemFolderDownloadedBinding binding;

    public DownloadViewHolder(DownloadedFoldersAdapter adapter, ItemFolderDownloadedBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
