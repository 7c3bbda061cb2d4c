/*
 * Carries out bookmark actions for a bookmark list that is shown as a fragment. showMenu anchors a
 * menu_bookmark popup at the view and routes item clicks to a BookmarkMenuItemClickListener built
 * with selector 4. openLink sends the URL as a fragment result, then triggers a back press.
 */
package app.bookmarks;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.extensions.AppExtensionsKt;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.dialogs.bookmarks.BookmarkFragment;
import com.example.downloader.utils.Utils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Bookmark actions for the list shown as a full fragment. After sending the link it goes back
 * through the activity's dispatcher instead of dismissing a sheet.
 */
public final class FragmentBookmarkListener implements BookmarkClickListener {

    @NotNull
    public final BookmarkFragment fragment;

    public FragmentBookmarkListener(@NotNull BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showMenu(@NotNull Bookmark bookmark, @NotNull View view) {

        Intrinsics.checkNotNullParameter(bookmark, "bookmark");
        Intrinsics.checkNotNullParameter(view, "view");

        FragmentActivity activity = this.fragment.getActivity();

        // A detached fragment has no activity, so no menu is shown.
        if (activity != null) {

            BookmarkFragment bookmarkFragment = this.fragment;

            PopupMenu popupMenu = AppExtensionsKt.createPopupMenu(view, false);
            popupMenu.setOnMenuItemClickListener(new BookmarkMenuItemClickListener(this, bookmark, activity, bookmarkFragment, 4));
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

        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            FragmentManager parent = activity.getSupportFragmentManager();
            if (parent != null) {
                // The result goes to the activity's fragment manager under fragment_listener with
                // new_tab false, and it is kept there until a listener for that key reads it.
                parent.setFragmentResult("fragment_listener", bundle);
            }
        }

        // The activity is looked up again rather than reused, and a null result skips only the
        // back press, not the result already sent.
        FragmentActivity activity2 = this.fragment.getActivity();
        if (activity2 != null) {
            OnBackPressedDispatcher onBackPressedDispatcher = activity2.getOnBackPressedDispatcher();
            if (onBackPressedDispatcher != null) {
                // The dispatcher runs its topmost enabled callback, such as a registered
                // BookmarkBackCallback, or else the activity's default back handling.
                onBackPressedDispatcher.onBackPressed();
            }
        }

    }
}
