/*
 * Runs one of three HomeMainFragment actions, chosen by kind: kind 0 ends the double-back-to-exit
 * window, 1 runs the view-created action and any other kind runs the resume action, each on the
 * fragment passed in.
 */
package app.home;

import com.example.downloader.ui.homemain.HomeMainFragment;

public final class HomeMainRunnable implements Runnable {
    public final int kind;
    public final HomeMainFragment fragment;

    public HomeMainRunnable(HomeMainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The back-press window has passed; a single press no longer exits.
                this.fragment.doubleBackToExitPressedOnce = false;
                return;
            case 1:
                HomeMainFragment.onViewCreatedAction(this.fragment);
                return;
            default:
                HomeMainFragment.onResumeAction(this.fragment);
                return;
        }
    }
}
