/*
 * Turns each entity type into an INSERT OR REPLACE statement and binds its fields, for every DAO
 * that builds one with its kind. EntityInsertionAdapter compiles the SQL from createQuery, then
 * calls bind once per entity before running the insert. Both switches pick the table by the same
 * kind, and any kind not listed falls to the Tab branch in both. The static binders are shared
 * with UpdateAdapter, which reuses them for the SET part of its updates.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.models.FileData;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.history.models.History;
import com.example.downloader.ui.tabs.Tab;
import com.example.downloader.ui.whatsapp.status.model.Status;

/**
 * The insert adapters of every DAO, chosen by kind: 0 FileData, 1 FileDownloaded, 2 History,
 * 3 Bookmark, 10 Status, 11 Tab. Each one replaces a row with the same key.
 */
public final class InsertAdapter extends EntityInsertionAdapter {
    public final Object dao;
    /**
     * Selects both the SQL text and the binding, so it must match in createQuery and bind; a new
     * kind added to one switch but not the other would bind Tab fields to a different table.
     */
    public final int kind;

    public InsertAdapter(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // Fifteen columns, so bindFileData fills positions 1 through 15 in this order.
                return "INSERT OR REPLACE INTO `FileData` (`id`,`title`,`mimeType`,`quality`,`url`,`thumbnail`,`website`,`createdAt`,`percentage`,`downloadedSize`,`size`,`status`,`downloadSpeed`,`downloadSpeedIncreased`,`filePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // Ten columns, filled by bindFileDownloaded in this order; size, createdAt and
                // isPrivate are stored as integers.
                return "INSERT OR REPLACE INTO `FileDownloaded` (`id`,`title`,`mimeType`,`quality`,`size`,`website`,`filePath`,`createdAt`,`isPrivate`,`sourceType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `History` (`id`,`title`,`link`,`logo`) VALUES (?,?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `Bookmark` (`id`,`title`,`url`,`logoUrl`) VALUES (?,?,?,?)";
            case 10:
                // Status has no id column; uri is listed first and is the key the Status update
                // and delete adapters match on.
                return "INSERT OR REPLACE INTO `Status` (`uri`,`name`,`path`,`isVideo`,`isDownloaded`,`date`) VALUES (?,?,?,?,?,?)";
            default:
                // Reached by kind 11 and by any other unlisted kind.
                return "INSERT OR REPLACE INTO `Tab` (`id`,`pageUrl`,`pageLogoUrl`,`isSelected`,`thumbnailPath`,`isIncognito`) VALUES (?,?,?,?,?,?)";
        }
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.kind) {
            case 0:
                // first is 1 because the insert binds the FileData columns from the first
                // placeholder; the update adapter reuses the same call.
                bindFileData(statement, (FileData) obj, 1);
                return;
            case 1:
                bindFileDownloaded(statement, (FileDownloaded) obj, 1);
                return;
            case 2: {
                History history = (History) obj;
                // Placeholders run 1 to 4 in the column order of the History insert: id, title,
                // link, logo.
                bindId(statement, 1, history.getId());
                statement.bindString(2, history.getTitle());
                statement.bindString(3, history.getLink());
                statement.bindString(4, history.getLogo());
                return;
            }
            case 3: {
                Bookmark bookmark = (Bookmark) obj;
                bindId(statement, 1, bookmark.getId());
                statement.bindString(2, bookmark.getTitle());
                statement.bindString(3, bookmark.getUrl());
                statement.bindString(4, bookmark.getLogoUrl());
                return;
            }
            case 10:
                bindStatus(statement, (Status) obj);
                return;
            default: {
                Tab tab = (Tab) obj;
                bindId(statement, 1, tab.getId());
                statement.bindString(2, tab.getPageUrl());
                statement.bindString(3, tab.getPageLogoUrl());
                // Booleans are stored as 1 or 0 integers, here and in the Status binder.
                statement.bindLong(4, tab.isSelected() ? 1L : 0L);
                statement.bindString(5, tab.getThumbnailPath());
                statement.bindLong(6, tab.isIncognito() ? 1L : 0L);
            }
        }
    }

    /** A null id binds NULL, so SQLite picks the next AUTOINCREMENT value. */
    public static void bindId(SupportSQLiteStatement statement, int index, Integer id) {
        if (id == null) {
            // Example: an unsaved entity with id null inserts with a fresh rowid, while id 7
            // replaces any row whose id is 7.
            statement.bindNull(index);
        } else {
            statement.bindLong(index, id.intValue());
        }
    }

    public static void bindStatus(SupportSQLiteStatement statement, Status status) {
        statement.bindString(1, status.getUri());
        statement.bindString(2, status.getName());
        statement.bindString(3, status.getPath());
        statement.bindLong(4, status.isVideo() ? 1L : 0L);
        statement.bindLong(5, status.isDownloaded() ? 1L : 0L);
        statement.bindLong(6, status.getDate());
    }

    /** Binds the 15 FileData columns from position first on, in table order. */
    public static void bindFileData(SupportSQLiteStatement statement, FileData data, int first) {
        // Example: with first 1 the id goes to position 1 and filePath to 15; UpdateAdapter then
        // binds the id again at 16 for its WHERE clause.
        bindId(statement, first, data.getId());
        statement.bindString(first + 1, data.getTitle());
        statement.bindString(first + 2, data.getMimeType());
        statement.bindString(first + 3, data.getQuality());
        statement.bindString(first + 4, data.getUrl());
        statement.bindString(first + 5, data.getThumbnail());
        statement.bindString(first + 6, data.getWebsite());
        statement.bindLong(first + 7, data.getCreatedAt());
        statement.bindLong(first + 8, data.getPercentage());
        statement.bindLong(first + 9, data.getDownloadedSize());
        statement.bindLong(first + 10, data.getSize());
        statement.bindLong(first + 11, data.getStatus());
        statement.bindLong(first + 12, data.getDownloadSpeed());
        statement.bindLong(first + 13, data.getDownloadSpeedIncreased());
        statement.bindString(first + 14, data.getFilePath());
    }

    /** Binds the 10 FileDownloaded columns from position first on; sourceType may be NULL. */
    public static void bindFileDownloaded(SupportSQLiteStatement statement, FileDownloaded file, int first) {
        // With first 1 the positions run 1 to 10, matching the column list of the FileDownloaded
        // insert.
        bindId(statement, first, file.getId());
        statement.bindString(first + 1, file.getTitle());
        statement.bindString(first + 2, file.getMimeType());
        statement.bindString(first + 3, file.getQuality());
        statement.bindLong(first + 4, file.getSize());
        statement.bindString(first + 5, file.getWebsite());
        statement.bindString(first + 6, file.getFilePath());
        statement.bindLong(first + 7, file.getCreatedAt());
        statement.bindLong(first + 8, file.isPrivate() ? 1L : 0L);
        if (file.getSourceType() == null) {
            statement.bindNull(first + 9);
        } else {
            statement.bindString(first + 9, file.getSourceType());
        }
    }
}
