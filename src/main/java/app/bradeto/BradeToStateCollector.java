/*
 * One collector class serves three flows of the fragment, chosen by mode. Mode 0 takes the video
 * list, mode 1 takes the selection-mode Boolean, and any other mode takes the list of selected
 * items. emit handles mode 1 inline and sends both list modes to onListCollected, which switches
 * on mode again. Every path needs fragment.adapter to be set first, or it throws an
 * uninitialized-property exception naming "adapter". Each path returns Unit at once without
 * suspending.
 */
package app.bradeto;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.example.downloader.ui.vault.bradeto.BradeToFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import app.downloads.ui.DownloadedAdapter;
import app.extensions.AppExtensionsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

import video.downloader.allvideodownloader.videosaver.R;

public final class BradeToStateCollector implements FlowCollector {

    // 0: video list, 1: selection mode flag, otherwise selected items
    public final int mode;
    public final BradeToFragment fragment;

    public BradeToStateCollector(BradeToFragment bradeToFragment, int i) {
        this.mode = i;
        this.fragment = bradeToFragment;
    }

    /**
     * Called with either the full list (mode 0) or the selected items (any mode other than 0 and
     * 1).
     */
    public final Object onListCollected(List list) {
        Unit unit = Unit.INSTANCE;
        int i = 0;
        BradeToFragment bradeToFragment = this.fragment;
        switch (this.mode) {
            case 0:
                // 0 and 8 are View.VISIBLE and View.GONE, so the empty layout shows only when the
                // list has no items.
                bradeToFragment.getBinding().layoutEmpty.setVisibility(list.isEmpty() ? 0 : 8);
                Log.i("BradeToFragment", "setListeners: " + list);
                DownloadedAdapter downloadedAdapter = bradeToFragment.adapter;
                if (downloadedAdapter != null) {
                    downloadedAdapter.differ.submitList(list);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                // Never reached, because the call above always throws.
                throw null;
            default:
                // The title shows the selected count only while the isLoading flag is true.
                // Otherwise the title is left as it is.
                if (((Boolean) bradeToFragment.getViewModel().isLoading.getValue()).booleanValue()) {
                    TextView textView = bradeToFragment.getBinding().textViewTitle;
                    String string = bradeToFragment.getString(R.string.selected_text, Integer.valueOf(list.size()));
                    textView.setText(string);
                }
                int size = list.size();
                DownloadedAdapter downloadedAdapter2 = bradeToFragment.adapter;
                if (downloadedAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // The select-all icon turns on only when every listed item is selected and the
                // list is not empty. For example, 3 selected of 3 gives ic_selected_all, and 0 of
                // 0 gives ic_select_all.
                if (size == downloadedAdapter2.getCurrentList().size() && (true ^ list.isEmpty())) {
                    i = 1;
                }
                bradeToFragment.getBinding().imageViewSelectAll.setImageResource(i != 0 ? R.drawable.ic_selected_all : R.drawable.ic_select_all);
                return unit;
        }
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Dispatches on mode. The Boolean case is handled here, and both list cases go to
        // onListCollected.
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                return onListCollected((List) obj);
            case 1:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                BradeToFragment bradeToFragment = this.fragment;
                // Turning selection on sets the adapter flag and calls notifyDataSetChanged so
                // every row is redrawn in selection state. It then shows the selection group,
                // hides the more button and the add button, and sets the title to a count of 0.
                if (booleanValue) {
                    DownloadedAdapter downloadedAdapter = bradeToFragment.adapter;
                    if (downloadedAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    downloadedAdapter.selectionActive = true;
                    downloadedAdapter.notifyDataSetChanged();
                    Group groupSelection = bradeToFragment.getBinding().groupSelection;
                    // Throws at once if the binding returned no view, rather than failing later
                    // inside makeVisible.
                    Intrinsics.checkNotNullExpressionValue(groupSelection, "groupSelection");
                    AppExtensionsKt.makeVisible(groupSelection);
                    ImageView imageViewMore = bradeToFragment.getBinding().imageViewMore;
                    Intrinsics.checkNotNullExpressionValue(imageViewMore, "imageViewMore");
                    AppExtensionsKt.hide(imageViewMore);
                    FloatingActionButton fabAdd = bradeToFragment.getBinding().fabAdd;
                    Intrinsics.checkNotNullExpressionValue(fabAdd, "fabAdd");
                    AppExtensionsKt.hide(fabAdd);
                    bradeToFragment.getBinding().textViewTitle.setText(bradeToFragment.getString(R.string.selected_text, 0));
                } else {
                    Group groupSelection2 = bradeToFragment.getBinding().groupSelection;
                    Intrinsics.checkNotNullExpressionValue(groupSelection2, "groupSelection");
                    AppExtensionsKt.hide(groupSelection2);
                    ImageView imageViewMore2 = bradeToFragment.getBinding().imageViewMore;
                    Intrinsics.checkNotNullExpressionValue(imageViewMore2, "imageViewMore");
                    AppExtensionsKt.makeVisible(imageViewMore2);
                    FloatingActionButton fabAdd2 = bradeToFragment.getBinding().fabAdd;
                    Intrinsics.checkNotNullExpressionValue(fabAdd2, "fabAdd");
                    AppExtensionsKt.makeVisible(fabAdd2);
                    DownloadedAdapter downloadedAdapter2 = bradeToFragment.adapter;
                    if (downloadedAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    } else if (downloadedAdapter2.selectionActive) {
                        Log.i("DownloadedAdapter", "resetList: ");
                        downloadedAdapter2.selectionActive = false;
                        downloadedAdapter2.clearSelection();
                    }
                    // The title goes back to the plain private-videos text, replacing the
                    // selected-count text.
                    bradeToFragment.getBinding().textViewTitle.setText(bradeToFragment.getString(R.string.private_videos));
                }
                return unit;
            default:
                return onListCollected((List) obj);
        }
    }
}
