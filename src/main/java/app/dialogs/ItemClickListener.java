package app.dialogs;

import android.view.View;

import com.example.downloader.dialogs.RenameBottomSheet;
import com.example.downloader.models.FileDownloaded;

import app.downloads.ui.DownloadedAdapter;
import app.folder.videos.FolderVideosAdapter;

/**
 * A click that carries its values. Kind 0 is Done on the rename sheet: (sheet, old title, folder path).
 * Kinds 1 and 2 are the options icon of a downloaded file and of a folder video: (holder, file, adapter),
 * told to the adapter's listener with the icon, which anchors the menu.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ItemClickListener(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                RenameBottomSheet.onDoneClicked((RenameBottomSheet) first, (String) second, (String) third, view);
                return;
            case 1:
                ((DownloadedAdapter) third).listener.onOptionClick((FileDownloaded) second, view);
                return;
            default:
                FolderVideosAdapter adapter = (FolderVideosAdapter) third;
                if (adapter.selectionListener != null) {
                    adapter.selectionListener.onOptionClick((FileDownloaded) second, view);
                }
        }
    }
}
