/*
 * Deferred work for the home fragment: kind 0 runs its delayed resume handler, and any other kind
 * turns off full-screen mode on the hosting activity.
 */
package app.ui.listeners;

import androidx.fragment.app.FragmentActivity;

import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.home.HomeFragment;

public final class HomeDelayedTask implements Runnable {
    public final int kind;
    public final HomeFragment fragment;

    public HomeDelayedTask(HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        HomeFragment homeFragment = this.fragment;
        switch (kind) {
            case 0:
                HomeFragment.onDelayedResume(homeFragment);
                return;
            default:
                nc.i_2.q(homeFragment, "this$0");
                // getActivity returns null once the fragment is detached, and the host may not be
                // a MainActivity; in either case the task ends quietly instead of failing.
                FragmentActivity activity = homeFragment.getActivity();
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                if (mainActivity != null) {
                    mainActivity.setFullScreen(false);
                    return;
                }
                return;
        }
    }
}
