package app.bookmarks;

import android.os.Bundle;
import android.view.View;

import androidx.activity.l_2;
import androidx.activity.s_2;
import androidx.appcompat.widget.w2_2;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.u0_2;

import app.extensions.AppExtensionsKt;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.dialogs.bookmarks.BookmarkFragment;
import com.example.downloader.utils.Utils;

import nc.i_2;

import org.jetbrains.annotations.NotNull;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Bookmark actions for the list shown as a full fragment. After sending the link it calls c() on
 * activity2.j instead of dismissing a sheet.
 */
public final class FragmentBookmarkListener implements BookmarkClickListener {

    @NotNull
    public final BookmarkFragment fragment;

    public FragmentBookmarkListener(@NotNull BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showMenu(@NotNull Bookmark bookmark, @NotNull View view) {

        i_2.q(bookmark, "bookmark");
        i_2.q(view, "view");

        a0_2 activity = this.fragment.getActivity();

        // While the fragment is detached, no menu is built and the call does nothing.
        if (activity != null) {

            BookmarkFragment bookmarkFragment = this.fragment;

            w2_2 popupMenu = AppExtensionsKt.createPopupMenu(view, false);
            // The last argument is 4 here and 3 in BottomSheetBookmarkListener. It is the only
            // difference between the two menu setups.
            popupMenu.e = new androidx.fragment.app.e_2(this, bookmark, activity, bookmarkFragment, 4);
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
        // This is the same bundle the sheet listener sends: new_tab false and link set to the URL.
        bundle.putBoolean("new_tab", false);
        bundle.putString("link", bookmark.getUrl());

        a0_2 activity = this.fragment.getActivity();
        if (activity != null) {
            u0_2 parent = activity.B();
            if (parent != null) {
                parent.b0(bundle, "fragment_listener");
            }
        }

        // The activity is fetched again. This step runs even if the first block found no parent,
        // and it is skipped only while detached.
        l_2 activity2 = this.fragment.getActivity();
        if (activity2 != null) {
            s_2 onBackPressedDispatcher = activity2.j;
            if (onBackPressedDispatcher != null) {
                onBackPressedDispatcher.c();
            }
        }

    }
}
