/*
 * Handles taps in the home screen's overflow menu, dispatching on the string resource of the
 * chosen item. The actions open a tab, copy or share a link, navigate to history or bookmarks,
 * toggle desktop mode or add a bookmark. Each action first checks Utils.isClickAllowed. Whatever
 * item was tapped, the popup held statically by HomeMainFragment is dismissed at the end. The
 * handler reaches into the fragment's binding, its two view models and its bookmark field.
 */
package com.example.downloader.ui.home;

import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.ui.homemain.HomeMainFragment;
import com.example.downloader.utils.Utils;

import app.extensions.AppExtensionsKt;
import ui.adapters.MenuActionListener;
import app.extensions.PreferenceStore;

import video.downloader.allvideodownloader.videosaver.R;

public final class HomeMenuClickListener implements MenuActionListener
{
    public final HomeFragment fragment;
    public final FragmentActivity activity;
    
    public HomeMenuClickListener(final HomeFragment fragment, final FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }
    
    @Override
    public final void onMenuItemClick(final int stringRes) {
        final HomeFragment fragment = this.fragment;
        if (stringRes == R.string.new_tab || stringRes == R.string.new_incognito_tab) {
            final Utils utils = Utils.INSTANCE;
            // When isClickAllowed returns false the tap is ignored, though the popup is still
            // dismissed below.
            if (Utils.isClickAllowed()) {
                if (stringRes == R.string.new_incognito_tab) {
                    fragment.sendLogToFirebase("Incognitetab");
                }
                // The flag passed to insertNewTab is true only for the incognito item.
                fragment.getParentViewModel().insertNewTab(stringRes == R.string.new_incognito_tab);
            }
        }
        else {
            final FragmentActivity activity = this.activity;
            if (stringRes == R.string.copy_link) {
                final Utils utils = Utils.INSTANCE;
                if (Utils.isClickAllowed()) {
                    // Copies whatever is in the search box, which may be typed text rather than
                    // the address of the loaded page.
                    AppExtensionsKt.copyToClipboard(activity, fragment.getBinding().editTextSearchWeb.getText().toString());
                    final ConstraintLayout rootLayout = fragment.getBinding().root;
                    final String string = activity.getString(R.string.link_copied);
                    AppExtensionsKt.showSnackBar(rootLayout, string);
                }
            }
            else if (stringRes == R.string.share) {
                final Utils utils = Utils.INSTANCE;
                if (Utils.isClickAllowed()) {
                    // Shares a store page address built from this app's package name, not the page
                    // currently open.
                    AppExtensionsKt.shareText(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                }
            }
            else if (stringRes == R.string.history) {
                final Utils utils = Utils.INSTANCE;
                // Navigation also requires isRequiredDestination; the action id is defined from
                // the main fragment destination.
                if (Utils.isClickAllowed() && fragment.isRequiredDestination()) {
                    fragment.sendLogToFirebase("MenuHistoryBtn");
                    AppExtensionsKt.getNavController(activity).navigate(R.id.action_mainFragment_to_historyFragment, null);
                }
            }
            else if (stringRes == R.string.desktop_mode) {
                final Utils utils = Utils.INSTANCE;
                if (Utils.isClickAllowed()) {
                    final FragmentActivity currentActivity = fragment.getActivity();
                    if (currentActivity != null) {
                        // Reads the current mode and stores its opposite; for example, a current
                        // value of false stores true. setupDesktopMode then applies the setting,
                        // and the reload requests the page again under it.
                        final boolean desktopMode = !AppExtensionsKt.isDesktopMode(currentActivity);
                        PreferenceStore.getInstance(currentActivity).putBoolean("desktop_mode", desktopMode);
                        fragment.setupDesktopMode();
                        fragment.getBinding().webView.reload();
                    }
                }
            }
            else if (stringRes == R.string.bookmarks) {
                final Utils utils = Utils.INSTANCE;
                if (Utils.isClickAllowed() && fragment.isRequiredDestination()) {
                    fragment.sendLogToFirebase("MenuBookmarksBtn");
                    AppExtensionsKt.getNavController(activity).navigate(R.id.action_mainFragment_to_bookmarkFragment, null);
                }
            }
            else if (stringRes == R.string.add_bookmark) {
                final Utils utils = Utils.INSTANCE;
                if (Utils.isClickAllowed()) {
                    final HomeViewModel viewModel = fragment.getViewModel();
                    final Bookmark bookmark = fragment.bookmark;
                    // The callback receives both the fragment and the activity so it can report
                    // the outcome once addBookmark finishes.
                    final BookmarkResultCallback onAdded = new BookmarkResultCallback(fragment, activity);
                    viewModel.getClass();
                    viewModel.addBookmark(bookmark, onAdded);
                }
            }
        }
        HomeMainFragment.Companion.getClass();
        // The popup is a static field on the companion and is null when no popup exists, hence the
        // check.
        final PopupWindow popupWindow = HomeMainFragment.mPopupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
