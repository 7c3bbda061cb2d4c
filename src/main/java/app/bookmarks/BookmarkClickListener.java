/*
 * Actions a bookmark row hands off: opening its link, and showing a menu anchored at a view.
 */
package app.bookmarks;

import android.view.View;

import com.example.downloader.dialogs.bookmarks.Bookmark;

public interface BookmarkClickListener {
    void openLink(Bookmark bookmark);

    void showMenu(Bookmark bookmark, View view);
}
