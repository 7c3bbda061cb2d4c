/*
 * Builds the database the way the app's provider does and checks it end to end in one test. The
 * builder takes the app's database name and four migrations and allows main-thread queries, so
 * every DAO call runs on the test thread. The test lists the table names from sqlite_master and
 * requires all seven, then inserts and reads one row through each DAO: file progress, downloaded
 * files, history, bookmarks, status and tabs. DAOs that return a Flow are read through first,
 * which blocks until the first list is emitted.
 */
package com.example.downloader.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.models.FileData;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.history.models.History;
import com.example.downloader.ui.tabs.Tab;
import com.example.downloader.ui.whatsapp.status.model.Status;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Builds the database as app/hilt/SingletonProvider does (name and four migrations), checks the
 * seven tables of SchemaDelegate and one round trip through each DAO.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDatabaseTest {

    /**
     * runBlocking on an empty context runs FlowKt.first, passing the continuation from the lambda,
     * and returns the first emitted value or throws if none arrives.
     */
    private static Object first(Flow<?> flow) throws Exception {
        return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.first(flow, continuation));
    }

    @Test
    public void opensWithTheSevenTablesAndEachDaoRoundTrips() throws Exception {
        // The name matches the provider's, so the file the test opens is the one the app would
        // open under this Robolectric application.
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "DownloaderAppDatabase");
        builder.addMigrations(AppDatabase.FIRST_MIGRATION, AppDatabase.SECOND_MIGRATION, AppDatabase.THIRD_MIGRATION, AppDatabase.FOURTH_MIGRATION);
        builder.allowMainThreadQueries();
        AppDatabase db = builder.build();

        // sqlite_master lists every table, including SQLite's and Room's own, so the test checks
        // for containment rather than an exact list.
        Cursor tables = db.query("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        StringBuilder names = new StringBuilder();
        while (tables.moveToNext()) names.append(tables.getString(0)).append(' ');
        tables.close();
        for (String table : new String[]{"SpeedDial", "Tab", "FileData", "FileDownloaded", "History", "Bookmark", "Status"}) {
            // Each name must be followed by a space, so a longer table that only begins with the
            // expected name does not count.
            assertTrue(names.toString(), names.toString().contains(table + " "));
        }

        FileData data = new FileData();
        data.setTitle("a.mp4");
        data.setUrl("http://127.0.0.1/a.mp4");
        // insert returns the new row id as a long; storing it in data makes the following update
        // hit that same row, and findByUrl should then read 40.
        int id = (int) db.fileDao().insert(data);
        data.setId(id);
        data.setPercentage(40);
        db.fileDao().update(data);
        assertEquals(40, db.fileDao().findByUrl("http://127.0.0.1/a.mp4").getPercentage());

        FileDownloaded file = new FileDownloaded();
        file.setTitle("b.mp4");
        file.setSourceType("FACEBOOK");
        db.fileDownloadedDao().insert(file);
        // The first emission of getNonBradeTo should contain the downloaded file just inserted,
        // with its source type intact.
        List<FileDownloaded> files = (List<FileDownloaded>) first(db.fileDownloadedDao().getNonBradeTo());
        assertEquals("FACEBOOK", files.get(0).getSourceType());

        // The null id lets the database assign one.
        History history = new History(null, "Home", "https://example.org", "");
        db.historyDao().insert(history);
        assertEquals("https://example.org", ((List<History>) first(db.historyDao().getAllHistory())).get(0).getLink());

        db.bookmarkDao().insert(new Bookmark(null, "Ex", "https://example.org", ""));
        // After the update, the bookmark's title is read back as "Example".
        db.bookmarkDao().updateBookmark("logo.png", "Example", "https://example.org");
        Bookmark bookmark = ((List<Bookmark>) first(db.bookmarkDao().getAll())).get(0);
        assertEquals("Example", bookmark.getTitle());

        // findByPath reads back by the path "/st/s1.jpg", which should return the row with name
        // "s1.jpg".
        db.statusDao().insert(new Status("content://s/1", "s1.jpg", "/st/s1.jpg", false, true, 5L));
        assertEquals("s1.jpg", db.statusDao().findByPath("/st/s1.jpg").getName());

        Tab tab = new Tab(null, "https://example.org", "", true, "", false);
        // Inserts through the DAO's insertion adapter directly rather than through a DAO method.
        db.tabDao().tabInsertionAdapter.insert(tab);
        List<Tab> tabs = (List<Tab>) first(db.tabDao().getTabs());
        assertEquals("https://example.org", tabs.get(0).getPageUrl());
        // With a single tab stored, getOldestTab must return the row that getTabs listed.
        assertEquals(tabs.get(0).getId(), db.tabDao().getOldestTab().getId());
        db.close();
    }
}
