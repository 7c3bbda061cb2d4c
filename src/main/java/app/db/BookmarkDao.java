/*
 * Runs Bookmark reads and writes against a RoomDatabase. Each write checks that it is not inside a
 * suspending transaction, then wraps one adapter call in begin, set-successful and end, so a throw
 * rolls it back. The adapters and the prepared statement are built once in the constructor from
 * this DAO and the database. getAll returns a Flow that reruns its SELECT through a DaoCallable
 * whenever Room reports a change to the Bookmark table.
 */
package app.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.example.downloader.dialogs.bookmarks.Bookmark;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * The Bookmark table.
 */
public final class BookmarkDao {
    public final RoomDatabase __db;
    public final InsertAdapter __insertionAdapterOfBookmark;
    public final UpdateAdapter __deletionAdapterOfBookmark;
    public final UpdateAdapter __updateAdapterOfBookmark;
    public final StatementAdapter __preparedStmtOfUpdateBookmark;

    public BookmarkDao(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfBookmark = new InsertAdapter(this, database, 3);
        this.__deletionAdapterOfBookmark = new UpdateAdapter(this, database, 5);
        this.__updateAdapterOfBookmark = new UpdateAdapter(this, database, 6);
        this.__preparedStmtOfUpdateBookmark = new StatementAdapter(this, database, 7);
    }

    public final void insert(Bookmark bookmark) {
        // This is a blocking call. Room checks the thread in beginTransaction, so it must run off
        // the main thread unless main-thread queries are allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBookmark.insert(bookmark);
            // If insert throws, this line is skipped and endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public final void delete(Bookmark bookmark) {
        handle(__deletionAdapterOfBookmark, bookmark);
    }

    public final void update(Bookmark bookmark) {
        handle(__updateAdapterOfBookmark, bookmark);
    }

    /** Sets the logo and title of the bookmarks with this url. */
    public final void updateBookmark(String logoUrl, String title, String url) {
        FileDownloadedDao.run(__db, __preparedStmtOfUpdateBookmark, logoUrl, title, url);
    }

    /** Every bookmark, re-emitted whenever the table changes. */
    public final Flow<List<Bookmark>> getAll() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Bookmark", 0);
        // false means the query is not run inside a transaction. The statement stays in the
        // callable and is reused on every emission.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"Bookmark"}, new DaoCallable(3, this, statement));
    }

    private void handle(UpdateAdapter adapter, Bookmark bookmark) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            adapter.handle(bookmark);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
