/*
 * Reads and writes rows of the status table through Room, using the RoomDatabase passed to the
 * constructor. findByPath acquires a pooled query on each call and maps at most one row to a
 * Status. insert wraps its adapter call in a transaction, while the rename and delete hand one of
 * the shared statements built in the constructor to FileDownloadedDao.run.
 */
package app.db;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import com.example.downloader.ui.whatsapp.status.model.Status;


import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class StatusDao {
    public final RoomDatabase __db;
    public final InsertAdapter __insertionAdapterOfStatus;
    public final UpdateAdapter __updateAdapterOfStatus;
    public final StatusStatement __preparedStmtOfSafeDeleteByPath;
    public final StatusStatement __preparedStmtOfUpdate;

    public StatusDao(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfStatus = new InsertAdapter(this, database, 10);
        this.__updateAdapterOfStatus = new UpdateAdapter(this, database, 2);
        new StatusStatement(database, 0);
        // Kind 1 compiles to the delete-by-path SQL and kind 2 to the update-by-name SQL in
        // StatusStatement.createQuery.
        this.__preparedStmtOfSafeDeleteByPath = new StatusStatement(database, 1);
        this.__preparedStmtOfUpdate = new StatusStatement(database, 2);
    }

    public final Status findByPath(String path) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM status WHERE path=?", 1);
        // A null path is bound as SQL NULL, and path=NULL is never true in SQLite, so that lookup
        // finds no row and returns null.
        if (path == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, path);
        }
        RoomDatabase database = this.__db;
        // Room throws here when called on the main thread, so callers must run this off it.
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        Status status;
        try {
            int uriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int isVideoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isVideo");
            int isDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            status = null;
            // Only the first matching row is mapped; with no match status stays null and null is
            // returned.
            if (cursor.moveToFirst()) {
                String uri = cursor.isNull(uriIndex) ? null : cursor.getString(uriIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String statusPath = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                // Any nonzero integer reads as true, e.g. 1 gives true and 0 gives false.
                boolean isVideo = cursor.getInt(isVideoIndex) != 0;
                boolean isDownloaded = cursor.getInt(isDownloadedIndex) != 0;
                long date = cursor.getLong(dateIndex);
                status = new Status(uri, name, statusPath, isVideo, isDownloaded, date);
            }
        } finally {
            // This runs even when mapping throws; release returns the query to Room's pool, so it
            // is not used afterwards.
            cursor.close();
            statement.release();
        }
        return status;
    }

    /** Replaces a status with the same uri. */
    public final void insert(Status status) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStatus.insert(status);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /** Renames the status called oldName, with its new uri and path. */
    public final void upDateTitle(String name, String uri, String path, String oldName) {
        // The arguments are passed in the order of the UPDATE's four placeholders: new name, uri
        // and path, then the old name that selects the rows.
        FileDownloadedDao.run(__db, __preparedStmtOfUpdate, name, uri, path, oldName);
    }

    /** Deletes the statuses stored at path. */
    public final void deleteByTitle(String path) {
        // The statement names table Status while findByPath reads status; SQLite table names are
        // case-insensitive, so both reach the same table.
        FileDownloadedDao.run(__db, __preparedStmtOfSafeDeleteByPath, path);
    }
}
