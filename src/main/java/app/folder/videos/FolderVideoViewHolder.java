package app.folder.videos;

import androidx.recyclerview.widget.RecyclerView;

import com.example.downloader.models.FileDownloaded;

import java.io.File;

import app.ui.binding.FileItemBinding;

/**
 * A row of the folder's file list; it keeps its adapter for the selection state.
 */
public final class FolderVideoViewHolder extends RecyclerView.ViewHolder {
    public final FolderVideosAdapter adapter;
    public final FileItemBinding binding;

    public FolderVideoViewHolder(FolderVideosAdapter adapter, FileItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

    public final boolean isFileValid(FileDownloaded item) {
        return new File(item.getFilePath()).exists();
    }
}
