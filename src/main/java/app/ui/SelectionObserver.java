/*
 * Collects list emissions from a flow and updates AddBradeToFragment's screen. Mode 0 treats each
 * list as the full set of items: it toggles the empty-state layout and the lock and select-all
 * icons, then submits the list to the adapter. Any other mode treats the list as the selection: it
 * shows the selected count and switches the select-all icon when every item is selected. Both
 * modes need the fragment's adapter to be set first, or they throw.
 */
package app.ui;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.example.downloader.ui.vault.addprivate.AddBradeToFragment;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.downloads.ui.DownloadedAdapter;
import app.extensions.AppExtensionsKt;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.internal.Intrinsics;

import video.downloader.allvideodownloader.videosaver.R;

public final class SelectionObserver implements FlowCollector {
    public final int mode;
    public final AddBradeToFragment fragment;

    public SelectionObserver(AddBradeToFragment state, int mode) {
        this.mode = mode;
        this.fragment = state;
    }

    public final Object updateSelectionUi(List list) {
        boolean allSelected;
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        AddBradeToFragment fragment = this.fragment;
        // These are Android View visibility codes: 0 is VISIBLE and 8 is GONE.
        int visibility = 0;
        switch (mode) {
            case 0:
                // An empty list shows the empty-state layout and hides both icons; a non-empty
                // list does the reverse.
                if (list.isEmpty()) {
                    LinearLayoutCompat linearLayoutCompat = fragment.getBinding().llEmpty;
                    Intrinsics.checkNotNullExpressionValue(linearLayoutCompat, "llEmpty");
                    AppExtensionsKt.makeVisible(linearLayoutCompat);
                    ImageView imageView = fragment.getBinding().imageViewLock;
                    Intrinsics.checkNotNullExpressionValue(imageView, "imageViewLock");
                    AppExtensionsKt.hide(imageView);
                    ImageView imageView2 = fragment.getBinding().imageViewSelectAll;
                    Intrinsics.checkNotNullExpressionValue(imageView2, "imageViewSelectAll");
                    AppExtensionsKt.hide(imageView2);
                } else {
                    LinearLayoutCompat linearLayoutCompat2 = fragment.getBinding().llEmpty;
                    Intrinsics.checkNotNullExpressionValue(linearLayoutCompat2, "llEmpty");
                    AppExtensionsKt.hide(linearLayoutCompat2);
                    ImageView imageView3 = fragment.getBinding().imageViewLock;
                    Intrinsics.checkNotNullExpressionValue(imageView3, "imageViewLock");
                    AppExtensionsKt.makeVisible(imageView3);
                    ImageView imageView4 = fragment.getBinding().imageViewSelectAll;
                    Intrinsics.checkNotNullExpressionValue(imageView4, "imageViewSelectAll");
                    AppExtensionsKt.makeVisible(imageView4);
                }
                LinearLayoutCompat emptyLayout = fragment.getBinding().llEmpty;
                // Sets llEmpty again to the same state as above: VISIBLE for an empty list and
                // GONE otherwise.
                if (!list.isEmpty()) {
                    visibility = 8;
                }
                emptyLayout.setVisibility(visibility);
                Log.i("AddBradeToFragment", "setListeners: " + list);
                DownloadedAdapter downloadedAdapter = fragment.adapter;
                // adapter is a late-initialized property, and reading it before it is set throws
                // UninitializedPropertyAccessException.
                if (downloadedAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // The list reaches the adapter's differ only after the empty-state views have been
                // set.
                downloadedAdapter.differ.submitList(list);
                return unit;
            default:
                TextView textView2 = fragment.getBinding().selectedText;
                // The selected_text resource is formatted with the list size as its argument.
                String string = fragment.getString(R.string.selected_text, new Integer(list.size()));
                textView2.setText(string);
                int size = list.size();
                DownloadedAdapter downloadedAdapter2 = fragment.adapter;
                if (downloadedAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // All selected means a non-empty selection the same size as the adapter's current
                // list: 3 of 3 shows ic_selected_all, while 2 of 3 or 0 of 0 shows ic_select_all.
                if (size != downloadedAdapter2.getCurrentList().size() || !(!((Collection) list).isEmpty())) {
                    allSelected = false;
                } else {
                    allSelected = true;
                }
                fragment.getBinding().imageViewSelectAll.setImageResource(allSelected ? R.drawable.ic_selected_all : R.drawable.ic_select_all);
                return unit;
        }
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        // Both modes forward the cast list and return Unit right away, without suspending.
        switch (this.mode) {
            case 0:
                updateSelectionUi((List) obj);
                return unit;
            default:
                updateSelectionUi((List) obj);
                return unit;
        }
    }
}
