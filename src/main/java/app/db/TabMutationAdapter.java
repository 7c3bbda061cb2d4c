/*
 * Binds Tab objects to Room's delete-by-id and full-row update statements, with kind choosing both
 * the SQL createQuery returns and the parameters bindTab fills. TabDao builds kind 0 for deletes
 * and kind 1 for updates.
 */
package app.db;

import com.example.downloader.ui.tabs.Tab;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TabMutationAdapter extends EntityDeletionOrUpdateAdapter {
    // 0 deletes a tab by id, anything else updates it.
    public final int kind;

    public TabMutationAdapter(RoomDatabase database, int i) {
        super(database);
        this.kind = i;
    }

    @Override // persistence.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `Tab` WHERE `id` = ?";
            default:
                // Placeholder 7 holds the id that finds the row and placeholder 1 writes the same
                // id back; OR ABORT makes a constraint violation fail this statement and undo its
                // changes.
                return "UPDATE OR ABORT `Tab` SET `id` = ?,`pageUrl` = ?,`pageLogoUrl` = ?,`isSelected` = ?,`thumbnailPath` = ?,`isIncognito` = ? WHERE `id` = ?";
        }
    }

    @Override // persistence.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Both branches call bindTab, which switches on kind again to choose the parameters.
        switch (this.kind) {
            case 0:
                bindTab(statement, (Tab) obj);
                break;
            default:
                bindTab(statement, (Tab) obj);
                break;
        }
    }

    public final void bindTab(SupportSQLiteStatement statement, Tab tab) {
        switch (this.kind) {
            case 0:
                // The delete SQL has a single placeholder, so only the id is bound.
                if (tab.getId() == null) {
                    statement.bindNull(1);
                    break;
                } else {
                    statement.bindLong(1, tab.getId().intValue());
                    break;
                }
            default:
                if (tab.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, tab.getId().intValue());
                }
                if (tab.getPageUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tab.getPageUrl());
                }
                if (tab.getPageLogoUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, tab.getPageLogoUrl());
                }
                // Booleans are stored as 1 or 0, matching the nonzero test used when tabs are read
                // back; e.g. a selected, non-incognito tab with id 5 binds 5 at 1 and 7, 1 at 4
                // and 0 at 6.
                statement.bindLong(4, tab.isSelected() ? 1L : 0L);
                if (tab.getThumbnailPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, tab.getThumbnailPath());
                }
                statement.bindLong(6, tab.isIncognito() ? 1L : 0L);
                if (tab.getId() == null) {
                    statement.bindNull(7);
                    break;
                } else {
                    statement.bindLong(7, tab.getId().intValue());
                    break;
                }
        }
    }
}
