package app.db;

import com.example.downloader.ui.tabs.Tab;

import adapters.InsertAdapter;
import adapters.StatementAdapter;
import persistence.Database;
import sql.SqlStatement;

public final class TabDao {
    public final Database __db;
    public final InsertAdapter tabInsertionAdapter;
    public final TabMutationAdapter tabDeletionAdapter;
    public final TabMutationAdapter tabUpdateAdapter;
    public final StatementAdapter tabRemovalAdapter;

    public TabDao(Database __db) {
        this.__db = __db;
        this.tabInsertionAdapter = new InsertAdapter(this, __db, 11);
        this.tabDeletionAdapter = new TabMutationAdapter(__db, 0);
        this.tabUpdateAdapter = new TabMutationAdapter(__db, 1);
        this.tabRemovalAdapter = new StatementAdapter(this, __db, 2);
    }

    /**
     * All updates run in one transaction. If any of them throws, setTransactionSuccessful is
     * skipped and endTransaction rolls every update back. An empty array commits without changes.
     */
    public final void updateTabs(Tab... tabArr) {
        Database database = this.__db;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            TabMutationAdapter updateAdapter = this.tabUpdateAdapter;
            // One compiled statement is rebound and run for each tab, and it is handed back even
            // if an update fails.
            SqlStatement statement = updateAdapter.acquire();
            try {
                for (Tab tab : tabArr) {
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
}
