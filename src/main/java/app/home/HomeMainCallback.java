/*
 * Collects values from flows for HomeMainFragment and routes each one by the fixed kind given at
 * construction. Kinds 0 to 2 read the value as a Boolean that shows or hides ad views. Kind 3
 * reads it as FileData and shows a snackbar. Kind 4 reads it as the full tab list to build
 * fragments from, and any other kind reads it as tab positions to close. emit dispatches to
 * applyTabs or setAdVisibility, which branch on the same kind again, and every path returns
 * Unit.INSTANCE without suspending.
 */
package app.home;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.extensions.AppExtensionsKt;
import kotlinx.coroutines.flow.FlowCollector;
import android.util.Log;

import com.example.downloader.models.FileData;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.home.HomeFragment;
import com.example.downloader.ui.homemain.HomeMainFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class HomeMainCallback implements FlowCollector<Object> {
    public final int kind;
    public final HomeMainFragment fragment;

    public HomeMainCallback(HomeMainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final Object applyTabs(List closeable) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 4:
                Log.i("HomeMainFragment", "setListeners:all tabs " + closeable.size());
                // An empty list is skipped, so createFragmentList only ever receives at least one
                // tab.
                if (!((Collection) closeable).isEmpty()) {
                    this.fragment.createFragmentList(closeable);
                }
                return unit;
            default:
                if (!closeable.isEmpty()) {
                    // Each element is the position of a tab to close.
                    for (Number tmp : (List<Number>) closeable) {
                        int tabId = tmp.intValue();
                        // A position equal to the cache size has no cached tab behind it, so it is
                        // skipped instead of being passed to get.
                        if (tabId != this.fragment.getViewModel().getTabCache().size()) {
                            HomeFragment obj = (HomeFragment) this.fragment.getViewModel().getTabCache().get(tabId);
                            this.fragment.removeFragment(obj);
                            // The fragment is removed before its cache entry. Because remove
                            // shifts later entries down, each later position in the list is looked
                            // up in the already shortened cache.
                            this.fragment.getViewModel().getTabCache().remove(tabId);
                        }
                    }
                    // The selection is cleared and onTabsClosed runs once per batch, after every
                    // position is handled, and only when the list was non-empty.
                    this.fragment.getViewModel().getSelectedTabs().setValue(new ArrayList<>());
                    this.fragment.getViewModel().onTabsClosed();
                }
                return unit;
        }
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit;
        switch (this.kind) {
            case 0:
                // Kinds 0, 1 and 2 all pass through setAdVisibility, which branches on kind again
                // to pick the view.
                setAdVisibility((Boolean) obj);
                unit = Unit.INSTANCE;
                break;
            case 1:
                setAdVisibility((Boolean) obj);
                unit = Unit.INSTANCE;
                break;
            case 2:
                setAdVisibility((Boolean) obj);
                unit = Unit.INSTANCE;
                break;
            case 3:
                FileData fileData = (FileData) obj;
                // Null data is ignored. The snackbar appears only while the fragment is resumed
                // and its activity is a MainActivity; otherwise the value is dropped.
                if (fileData != null && this.fragment.isResumed()) {
                    FragmentActivity activity = this.fragment.getActivity();
                    MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                    if (mainActivity != null) {
                        mainActivity.showSnackBar(fileData);
                    }
                }
                unit = Unit.INSTANCE;
                break;
            case 4:
                // Kind 4 and the default both go through applyTabs, which does the real split
                // between building and closing tabs.
                applyTabs((List) obj);
                unit = Unit.INSTANCE;
                break;
            default:
                applyTabs((List) obj);
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }

    /**
     * Kind 0 shows or hides adNativeFrame and records the choice in showAdView. Kind 1 toggles
     * only nativeAdShadow. Any other kind acts only on true.
     */
    public final Object setAdVisibility(boolean bool) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                if (bool) {
                    this.fragment.showAdView = true;
                    AppExtensionsKt.makeVisible(this.fragment.getBinding().adNativeFrame);
                } else {
                    this.fragment.showAdView = false;
                    AppExtensionsKt.hide(this.fragment.getBinding().adNativeFrame);
                }
                return unit;
            case 1:
                if (bool) {
                    AppExtensionsKt.makeVisible(this.fragment.getBinding().nativeAdShadow);
                } else {
                    AppExtensionsKt.hide(this.fragment.getBinding().nativeAdShadow);
                }
                return unit;
            // Here true hides the frame and clears showAdView, while false leaves the frame as it
            // is.
            default:
                if (bool) {
                    this.fragment.showAdView = false;
                    AppExtensionsKt.hide(this.fragment.getBinding().adNativeFrame);
                }
                return unit;
        }
    }
}
