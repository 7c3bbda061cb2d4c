/*
 * Carries out bookmark actions for a bottom sheet. showMenu opens a popup of menu_bookmark
 * anchored at the tapped view, and its item clicks go to a BookmarkMenuItemClickListener built
 * with selector 3. openLink sends the bookmark's URL back through the activity's fragment manager
 * and then closes the sheet.
 */
package app.bookmarks;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.extensions.AppExtensionsKt;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.dialogs.bookmarks.BookmarkBottomSheet;
import com.example.downloader.utils.Utils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import video.downloader.allvideodownloader.videosaver.R;

public final class BottomSheetBookmarkListener implements BookmarkClickListener {

    @NotNull
    public final BookmarkBottomSheet sheet;

    public BottomSheetBookmarkListener(@NotNull BookmarkBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void showMenu(@NotNull Bookmark bookmark, @NotNull View view) {

        Intrinsics.checkNotNullParameter(bookmark, "bookmark");
        Intrinsics.checkNotNullParameter(view, "view");

        FragmentActivity activity = this.sheet.getActivity();

        // A detached sheet has no activity to pass on, so no menu is shown.
        if (activity != null) {

            BookmarkBottomSheet bottomSheet = this.sheet;

            PopupMenu popupMenu = AppExtensionsKt.createPopupMenu(view, false);
            popupMenu.setOnMenuItemClickListener(new BookmarkMenuItemClickListener(this, bookmark, activity, bottomSheet, 3));
            popupMenu.getMenuInflater().inflate(R.menu.menu_bookmark, popupMenu.getMenu());
            popupMenu.setForceShowIcon(true);
            popupMenu.show();
            Utils.postDelayedMainAction();

        }
    }

    @Override
    public void openLink(@NotNull Bookmark bookmark) {

        Intrinsics.checkNotNullParameter(bookmark, "bookmark");
        Bundle bundle = new Bundle();
        bundle.putBoolean("new_tab", false);
        bundle.putString("link", bookmark.getUrl());

        FragmentActivity activity = this.sheet.getActivity();
        if (activity != null) {
            FragmentManager parent = activity.getSupportFragmentManager();
            if (parent != null) {
                // A listener set on this manager for the key fragment_listener receives the link
                // with new_tab false. If none is set yet, the manager keeps the result until one
                // is.
                parent.setFragmentResult("fragment_listener", bundle);
            }
        }

        // Runs whether or not the result could be sent, so the sheet closes even when it is
        // detached.
        this.sheet.dismiss();
    }
}
