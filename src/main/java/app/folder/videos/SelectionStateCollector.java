/*
 * Keeps the folder videos toolbar and selection controls in step with two flows, chosen by the
 * mode fixed at construction. In mode 0, true reveals the selection views, while false restores
 * the folder name as the title, hides them, empties the view model's folderListFlow and resets the
 * adapter's selection. In other modes each selected-items list shows its count in the title,
 * mirrors non-emptiness into isLoadingFlow and switches the select-all icon.
 */
package app.folder.videos;

import android.util.Log;

import androidx.constraintlayout.widget.Group;

import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.player.FolderVideosFragment;
import com.example.downloader.ui.player.allvideos.AllVideosViewModel;

import app.extensions.AppExtensionsKt;
import app.listeners.FileDownloadedMultiSelectListener;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import video.downloader.allvideodownloader.videosaver.R;

public final class SelectionStateCollector implements FlowCollector {
    public final int mode;
    public final FolderVideosFragment fragment;

    public SelectionStateCollector(FolderVideosFragment folderVideosFragment, int mode) {
        this.mode = mode;
        this.fragment = folderVideosFragment;
    }

    // Mode 0 collects the selection-mode flag, any other mode the selected items
    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int currentMode = this.mode;
        boolean allSelected = false;
        FolderVideosFragment folderVideosFragment = this.fragment;
        switch (currentMode) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                if (!booleanValue) {
                    folderVideosFragment.getBinding().folderVideosToolbarTitle.setText(folderVideosFragment.getFolderName());
                    Group selectionViews = folderVideosFragment.getBinding().selectionViews;
                    AppExtensionsKt.hide(selectionViews);
                    AllVideosViewModel viewModel = folderVideosFragment.getViewModel();
                    ArrayList<FileDownloaded> folderList = new ArrayList<>();
                    viewModel.folderListFlow.setValue(folderList);
                    FolderVideosAdapter folderVideosAdapter = folderVideosFragment.getAdapter();
                    // The reset runs only while the adapter is still in selection mode, so a
                    // repeated false emission does not clear or redraw again; notifyDataSetChanged
                    // rebinds every row to drop overlays and re-enable the options buttons.
                    if (folderVideosAdapter.isSelectionMode) {
                        Log.i("FolderVideosAdapter", "resetList: ");
                        folderVideosAdapter.isSelectionMode = false;
                        folderVideosAdapter.selectedItems.clear();
                        FileDownloadedMultiSelectListener fileDownloadedMultiSelectListener = folderVideosAdapter.selectionListener;
                        if (fileDownloadedMultiSelectListener != null) {
                            // The listener is told after selectedItems is cleared, so it sees an
                            // empty selection.
                            fileDownloadedMultiSelectListener.onItemSelect();
                        }
                        folderVideosAdapter.notifyDataSetChanged();
                    }
                } else {
                    Group selectionViews2 = folderVideosFragment.getBinding().selectionViews;
                    AppExtensionsKt.makeVisible(selectionViews2);
                }
                return unit;
            default:
                List selectedItems = (List) obj;
                Collection collection = (Collection) selectedItems;
                // An empty list leaves the title unchanged; the mode 0 branch restores the folder
                // name when selection ends.
                if (!collection.isEmpty()) {
                    folderVideosFragment.getBinding().folderVideosToolbarTitle.setText(folderVideosFragment.getString(R.string.selected_text, new Integer(selectedItems.size())));
                }
                // A non-empty selection sets isLoadingFlow true, which makes the folder back
                // callback clear it instead of leaving the screen.
                folderVideosFragment.getViewModel().isLoadingFlow.setValue(!collection.isEmpty());
                // Only counts are compared, not contents: 3 selected of 3 shown picks the
                // selected-all icon, and an empty selection in an empty folder also counts as all
                // selected, since 0 equals 0.
                if (selectedItems.size() == folderVideosFragment.getCurrentList().size()) {
                    allSelected = true;
                }
                folderVideosFragment.getBinding().imageViewSelectAll.setImageResource(allSelected ? R.drawable.ic_selected_all : R.drawable.ic_select_all);
                return unit;
        }
    }
}
