/*
 * Writes, clears and watches the History table through Room. Insert replaces a row with the same
 * id, delete removes the row matching the entry's id, and both clearing methods run one shared
 * DELETE FROM History statement inside a transaction.
 */
package app.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.example.downloader.ui.history.models.History;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * The History table: pages visited in the browser.
 */
public final class HistoryDao {
    public final RoomDatabase __db;
    public final InsertAdapter __insertionAdapterOfHistory;
    public final UpdateAdapter __deletionAdapterOfHistory;
    public final StatementAdapter __preparedStmtOfDeleteAll;

    public HistoryDao(RoomDatabase database) {
        this.__db = database;
        // Kind 2 is the History insert, kind 4 the delete by id and kind 6 the statement that
        // empties the table.
        this.__insertionAdapterOfHistory = new InsertAdapter(this, database, 2);
        this.__deletionAdapterOfHistory = new UpdateAdapter(this, database, 4);
        this.__preparedStmtOfDeleteAll = new StatementAdapter(this, database, 6);
    }

    public final void insert(History history) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfHistory.insert(history);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public final void delete(History history) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfHistory.handle(history);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public final void deleteAll() {
        // No values are passed, so nothing is bound; the statement has no placeholders.
        FileDownloadedDao.run(__db, __preparedStmtOfDeleteAll);
    }

    public final void deleteMediaItems() {
        // Runs the same statement as deleteAll, so it also empties History.
        FileDownloadedDao.run(__db, __preparedStmtOfDeleteAll);
    }

    /** Every visited page, newest first, re-emitted whenever the table changes. */
    public final Flow<List<History>> getAllHistory() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM History ORDER BY id DESC", 0);
        // Room reruns this query whenever History is written, so the list stays ordered by id with
        // the highest first.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"History"}, new DaoCallable(2, this, statement));
    }
}
