/*
 * Supplies the SQL text of each shared statement by kind; SharedSQLiteStatement compiles it on
 * first acquire and hands the same compiled statement back while it is free.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statements of the DAOs, chosen by kind. Values are bound to the placeholders by the
 * caller.
 */
public final class StatementAdapter extends SharedSQLiteStatement {
    public final Object dao;
    public final int kind;

    public StatementAdapter(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM FileData WHERE id = ?";
            case 1:
                return "DELETE FROM FileDownloaded WHERE id = ?";
            case 2:
                return "DELETE FROM tab";
            case 3:
                // Only public rows of the source are removed; files in the private folder stay.
                return "DELETE FROM FileDownloaded WHERE sourceType = ? AND isPrivate = 0";
            case 4:
                // The new title is bound first and the old one second, the order in which
                // updateTitle passes them.
                return "UPDATE FileDownloaded SET title = ? WHERE title = ?";
            case 5:
                return "DELETE FROM FileDownloaded WHERE title = ?";
            case 6:
                return "DELETE FROM History";
            default:
                return "UPDATE Bookmark SET logoUrl = ?, title = ? WHERE url = ?";
        }
    }
}
