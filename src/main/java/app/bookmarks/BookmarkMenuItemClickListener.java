/*
 * Handles a tap on one item of a bookmark row's popup menu. The host fragment is cast according to
 * kind to reach its view model and binding root, so kind must match the host's real class or the
 * cast throws. Open in new tab posts a bundle with new_tab and link under fragment_listener on the
 * activity's fragment manager, then closes the host. Share, copy and delete go through click
 * throttles in Utils, and unrecognised items return false.
 */
package app.bookmarks;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.extensions.AppExtensionsKt;

import com.example.downloader.dialogs.EditBookmarkBottomSheet;
import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.dialogs.bookmarks.BookmarkBottomSheet;
import com.example.downloader.dialogs.bookmarks.BookmarkFragment;
import com.example.downloader.ui.settings.SettingsViewModel;
import com.example.downloader.utils.Utils;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * The items of menu_bookmark for one bookmark row. kind 3: the row is in BookmarkBottomSheet,
 * kind 4: in BookmarkFragment. Open in new tab, share, copy and delete work as in the history
 * menu; edit opens EditBookmarkBottomSheet, whose result the host hears on its child manager.
 */
public final class BookmarkMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final BookmarkClickListener listener;
    public final Bookmark bookmark;
    public final FragmentActivity activity;
    public final Fragment host;
    public final int kind;

    public BookmarkMenuItemClickListener(BookmarkClickListener listener, Bookmark bookmark, FragmentActivity activity, Fragment host, int kind) {
        this.listener = listener;
        this.bookmark = bookmark;
        this.activity = activity;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Both lookups run for every item, including items that do not use them. Any kind other
        // than 3 is treated as BookmarkFragment.
        SettingsViewModel viewModel = kind == 3 ? ((BookmarkBottomSheet) host).getViewModel() : ((BookmarkFragment) host).getViewModel();
        ViewGroup root = kind == 3 ? ((BookmarkBottomSheet) host).getBinding().root : ((BookmarkFragment) host).getBinding().root;
        if (itemId == R.id.openInNewTab) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("new_tab", true);
            bundle.putString("link", bookmark.getUrl());
            // The result is posted to the activity's manager rather than the host's, so a listener
            // registered there still receives it after the host closes.
            activity.getSupportFragmentManager().setFragmentResult("fragment_listener", bundle);
            if (kind == 3) {
                ((BookmarkBottomSheet) host).dismiss();
            } else {
                // A BookmarkFragment is left by dispatching back, which runs whatever back
                // handling is registered on the activity.
                activity.getOnBackPressedDispatcher().onBackPressed();
            }
        } else if (itemId == R.id.edit) {
            // Items that open something use isSingleClickDialogAllowed, while copy and delete use
            // isClickAllowed; these are two separate throttles.
            if (Utils.isSingleClickDialogAllowed()) {
                Bundle arguments = new Bundle();
                // copy with the bookmark's own four values gives the sheet a separate instance
                // from the one shown in the list.
                arguments.putParcelable(EditBookmarkBottomSheet.BOOKMARK, bookmark.copy(bookmark.getId(), bookmark.getTitle(), bookmark.getUrl(), bookmark.getLogoUrl()));
                EditBookmarkBottomSheet sheet = new EditBookmarkBottomSheet();
                sheet.setArguments(arguments);
                sheet.show(host.getChildFragmentManager(), EditBookmarkBottomSheet.TAG);
            }
        } else if (itemId == R.id.share) {
            if (Utils.isSingleClickDialogAllowed()) {
                AppExtensionsKt.shareText(activity, bookmark.getUrl());
            }
        } else if (itemId == R.id.copyLink) {
            if (Utils.isClickAllowed()) {
                AppExtensionsKt.copyToClipboard(activity, bookmark.getUrl());
                // The snackbar attaches to the host's binding root chosen above.
                AppExtensionsKt.showSnackBar(root, host.getString(R.string.link_copied));
            }
        } else if (itemId == R.id.delete) {
            if (Utils.isClickAllowed()) {
                // Deletion goes only through the view model; this listener does not touch the
                // adapter's list.
                viewModel.deleteBookmark(bookmark);
            }
        } else {
            // Returning false tells PopupMenu that the item was not handled here.
            return false;
        }
        return true;
    }
}
