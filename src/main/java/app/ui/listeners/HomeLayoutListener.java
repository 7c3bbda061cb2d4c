/*
 * Waits for one layout pass of a view, then stores the fragment's topOffset as MARGIN plus that
 * view's height in pixels.
 */
package app.ui.listeners;

import android.view.View;

import com.example.downloader.ui.home.HomeFragment;

public final class HomeLayoutListener implements View.OnLayoutChangeListener {
    public final HomeFragment fragment;

    public HomeLayoutListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        nc.i_2.q(view, "view");
        // Removed first, so later layout passes do not recompute the offset.
        view.removeOnLayoutChangeListener(this);
        this.fragment.topOffset = this.fragment.MARGIN + ((float) view.getHeight());
    }
}
