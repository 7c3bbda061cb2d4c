/*
 * Sends home-screen clicks to one of four static fragment handlers chosen by kind: new tab, see
 * all, settings or paste.
 */
package app.ui.listeners;

import android.view.View;

import com.example.downloader.ui.home.HomeFragment;

public final class HomeClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        HomeFragment homeFragment = this.fragment;
        switch (kind) {
            case 0:
                HomeFragment.onNewTabClick(homeFragment, view);
                return;
            case 1:
                HomeFragment.onSeeAllClick(homeFragment, view);
                return;
            case 2:
                HomeFragment.onSettingsClick(homeFragment, view);
                return;
            // Any value other than 0, 1 or 2 reaches the paste handler, so an unexpected kind
            // still triggers that handler.
            default:
                HomeFragment.onPasteClick(homeFragment, view);
                return;
        }
    }
}
