package com.example.downloader.db;

import androidx.room.RoomDatabase;

import dao.BookmarkDao;
import dao.DownloadedFilesDao;
import app.db.FileDao;
import dao.FileDownloadedDao;
import dao.StatusDao;
import dao.TabDao;

import schema.DatabaseMigration;

/**
 * Room database exposing one DAO per accessor; Room generates the concrete class.
 */
public abstract class AppDatabase extends RoomDatabase {

    public static final DatabaseMigration FIRST_MIGRATION;

    public static final DatabaseMigration SECOND_MIGRATION;

    public static final DatabaseMigration THIRD_MIGRATION;

    public static final DatabaseMigration FOURTH_MIGRATION;

    static {
        // The migrations are built with ascending numbers, 7 through 10, one per step.
        FIRST_MIGRATION = new DatabaseMigration(7);
        SECOND_MIGRATION = new DatabaseMigration(8);
        THIRD_MIGRATION = new DatabaseMigration(9);
        FOURTH_MIGRATION = new DatabaseMigration(10);
    }

    public abstract BookmarkDao fileDataDao();

    public abstract DownloadedFilesDao fileDownloadedDao();

    public abstract StatusDao historyDao();

    public abstract TabDao speedDialDao();

    public abstract FileDao tabDao();

    public abstract FileDownloadedDao bookmarkDao();
}
