/*
 * Implements the Room database: it builds the open helper from the schema delegate, gives the
 * invalidation tracker seven table names, and creates each DAO lazily with double-checked locking
 * on the database object. clearAllTables deletes every row from those same seven tables. No auto
 * migrations, auto-migration specs or type converters are declared.
 */
package com.example.downloader.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.BookmarkDao;
import app.db.HistoryDao;
import app.db.FileDao;
import app.db.FileDownloadedDao;
import app.db.StatusDao;
import app.db.TabDao;

import app.database.schema.SchemaDelegate;

public final class AppDatabase_Impl extends AppDatabase {
    public static final int ZERO;
    /**
     * Volatile so the unlocked first read in each accessor sees a fully built DAO published by
     * another thread.
     */
    public volatile TabDao _tabDao;
    public volatile FileDao _statusHandler;
    public volatile FileDownloadedDao _fileDownloadedDao;
    /**
     * Holds the HistoryDao returned by historyDao.
     */
    public volatile HistoryDao _downloadedFilesDao;
    public volatile BookmarkDao _bookmarkDao;
    public volatile StatusDao _statusDao;

    static {
        ZERO = 0;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The tracker watches seven tables, SpeedDial among them though no DAO here serves it; the
        // two empty maps mean no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "SpeedDial", "Tab", "FileData", "FileDownloaded", "History", "Bookmark", "Status");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The two strings are the identity and legacy schema hashes Room compares on open; a
        // schema change without new hashes makes opening fail.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new SchemaDelegate(this, 5, 1), "f3b50beaf68ae1fa5dace34d45d3dee8", "719de2f35428d4b07562b7496a58f470");
        Context context = databaseConfiguration.context;
        // The SQLite helper itself comes from the configured factory, using the configured
        // database name.
        return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, databaseConfiguration.name, roomOpenHelper, false, false));
    }

    @Override
    public final void clearAllTables() {
        // Empties the seven tables in one transaction, as Room's generated code does.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            for (String table : new String[]{"SpeedDial", "Tab", "FileData", "FileDownloaded", "History", "Bookmark", "Status"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            // endTransaction runs even if a DELETE throws, rolling back when
            // setTransactionSuccessful was not reached.
            endTransaction();
            // The WAL checkpoint runs after the transaction ends; VACUUM is issued only outside
            // any transaction, since SQLite rejects it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final List getAutoMigrations(Map map) {
        // An empty list: this database has no auto migrations.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Every DAO maps to an empty list, meaning none needs a type converter.
        HashMap map = new HashMap();
        map.put(TabDao.class, Collections.emptyList());
        map.put(FileDao.class, Collections.emptyList());
        map.put(FileDownloadedDao.class, Collections.emptyList());
        map.put(HistoryDao.class, Collections.emptyList());
        map.put(BookmarkDao.class, Collections.emptyList());
        map.put(StatusDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final BookmarkDao bookmarkDao() {
        // Fast path without locking; the second null check inside synchronized stops two racing
        // threads from each building a BookmarkDao. The other accessors follow the same pattern.
        if (this._bookmarkDao != null) {
            return this._bookmarkDao;
        }
        synchronized (this) {
            if (this._bookmarkDao == null) {
                this._bookmarkDao = new BookmarkDao(this);
            }
            return this._bookmarkDao;
        }
    }

    @Override
    public final HistoryDao historyDao() {
        if (this._downloadedFilesDao != null) {
            return this._downloadedFilesDao;
        }
        synchronized (this) {
            if (this._downloadedFilesDao == null) {
                this._downloadedFilesDao = new HistoryDao(this);
            }
            return this._downloadedFilesDao;
        }
    }

    @Override
    public final StatusDao statusDao() {
        if (this._statusDao != null) {
            return this._statusDao;
        }
        synchronized (this) {
            if (this._statusDao == null) {
                this._statusDao = new StatusDao(this);
            }
            return this._statusDao;
        }
    }

    @Override
    public final TabDao tabDao() {
        if (this._tabDao != null) {
            return this._tabDao;
        }
        synchronized (this) {
            if (this._tabDao == null) {
                this._tabDao = new TabDao(this);
            }
            return this._tabDao;
        }
    }

    @Override
    public final FileDao fileDao() {
        // The FileDao is held in the _statusHandler field and uses the same double-checked
        // creation.
        if (this._statusHandler != null) {
            return this._statusHandler;
        }
        synchronized (this) {
            if (this._statusHandler == null) {
                this._statusHandler = new FileDao(this);
            }
            return this._statusHandler;
        }
    }

    @Override
    public final FileDownloadedDao fileDownloadedDao() {
        if (this._fileDownloadedDao != null) {
            return this._fileDownloadedDao;
        }
        synchronized (this) {
            if (this._fileDownloadedDao == null) {
                this._fileDownloadedDao = new FileDownloadedDao(this);
            }
            return this._fileDownloadedDao;
        }
    }
}
