/*
 * Collects flow values for DownloadedFragment, and the mode given to the constructor picks the
 * branch. Mode 0 takes a Boolean: true shows the selection views, and false restores the folder
 * title, hides them, empties the view model's downloading files and ends any active adapter
 * selection. Every other mode takes the list of selected files. It updates the toolbar count and
 * the select-all icon and sets isLoading to whether the list is non-empty.
 */
package app.downloads.ui;

import android.util.Log;

import androidx.constraintlayout.widget.Group;

import app.extensions.AppExtensionsKt;

import com.example.downloader.ui.downloads.downloaded.DownloadedFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import video.downloader.allvideodownloader.videosaver.R;

public final class DownloadedFragmentCollector implements FlowCollector {
    private final int mode;
    private final DownloadedFragment fragment;

    @Nullable
    @Override
    public Object emit(Object value, @NotNull Continuation continuation) {
        Unit u = Unit.INSTANCE;
        switch(mode){
            default:

                List list = (List)value;
                // An empty list leaves the toolbar title as it was.
                if (!list.isEmpty() ) {
                    this.fragment.getBinding().downloadedToolbarTitle.setText((CharSequence)fragment.getString(R.string.selected_text,list.size()));
                }

                // Compares counts only: 3 selected of 3 shows the selected-all icon, and so does 0
                // of 0.
                boolean isSelected = list.size() == fragment.getCurrentList().size();
                this.fragment.getViewModel().isLoading.setValue(list.isEmpty() ^true);
                this.fragment.getBinding().imageViewSelectAll.setImageResource(isSelected?R.drawable.ic_selected_all:R.drawable.ic_select_all);
                return u;
            case 0:
                boolean isLoading = ((Boolean)value).booleanValue();

                if (isLoading) {
                    Group selectionViews = this.fragment.getBinding().selectionViews;
                    Intrinsics.checkNotNullExpressionValue(selectionViews, "selectionViews");
                    AppExtensionsKt.makeVisible(selectionViews);
                    return u;
                }

                this.fragment.getBinding().downloadedToolbarTitle.setText((CharSequence)fragment.folderName);
                Group selectionViews = this.fragment.getBinding().selectionViews;
                Intrinsics.checkNotNullExpressionValue(selectionViews, "selectionViews");
                AppExtensionsKt.hide(selectionViews);
                // Resets the selected files to an empty list when selection mode ends.
                this.fragment.getViewModel().setDownloadingFiles(new ArrayList());
                if(fragment.getAdapter().selectionActive){
                    Log.i("DownloadedAdapter", "resetList: ");

                    // The flag is cleared before clearSelection because clearSelection does not
                    // change it.
                    fragment.getAdapter().selectionActive = false;
                    fragment.getAdapter().clearSelection();

                }



                return u;
        }

    }

    public DownloadedFragmentCollector(final DownloadedFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
