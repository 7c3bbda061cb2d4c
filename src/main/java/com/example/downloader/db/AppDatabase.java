/*
 * Declares the Room database: six abstract DAO accessors and four public static migration objects
 * built once at class load.
 */
package com.example.downloader.db;

import androidx.room.RoomDatabase;

import app.db.BookmarkDao;
import app.db.HistoryDao;
import app.db.FileDao;
import app.db.FileDownloadedDao;
import app.db.StatusDao;
import app.db.TabDao;

import app.database.schema.DatabaseMigration;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Shared static instances, so every reader sees the same four objects.
     */
    public static final DatabaseMigration FIRST_MIGRATION;

    public static final DatabaseMigration SECOND_MIGRATION;

    public static final DatabaseMigration THIRD_MIGRATION;

    public static final DatabaseMigration FOURTH_MIGRATION;

    static {
        // The migrations are built with ascending kinds, 7 through 10: steps 1-2 through 4-5.
        FIRST_MIGRATION = new DatabaseMigration(7);
        SECOND_MIGRATION = new DatabaseMigration(8);
        THIRD_MIGRATION = new DatabaseMigration(9);
        FOURTH_MIGRATION = new DatabaseMigration(10);
    }

    /**
     * AppDatabase_Impl implements each accessor by creating its DAO on the first call and
     * returning that same instance afterwards.
     */
    public abstract BookmarkDao bookmarkDao();

    public abstract HistoryDao historyDao();

    public abstract StatusDao statusDao();

    public abstract TabDao tabDao();

    public abstract FileDao fileDao();

    public abstract FileDownloadedDao fileDownloadedDao();
}
