package app.bookmarks;

import android.view.View;

import com.example.downloader.dialogs.bookmarks.Bookmark;

/** A bookmark row's taps: type 0 (the row) opens the link, type 1 (the options icon) opens the row's menu. */
public final class BookmarkRowClickListener implements View.OnClickListener {
    public final BookmarkAdapter adapter;
    public final Bookmark bookmark;
    public final int type;

    public BookmarkRowClickListener(BookmarkAdapter adapter, Bookmark bookmark, int type) {
        this.adapter = adapter;
        this.bookmark = bookmark;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (type == 0) {
            adapter.clickListener.openLink(bookmark);
        } else {
            adapter.clickListener.showMenu(bookmark, view);
        }
    }
}
