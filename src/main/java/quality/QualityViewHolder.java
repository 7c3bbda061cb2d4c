/*
 * Keeps a quality row's binding and the adapter it belongs to, and passes the binding's root to
 * RecyclerView as the item view. DEFAULT_TYPE is the constant 0.
 */
package quality;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ItemDownloadQualityBinding;

import com.example.downloader.dialogs.download.DownloadQualityAdapter;

/** One quality row of the download sheet. */
public final class QualityViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE = 0;

    public final DownloadQualityAdapter adapter;
    public final ItemDownloadQualityBinding binding;

    public QualityViewHolder(DownloadQualityAdapter adapter, ItemDownloadQualityBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
