package app.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.downloader.models.FileDownloaded;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * The FileDownloaded table: finished downloads, public or moved to the private folder.
 */
public final class FileDownloadedDao {
    public final RoomDatabase __db;
    public final InsertAdapter __insertionAdapterOfFileDownloaded;
    public final StatementAdapter __preparedStmtOfDeleteById;
    public final StatementAdapter __preparedStmtOfDeleteBySource;
    public final StatementAdapter __preparedStmtOfUpdateTitle;
    public final StatementAdapter __preparedStmtOfDeleteByTitle;

    public FileDownloadedDao(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfFileDownloaded = new InsertAdapter(this, database, 1);
        this.__preparedStmtOfDeleteById = new StatementAdapter(this, database, 1);
        this.__preparedStmtOfDeleteBySource = new StatementAdapter(this, database, 3);
        this.__preparedStmtOfUpdateTitle = new StatementAdapter(this, database, 4);
        this.__preparedStmtOfDeleteByTitle = new StatementAdapter(this, database, 5);
    }

    /** Replaces a row with the same id, so a saved row is updated in place. */
    public final void insert(FileDownloaded file) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFileDownloaded.insert(file);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public final void deleteById(int id) {
        run(__db, __preparedStmtOfDeleteById, Integer.valueOf(id));
    }

    public final void deleteBySource(String sourceType) {
        run(__db, __preparedStmtOfDeleteBySource, sourceType);
    }

    public final void updateTitle(String newTitle, String oldTitle) {
        run(__db, __preparedStmtOfUpdateTitle, newTitle, oldTitle);
    }

    public final void deleteByTitle(String title) {
        run(__db, __preparedStmtOfDeleteByTitle, title);
    }

    /**
     * One row per source of the public files: the newest file of the source, with size holding
     * the number of files; newest source first.
     */
    public final Flow<List<FileDownloaded>> observeCategories() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, title, mimeType, quality, COUNT(*) AS size, website, filePath, MAX(createdAt) AS createdAt, isPrivate, sourceType FROM FileDownloaded WHERE isPrivate = 0 GROUP BY sourceType ORDER BY createdAt DESC", 0);
        return CoroutinesRoom.createFlow(__db, false, new String[]{"FileDownloaded"}, new DaoCallable(1, this, statement));
    }

    /** The files moved to the private folder, newest first. */
    public final Flow<List<FileDownloaded>> observePrivateFiles() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM FileDownloaded WHERE isPrivate = 1 ORDER BY createdAt DESC", 0);
        return CoroutinesRoom.createFlow(__db, false, new String[]{"FileDownloaded"}, new DaoCallable(1, this, statement));
    }

    /** The files not in the private folder, newest first. */
    public final Flow<List<FileDownloaded>> getNonBradeTo() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM FileDownloaded WHERE isPrivate = 0 ORDER BY createdAt DESC", 0);
        return CoroutinesRoom.createFlow(__db, false, new String[]{"FileDownloaded"}, new DaoCallable(1, this, statement));
    }

    /** Binds values in order (Integer as a number, else a string) and runs the shared statement. */
    static void run(RoomDatabase db, SharedSQLiteStatement shared, Object... values) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = shared.acquire();
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Integer) {
                statement.bindLong(i + 1, ((Integer) values[i]).longValue());
            } else {
                statement.bindString(i + 1, (String) values[i]);
            }
        }
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            shared.release(statement);
        }
    }
}
