/*
 * Runs one Room query against TabDao's database and turns the cursor into the result kind selects.
 * Kind 0 gives the first column of the first row as an Integer, kinds 2 and 3 a list of Tabs, and
 * any other kind a single Tab or null. call() is the entry point for callers that take a Callable,
 * such as the flow built in TabDao.getTabs, while getOldestTab calls readTab directly. Kind 0 and
 * readTab release the pooled query once their read ends; the list kinds keep it for repeated reads
 * and release it only in finalize.
 */
package app.db;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import com.example.downloader.ui.tabs.Tab;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class TabQueryCallable implements Callable {
    // Selects which query result this callable produces.
    public final int kind;
    /**
     * Owned by this callable: it is released after a single read or in finalize, and is not used
     * after that.
     */
    public final RoomSQLiteQuery statement;
    public final TabDao dao;

    public TabQueryCallable(TabDao tabDao, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.dao = tabDao;
        this.statement = statement;
    }

    /**
     * Case 1 and the default use the same mapping, and both release the statement in finally, so a
     * callable used this way serves a single read.
     */
    public final Tab readTab() {
        RoomSQLiteQuery statement = this.statement;
        TabDao dao = this.dao;
        switch (this.kind) {
            case 1: {
                // false means the cursor is not copied into memory, and null means no cancellation
                // signal.
                Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
                try {
                    // Columns are found by name, so the mapping does not depend on the column
                    // order of SELECT *; a missing column throws before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageUrl");
                    int pageLogoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageLogoUrl");
                    int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
                    int thumbnailPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailPath");
                    int isIncognitoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isIncognito");
                    Tab tab = null;
                    // thumbnailPath stays null unless the column holds a value.
                    String thumbnailPath = null;
                    if (cursor.moveToFirst()) {
                        // A NULL id becomes a null Integer rather than 0.
                        Integer id = cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex));
                        String pageUrl = cursor.isNull(pageUrlIndex) ? null : cursor.getString(pageUrlIndex);
                        String pageLogoUrl = cursor.isNull(pageLogoUrlIndex) ? null : cursor.getString(pageLogoUrlIndex);
                        // The nonzero test reads the 1 and 0 written by TabMutationAdapter back as
                        // true and false.
                        boolean isSelected = cursor.getInt(isSelectedIndex) != 0;
                        if (!cursor.isNull(thumbnailPathIndex)) {
                            thumbnailPath = cursor.getString(thumbnailPathIndex);
                        }
                        tab = new Tab(id, pageUrl, pageLogoUrl, isSelected, thumbnailPath, cursor.getInt(isIncognitoIndex) != 0);
                    }
                    // With no rows moveToFirst is false and null is returned; the finally block
                    // still closes the cursor and releases the query.
                    return tab;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
            default: {
                Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageUrl");
                    int pageLogoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageLogoUrl");
                    int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
                    int thumbnailPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailPath");
                    int isIncognitoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isIncognito");
                    Tab tab = null;
                    String thumbnailPath = null;
                    if (cursor.moveToFirst()) {
                        Integer id = cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex));
                        String pageUrl = cursor.isNull(pageUrlIndex) ? null : cursor.getString(pageUrlIndex);
                        String pageLogoUrl = cursor.isNull(pageLogoUrlIndex) ? null : cursor.getString(pageLogoUrlIndex);
                        boolean isSelected = cursor.getInt(isSelectedIndex) != 0;
                        if (!cursor.isNull(thumbnailPathIndex)) {
                            thumbnailPath = cursor.getString(thumbnailPathIndex);
                        }
                        tab = new Tab(id, pageUrl, pageLogoUrl, isSelected, thumbnailPath, cursor.getInt(isIncognitoIndex) != 0);
                    }
                    return tab;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }
    }

    /**
     * Maps every row into a list in cursor order, giving an empty list, not null, for an empty
     * table. Unlike readTab it only closes the cursor, so the same query can run again on each
     * table change.
     */
    public final ArrayList readTabs() {
        RoomSQLiteQuery statement = this.statement;
        TabDao dao = this.dao;
        switch (this.kind) {
            case 2: {
                Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageUrl");
                    int pageLogoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageLogoUrl");
                    int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
                    int thumbnailPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailPath");
                    int isIncognitoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isIncognito");
                    // The capacity comes from the row count, e.g. 4 rows give an ArrayList of
                    // capacity 4.
                    ArrayList tabs = new ArrayList(cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // one and the loop ends after the last row.
                    while (cursor.moveToNext()) {
                        tabs.add(new Tab(cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)), cursor.isNull(pageUrlIndex) ? null : cursor.getString(pageUrlIndex), cursor.isNull(pageLogoUrlIndex) ? null : cursor.getString(pageLogoUrlIndex), cursor.getInt(isSelectedIndex) != 0, cursor.isNull(thumbnailPathIndex) ? null : cursor.getString(thumbnailPathIndex), cursor.getInt(isIncognitoIndex) != 0));
                    }
                    return tabs;
                } finally {
                    cursor.close();
                }
            }
            // call() reaches this branch for kind 3, with the same mapping as kind 2.
            default: {
                Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageUrl");
                    int pageLogoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageLogoUrl");
                    int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
                    int thumbnailPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailPath");
                    int isIncognitoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isIncognito");
                    ArrayList tabs = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        tabs.add(new Tab(cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)), cursor.isNull(pageUrlIndex) ? null : cursor.getString(pageUrlIndex), cursor.isNull(pageLogoUrlIndex) ? null : cursor.getString(pageLogoUrlIndex), cursor.getInt(isSelectedIndex) != 0, cursor.isNull(thumbnailPathIndex) ? null : cursor.getString(thumbnailPathIndex), cursor.getInt(isIncognitoIndex) != 0));
                    }
                    return tabs;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        int kind = this.kind;
        RoomSQLiteQuery statement = this.statement;
        switch (kind) {
            case 2:
                statement.release();
                break;
            case 3:
                statement.release();
                break;
            default:
                super.finalize();
                break;
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                RoomDatabase database = this.dao.__db;
                RoomSQLiteQuery statement = this.statement;
                Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    // A first row holding 7 yields Integer 7, and an empty result yields 0.
                    return Integer.valueOf(cursor.moveToFirst() ? cursor.getInt(0) : 0);
                } finally {
                    cursor.close();
                    // Kind 0 releases the query after this single read, as readTab does.
                    statement.release();
                }
            case 1:
                // Kinds 2 and 3 return a list; every other kind returns a single Tab or null.
                return readTab();
            case 2:
                return readTabs();
            case 3:
                return readTabs();
            default:
                return readTab();
        }
    }
}
