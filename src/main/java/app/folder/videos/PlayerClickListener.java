/*
 * Click listener for the player screen that forwards a view click to one of PlayerFragment's
 * static handlers, chosen by the mode given at construction.
 */
package app.folder.videos;

import android.view.View;

import com.example.downloader.ui.player.PlayerFragment;

public final class PlayerClickListener implements View.OnClickListener {
    public final int mode;
    public final PlayerFragment fragment;

    public PlayerClickListener(PlayerFragment playerFragment, int mode) {
        this.mode = mode;
        this.fragment = playerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 calls onAllVideosClick; any other value, not only 1, calls onProClick.
        switch (mode) {
            case 0:
                PlayerFragment.onAllVideosClick(fragment, view);
                return;
            default:
                PlayerFragment.onProClick(fragment, view);
                return;
        }
    }
}
