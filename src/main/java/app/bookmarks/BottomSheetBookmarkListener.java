package app.bookmarks;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.w2_2;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.u0_2;

import app.extensions.AppExtensionsKt;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.dialogs.bookmarks.BookmarkBottomSheet;
import com.example.downloader.utils.Utils;

import nc.i_2;

import org.jetbrains.annotations.NotNull;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Bookmark actions for the list shown in a bottom sheet. Opening a link also dismisses the sheet.
 */
public final class BottomSheetBookmarkListener implements BookmarkClickListener {

    @NotNull
    public final BookmarkBottomSheet sheet;

    public BottomSheetBookmarkListener(@NotNull BookmarkBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void showMenu(@NotNull Bookmark bookmark, @NotNull View view) {

        i_2.q(bookmark, "bookmark");
        i_2.q(view, "view");

        a0_2 activity = this.sheet.getActivity();

        // While getActivity() returns null, no menu is built and the call does nothing.
        if (activity != null) {

            BookmarkBottomSheet bottomSheet = this.sheet;

            w2_2 popupMenu = AppExtensionsKt.createPopupMenu(view, false);
            // This matches FragmentBookmarkListener except for the last argument, which is 3 here
            // and 4 there.
            popupMenu.e = new androidx.fragment.app.e_2(this, bookmark, activity, bottomSheet, 3);
            popupMenu.a().inflate(R.menu.menu_bookmark, popupMenu.b);
            popupMenu.b();
            popupMenu.c();
            Utils.postDelayedMainAction();

        }
    }

    @Override
    public void openLink(@NotNull Bookmark bookmark) {

        i_2.q(bookmark, "bookmark");
        Bundle bundle = new Bundle();
        // new_tab is always false from this listener, and link carries the bookmark's URL.
        bundle.putBoolean("new_tab", false);
        bundle.putString("link", bookmark.getUrl());

        a0_2 activity = this.sheet.getActivity();
        if (activity != null) {
            u0_2 parent = activity.B();
            if (parent != null) {
                parent.b0(bundle, "fragment_listener");
            }
        }

        // The sheet is dismissed even when no activity or parent was found, so it always closes
        // after a tap.
        this.sheet.dismiss();
    }
}
