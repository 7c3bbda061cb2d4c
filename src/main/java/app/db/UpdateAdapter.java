/*
 * Gives each delete or update the SQL and the bindings for one entity, chosen by the same kind in
 * both switches, and any kind not listed falls to the Bookmark update.
 * EntityDeletionOrUpdateAdapter compiles createQuery once, calls bind per entity and runs the
 * statement. The updates reuse InsertAdapter's binders for their SET values and then bind the key
 * again for the WHERE.
 */
package app.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.models.FileData;
import com.example.downloader.ui.history.models.History;
import com.example.downloader.ui.whatsapp.status.model.Status;

/**
 * The delete and update adapters of the DAOs, chosen by kind: 0 deletes a Status by uri, 2 updates
 * a Status, 3 updates a FileData, 4 deletes a History row, 5 deletes a Bookmark, 6 updates a
 * Bookmark. Rows are matched by their primary key.
 */
public final class UpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final Object dao;
    public final int kind;

    public UpdateAdapter(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `Status` WHERE `uri` = ?";
            case 2:
                // Seven placeholders: the six columns from bindStatus, then the uri once more for
                // the WHERE.
                return "UPDATE OR ABORT `Status` SET `uri` = ?,`name` = ?,`path` = ?,`isVideo` = ?,`isDownloaded` = ?,`date` = ? WHERE `uri` = ?";
            case 3:
                // Sixteen placeholders: the fifteen FileData columns, then the id for the WHERE;
                // UPDATE OR ABORT undoes this statement on a constraint conflict.
                return "UPDATE OR ABORT `FileData` SET `id` = ?,`title` = ?,`mimeType` = ?,`quality` = ?,`url` = ?,`thumbnail` = ?,`website` = ?,`createdAt` = ?,`percentage` = ?,`downloadedSize` = ?,`size` = ?,`status` = ?,`downloadSpeed` = ?,`downloadSpeedIncreased` = ?,`filePath` = ? WHERE `id` = ?";
            case 4:
                return "DELETE FROM `History` WHERE `id` = ?";
            case 5:
                return "DELETE FROM `Bookmark` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `Bookmark` SET `id` = ?,`title` = ?,`url` = ?,`logoUrl` = ? WHERE `id` = ?";
        }
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.kind) {
            case 0:
                // Only the uri is bound, since the delete matches on it alone.
                statement.bindString(1, ((Status) obj).getUri());
                return;
            case 2:
                InsertAdapter.bindStatus(statement, (Status) obj);
                statement.bindString(7, ((Status) obj).getUri());
                return;
            case 3:
                InsertAdapter.bindFileData(statement, (FileData) obj, 1);
                // Example: a FileData with id 5 binds 5 at position 1 and at 16; with a null id,
                // WHERE id = NULL is never true and no row changes.
                InsertAdapter.bindId(statement, 16, ((FileData) obj).getId());
                return;
            case 4:
                InsertAdapter.bindId(statement, 1, ((History) obj).getId());
                return;
            case 5:
                InsertAdapter.bindId(statement, 1, ((Bookmark) obj).getId());
                return;
            default: {
                Bookmark bookmark = (Bookmark) obj;
                InsertAdapter.bindId(statement, 1, bookmark.getId());
                statement.bindString(2, bookmark.getTitle());
                statement.bindString(3, bookmark.getUrl());
                statement.bindString(4, bookmark.getLogoUrl());
                // The id is bound at 1 for SET and at 5 for WHERE, so the row keeps its id.
                InsertAdapter.bindId(statement, 5, bookmark.getId());
            }
        }
    }
}
