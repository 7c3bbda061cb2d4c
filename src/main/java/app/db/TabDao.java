/*
 * Stores Tab rows through Room, with adapters built once in the constructor around one
 * RoomDatabase and reused by every call. Updates, single deletes and the full clear are writes,
 * while getOldestTab and getTabs hand a TabQueryCallable the query that reads rows back.
 */
package app.db;

import com.example.downloader.ui.tabs.Tab;



import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class TabDao {
    public final RoomDatabase __db;
    public final InsertAdapter tabInsertionAdapter;
    public final TabMutationAdapter tabDeletionAdapter;
    public final TabMutationAdapter tabUpdateAdapter;
    public final StatementAdapter tabRemovalAdapter;

    public TabDao(RoomDatabase __db) {
        this.__db = __db;
        this.tabInsertionAdapter = new InsertAdapter(this, __db, 11);
        this.tabDeletionAdapter = new TabMutationAdapter(__db, 0);
        this.tabUpdateAdapter = new TabMutationAdapter(__db, 1);
        this.tabRemovalAdapter = new StatementAdapter(this, __db, 2);
    }

    /**
     * Every tab is updated in one transaction with one compiled statement rebound per tab; an
     * empty array commits with no changes, and an exception in any update rolls back the earlier
     * ones.
     */
    public final void updateTabs(Tab... tabArr) {
        RoomDatabase database = this.__db;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            TabMutationAdapter updateAdapter = this.tabUpdateAdapter;
            SupportSQLiteStatement statement = updateAdapter.acquire();
            try {
                for (Tab tab : tabArr) {
                    // bindTab fills all seven parameters, so no value from the previous tab
                    // carries into the next execution.
                    updateAdapter.bind(statement, tab);
                    statement.executeUpdateDelete();
                }
            } finally {
                updateAdapter.release(statement);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** The tab with the lowest id, or null when there is none. */
    public final Tab getOldestTab() {
        __db.assertNotSuspendingTransaction();
        // Kind 1 makes readTab map at most one row and release the query before returning, so an
        // empty table yields null.
        return new TabQueryCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM tab ORDER BY id ASC LIMIT 1", 0), 1).readTab();
    }

    /** Every tab, re-emitted whenever the table changes. */
    public final Flow<List<Tab>> getTabs() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tab", 0);
        // Kind 2 leaves the query unreleased after each read so the flow can rerun it whenever the
        // tab table changes; false means the read runs outside a transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"tab"}, new TabQueryCallable(this, statement, 2));
    }

    /** Deletes the tab with this tab's id. */
    public final void delete(Tab tab) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Only the id is bound, so a tab whose id is null matches no row and nothing is
            // deleted.
            tabDeletionAdapter.handle(tab);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /** Deletes every tab. */
    public final void deleteAll() {
        FileDownloadedDao.run(__db, tabRemovalAdapter);
    }
}
