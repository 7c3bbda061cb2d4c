/*
 * Reads and writes the FileData table through Room, one method per operation. The constructor
 * builds an insert adapter, an update adapter and a shared delete statement over the same
 * database. Each write runs its adapter or statement inside a transaction that is marked
 * successful only after the SQL runs, so a throw lets endTransaction roll it back. The read
 * methods either query once or return Flows that Room reruns when FileData changes.
 */
package app.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.downloader.models.FileData;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * The FileData table: downloads that are queued, running, paused or failed.
 */
public final class FileDao {
    public final RoomDatabase __db;
    public final InsertAdapter __insertionAdapterOfFileData;
    public final UpdateAdapter __updateAdapterOfFileData;
    public final StatementAdapter __preparedStmtOfDeleteById;

    public FileDao(RoomDatabase database) {
        this.__db = database;
        // Kind 0 is the INSERT OR REPLACE into FileData, so inserting a row whose id already
        // exists replaces that row.
        this.__insertionAdapterOfFileData = new InsertAdapter(this, database, 0);
        // Kind 3 is the UPDATE OR ABORT matched by id; an entity whose id is not in the table
        // changes nothing.
        this.__updateAdapterOfFileData = new UpdateAdapter(this, database, 3);
        // Kind 0 here picks a StatementAdapter, the DELETE by id, not the insert adapter's kind 0.
        this.__preparedStmtOfDeleteById = new StatementAdapter(this, database, 0);
    }

    /** Returns the row id, which becomes the download's id. */
    public final long insert(FileData fileData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // With a null id SQLite assigns a new rowid and this returns it; with an existing id
            // the old row is replaced and that id comes back.
            long id = __insertionAdapterOfFileData.insertAndReturnId(fileData);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    public final void update(FileData fileData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfFileData.handle(fileData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public final void updateDownloadingFile(FileData fileData) {
        update(fileData);
    }

    public final void deleteById(int id) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction and released in finally, so
        // it goes back for reuse even when the delete throws.
        SupportSQLiteStatement statement = __preparedStmtOfDeleteById.acquire();
        statement.bindLong(1, id);
        __db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(statement);
        }
    }

    /** The first download with this url, or null. */
    public final FileData findByUrl(String url) {
        // LIMIT 1 caps the result at one row even when several downloads share the url, so the
        // list holds zero or one item.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM FileData WHERE url = ? LIMIT 1", 1);
        statement.bindString(1, url);
        ArrayList list = DaoCallable.queryList(__db, statement, 0);
        return list.isEmpty() ? null : (FileData) list.get(0);
    }

    /** Every download, re-emitted whenever the table changes. */
    public final Flow<List<FileData>> observeAll() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM FileData", 0);
        // false runs the query outside a transaction; listing FileData makes Room rerun the
        // callable after any write to that table.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"FileData"}, new DaoCallable(0, this, statement));
    }

    /** The number of downloads in the table, re-emitted whenever it changes. */
    public final Flow<Integer> getFileSizeFlow() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM FileData", 0);
        return CoroutinesRoom.createFlow(__db, false, new String[]{"FileData"}, new DaoCallable(6, this, statement));
    }

    /** Runs a query over FileData given by the caller. */
    public final List<FileData> getFiles(SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        // The caller's query runs as given, with no transaction, no cursor copy and no
        // cancellation signal.
        android.database.Cursor cursor = androidx.room.util.DBUtil.query(__db, query, false, null);
        try {
            return DaoCallable.readAll(0, cursor);
        } finally {
            // Closing in finally frees the cursor even when reading the rows throws.
            cursor.close();
        }
    }
}
