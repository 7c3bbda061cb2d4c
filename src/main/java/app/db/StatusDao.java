package app.db;

import android.database.Cursor;

import com.bumptech.glide.e_2;
import com.example.downloader.ui.whatsapp.status.model.Status;

import adapters.InsertAdapter;
import persistence.Database;
import persistence.SqlQuery;
import util.DbUtils;

public final class StatusDao {
    public final Database __db;
    public final InsertAdapter __insertionAdapterOfStatus;
    public final UpdateAdapter __updateAdapterOfStatus;
    public final StatusStatement __preparedStmtOfSafeDeleteByPath;
    public final StatusStatement __preparedStmtOfUpdate;

    public StatusDao(Database database) {
        this.__db = database;
        this.__insertionAdapterOfStatus = new InsertAdapter(this, database, 10);
        this.__updateAdapterOfStatus = new UpdateAdapter(this, database, 2);
        new StatusStatement(database, 0);
        this.__preparedStmtOfSafeDeleteByPath = new StatusStatement(database, 1);
        this.__preparedStmtOfUpdate = new StatusStatement(database, 2);
    }

    /**
     * Returns only the first matching row, or null when none matches. A null path binds SQL NULL,
     * and since path=NULL is never true, that lookup finds nothing.
     */
    public final Status findByPath(String path) {
        SqlQuery statement = SqlQuery.acquire(1, "SELECT * FROM status WHERE path=?");
        if (path == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, path);
        }
        Database database = this.__db;
        // Must run off the main thread.
        database.assertNotMainThread();
        Cursor cursor = DbUtils.query(database, statement);
        Status status;
        try {
            int uriIndex = e_2.V(cursor, "uri");
            int nameIndex = e_2.V(cursor, "name");
            int pathIndex = e_2.V(cursor, "path");
            int isVideoIndex = e_2.V(cursor, "isVideo");
            int isDownloadedIndex = e_2.V(cursor, "isDownloaded");
            int dateIndex = e_2.V(cursor, "date");
            status = null;
            if (cursor.moveToFirst()) {
                String uri = cursor.isNull(uriIndex) ? null : cursor.getString(uriIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String statusPath = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                // Booleans are stored as integers, so any nonzero value reads as true.
                boolean isVideo = cursor.getInt(isVideoIndex) != 0;
                boolean isDownloaded = cursor.getInt(isDownloadedIndex) != 0;
                long date = cursor.getLong(dateIndex);
                status = new Status(uri, name, statusPath, isVideo, isDownloaded, date);
            }
        } finally {
            // The cursor and the acquired query are both released even when reading throws.
            cursor.close();
            statement.release();
        }
        return status;
    }
}
