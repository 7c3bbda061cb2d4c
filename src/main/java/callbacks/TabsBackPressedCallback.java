/*
 * Back handler that pops the top entry off the back stack of the activity's nav controller, so
 * Back leaves the tabs screen. It is created enabled.
 */
package callbacks;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import app.extensions.AppExtensionsKt;

import com.example.downloader.ui.tabs.TabsFragment;

/** Back on the tabs screen leaves it, as HistoryBackCallback does for history. */
public final class TabsBackPressedCallback extends OnBackPressedCallback {
    public final TabsFragment fragment;

    public TabsBackPressedCallback(TabsFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        // getActivity is null once the fragment is detached; the press is then consumed and
        // nothing happens.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            AppExtensionsKt.getNavController2(activity).popBackStack();
        }
    }
}
