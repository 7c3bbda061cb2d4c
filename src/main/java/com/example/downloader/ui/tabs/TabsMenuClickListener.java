/*
 * Handles a tap in the tabs popup menu, where each item is identified by its string resource id,
 * and passes it to the given TabsFragment.
 */
package com.example.downloader.ui.tabs;

import android.widget.PopupWindow;

import com.example.downloader.utils.Utils;

import ui.adapters.MenuActionListener;

import video.downloader.allvideodownloader.videosaver.R;

public final class TabsMenuClickListener implements MenuActionListener {
    public final TabsFragment fragment;
    public final PopupWindow window;

    public TabsMenuClickListener(TabsFragment tabsFragment, PopupWindow popupWindow) {
        this.fragment = tabsFragment;
        this.window = popupWindow;
    }

    @Override
    public void onMenuItemClick(int i) {
        if (i != R.string.new_tab && i != R.string.new_incognito_tab) {
            if (i == R.string.close_all_tabs) {
                Utils utils = Utils.INSTANCE;
                if (Utils.isSingleClickDialogAllowed()) {
                    this.fragment.openDeleteAllDialog();
                }
            } else if (i == R.string.close_current_tab) {
                Utils utils = Utils.INSTANCE;
                if (Utils.isClickAllowed()) {
                    this.fragment.closeCurrentTab();
                }
            }
        } else {
            TabsViewModel viewModel = this.fragment.getViewModel();
            // Both new-tab items share this branch and differ only in the incognito flag.
            boolean incognito = i == R.string.new_incognito_tab;
            TabInsertedCallback onTabInserted = new TabInsertedCallback(this.fragment);
            viewModel.insertNewTab(incognito, onTabInserted);
        }
        // Runs for every id, including unmatched ones and taps dropped by the click guards, so the
        // popup always closes.
        this.window.dismiss();
    }
}
