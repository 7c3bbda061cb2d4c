/*
 * Implements every DAO's Callable as one class that switches on kind. The write kinds take the
 * DAO's insertion adapter and run it inside a transaction, returning the new id or Unit. The read
 * kinds run arg as a query on the DAO's database through DBUtil and map rows by column name in
 * readAll. A Flow built by CoroutinesRoom calls the same callable again on each table change,
 * which is why call does not release the query. queryList is the one-shot path for blocking reads
 * and releases its own query.
 */
package app.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.models.FileData;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.history.models.History;
import com.example.downloader.ui.tabs.Tab;
import com.example.downloader.ui.whatsapp.status.model.Status;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

import static androidx.room.util.CursorUtil.getColumnIndexOrThrow;

/**
 * The DAOs' callables, chosen by kind. Kinds 0 to 4 read every row of their query as FileData,
 * FileDownloaded, History, Bookmark or Status, kind 6 reads a count; these keep their query for
 * the next run of a Flow and release it in finalize. Kind 5 inserts a Tab and returns its id,
 * kind 7 inserts a FileDownloaded.
 */
public final class DaoCallable implements Callable {
    public final int kind;
    public final Object dao;
    /**
     * arg is the entity to insert for kinds 5 and 7, and a RoomSQLiteQuery for every other kind.
     */
    public final Object arg;

    public DaoCallable(int kind, Object dao, Object arg) {
        this.kind = kind;
        this.dao = dao;
        this.arg = arg;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 5: {
                TabDao tabDao = (TabDao) this.dao;
                tabDao.__db.beginTransaction();
                try {
                    // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the insert back.
                    long id = tabDao.tabInsertionAdapter.insertAndReturnId(this.arg);
                    tabDao.__db.setTransactionSuccessful();
                    return Long.valueOf(id);
                } finally {
                    tabDao.__db.endTransaction();
                }
            }
            case 7: {
                FileDownloadedDao fileDao = (FileDownloadedDao) this.dao;
                fileDao.__db.beginTransaction();
                try {
                    fileDao.__insertionAdapterOfFileDownloaded.insert(this.arg);
                    fileDao.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    fileDao.__db.endTransaction();
                }
            }
            default:
                // maybeCopy is false, so the cursor is read directly rather than copied into
                // memory first, and no cancellation signal is given.
                Cursor cursor = DBUtil.query(database(), (SupportSQLiteQuery) this.arg, false, null);
                try {
                    // Kind 6 yields the first column of the first row, or 0 when there are no
                    // rows. For example, a COUNT(*) over 12 rows gives 12, and an empty result
                    // gives 0.
                    return this.kind == 6 ? Integer.valueOf(cursor.moveToFirst() ? cursor.getInt(0) : 0) : readAll(this.kind, cursor);
                } finally {
                    cursor.close();
                }
        }
    }

    /**
     * A DAO that matches none of the first four types is cast to StatusDao, so a read kind run
     * against any other DAO type throws ClassCastException. The write kinds never come here.
     */
    private androidx.room.RoomDatabase database() {
        if (this.dao instanceof FileDao) return ((FileDao) this.dao).__db;
        if (this.dao instanceof FileDownloadedDao) return ((FileDownloadedDao) this.dao).__db;
        if (this.dao instanceof HistoryDao) return ((HistoryDao) this.dao).__db;
        if (this.dao instanceof BookmarkDao) return ((BookmarkDao) this.dao).__db;
        return ((StatusDao) this.dao).__db;
    }

    /** Reads every row of cursor as the entity of kind, in cursor order. */
    public static ArrayList readAll(int kind, Cursor cursor) {
        // getCount sizes the list up front. moveToNext starts before the first row and visits each
        // row once, so an empty cursor returns an empty list.
        ArrayList result = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            switch (kind) {
                case 0:
                    // getColumnIndexOrThrow makes a missing column throw IllegalArgumentException
                    // rather than read from a wrong index.
                    result.add(new FileData(readId(cursor), string(cursor, "title"), string(cursor, "mimeType"), string(cursor, "quality"), string(cursor, "url"), string(cursor, "thumbnail"), string(cursor, "website"), cursor.getLong(getColumnIndexOrThrow(cursor, "createdAt")), cursor.getInt(getColumnIndexOrThrow(cursor, "percentage")), cursor.getLong(getColumnIndexOrThrow(cursor, "downloadedSize")), cursor.getLong(getColumnIndexOrThrow(cursor, "size")), cursor.getInt(getColumnIndexOrThrow(cursor, "status")), cursor.getLong(getColumnIndexOrThrow(cursor, "downloadSpeed")), cursor.getLong(getColumnIndexOrThrow(cursor, "downloadSpeedIncreased")), string(cursor, "filePath")));
                    break;
                case 1:
                    // isPrivate is stored as an integer, and any non-zero value reads as true;
                    // isVideo and isDownloaded below work the same way.
                    result.add(new FileDownloaded(readId(cursor), string(cursor, "title"), string(cursor, "mimeType"), string(cursor, "quality"), cursor.getLong(getColumnIndexOrThrow(cursor, "size")), string(cursor, "website"), string(cursor, "filePath"), cursor.getLong(getColumnIndexOrThrow(cursor, "createdAt")), cursor.getInt(getColumnIndexOrThrow(cursor, "isPrivate")) != 0, string(cursor, "sourceType")));
                    break;
                case 2:
                    result.add(new History(readId(cursor), string(cursor, "title"), string(cursor, "link"), string(cursor, "logo")));
                    break;
                case 3:
                    result.add(new Bookmark(readId(cursor), string(cursor, "title"), string(cursor, "url"), string(cursor, "logoUrl")));
                    break;
                // Every kind outside 0 to 3 reads as Status, including kind 4.
                default:
                    result.add(new Status(string(cursor, "uri"), string(cursor, "name"), string(cursor, "path"), cursor.getInt(getColumnIndexOrThrow(cursor, "isVideo")) != 0, cursor.getInt(getColumnIndexOrThrow(cursor, "isDownloaded")) != 0, cursor.getLong(getColumnIndexOrThrow(cursor, "date"))));
                    break;
            }
        }
        return result;
    }

    /** A NULL id stays null instead of becoming 0. */
    private static Integer readId(Cursor cursor) {
        int index = getColumnIndexOrThrow(cursor, "id");
        return cursor.isNull(index) ? null : Integer.valueOf(cursor.getInt(index));
    }

    private static String string(Cursor cursor, String column) {
        int index = getColumnIndexOrThrow(cursor, column);
        // A SQL NULL in a text column becomes null rather than going through getString.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /** Runs a list query of kind once and releases it, for the blocking DAO methods. */
    public static ArrayList queryList(androidx.room.RoomDatabase db, RoomSQLiteQuery query, int kind) {
        // This throws if called inside a suspending transaction, the same check the blocking DAO
        // writes make.
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            return readAll(kind, cursor);
        } finally {
            cursor.close();
            // Release returns the query to Room's shared pool, so it must not be used afterwards.
            // Flow callables keep theirs until finalize for this reason.
            query.release();
        }
    }

    @Override
    public final void finalize() throws Throwable {
        // Only query args are released; the write kinds hold an entity and skip this. finalize
        // runs after the callable becomes unreachable, so when the query is released depends on
        // garbage collection.
        if (this.arg instanceof RoomSQLiteQuery) {
            ((RoomSQLiteQuery) this.arg).release();
        }
        super.finalize();
    }
}
