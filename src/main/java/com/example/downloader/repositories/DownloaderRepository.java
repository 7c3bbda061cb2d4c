/*
 * Wraps Room DAOs and the device's MediaStore video table behind one repository used by the tab,
 * bookmark, status and download screens. The blocking methods run a Room query or insert on the
 * calling thread, map each cursor row column by column into a model object, and close the cursor
 * and release the statement in finally blocks. The suspending methods hand a callable to
 * CoroutinesRoom.execute or CoroutinesRoom.createFlow, which decide the thread and re-emission.
 * The three MediaStore scans build their lists on the calling coroutine, then switch to the main
 * dispatcher to run the caller's callback. The only shared state is the set of final DAO and API
 * references passed to the constructor.
 */
package com.example.downloader.repositories;

import com.example.downloader.utils.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.room.util.CursorUtil;
import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.models.Bucket;
import com.example.downloader.models.FileData;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.tabs.Tab;
import com.example.downloader.ui.whatsapp.status.model.Status;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.flow.Flow;

import app.db.BookmarkDao;
import app.db.DaoCallable;
import app.db.InsertAdapter;
import app.db.FileDao;
import app.db.FileDownloadedDao;
import app.db.HistoryDao;
import app.db.StatusDao;
import app.db.TabQueryCallable;
import app.db.TabDao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import api.DownloadApi;
import api.DownloaderApi;
import api.InfoApi;
import api.SearchApi;

import app.extensions.AppExtensionsKt;

import kotlin.coroutines.Continuation;

/**
 * Reads and writes tabs, bookmarks, statuses and downloaded files through the DAOs it is given.
 * Three methods scan the MediaStore video table and pass their results to a callback on the main
 * thread. The methods without a Continuation block the calling thread on the database.
 */
public final class DownloaderRepository implements SuspendingRepository {
    /**
     * All ten references are set once in the constructor and never reassigned; many methods below
     * reach a DAO's RoomDatabase through its __db field and run the query themselves rather than
     * calling a DAO method.
     */
    public final TabDao tabDao;

    public final FileDao downloadDao;

    public final FileDownloadedDao fileDownloadedDao;

    public final HistoryDao mediaDao;

    public final BookmarkDao bookmarkDao;
    public final StatusDao statusDao;
    public final InfoApi cacheDao;

    public final SearchApi settingsDao;

    public final DownloaderApi historyDao;
    public final DownloadApi logDao;
    /**
     * Stores each argument as given with no null checks, so a null DAO only shows up when a method
     * that uses it runs.
     */
    public DownloaderRepository(TabDao tabDao, FileDao downloadDao, FileDownloadedDao fileDownloadedDao, HistoryDao mediaDao, BookmarkDao bookmarkDao, StatusDao statusDao, InfoApi cacheDao, SearchApi settingsDao, DownloaderApi historyDao, DownloadApi logDao) {
        this.tabDao = tabDao;
        this.downloadDao = downloadDao;
        this.fileDownloadedDao = fileDownloadedDao;
        this.mediaDao = mediaDao;
        this.bookmarkDao = bookmarkDao;
        this.statusDao = statusDao;
        this.cacheDao = cacheDao;
        this.settingsDao = settingsDao;
        this.historyDao = historyDao;
        this.logDao=logDao;
    }

    /**
     * Inserts every element in one transaction with one compiled statement that is rebound for
     * each element. If any insert throws, setTransactionSuccessful is skipped and endTransaction
     * rolls back all rows of this call. An empty list commits a transaction with no rows. Elements
     * come from a raw list and are passed to the adapter as Object, so their type is only checked
     * when bound.
     */
    public final void insertStatuses(ArrayList statuses) {
        StatusDao dao = this.statusDao;
        RoomDatabase __db = dao.__db;
        // Fails fast when called from inside a suspending Room transaction, because the blocking
        // begin/end pair below must not run on that thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();

        try {
            InsertAdapter adapter = dao.__insertionAdapterOfStatus;
            // Acquired once before the loop so all elements reuse the same prepared insert instead
            // of compiling one per row.
            SupportSQLiteStatement statement = adapter.acquire();
            try {
                for (Object status : statuses) {
                    adapter.bind(statement, status);
                    statement.executeInsert();
                }
            } finally {
                // Returns the statement to the adapter even when bind or executeInsert throws, so
                // a failed batch does not hold it.
                adapter.release(statement);
            }
            // Reached only when every insert succeeded; endTransaction then commits, otherwise it
            // discards the whole batch.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }

    }

    /**
     * Single-row form of insertStatuses: the adapter's insert acquires and releases its own
     * statement, and the transaction makes the write all-or-nothing.
     */
    public final void insertStatus(Status status) {
        StatusDao dao = this.statusDao;
        RoomDatabase __db = dao.__db;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();

        try {
            dao.__insertionAdapterOfStatus.insert(status);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }

    }

    /**
     * Blocking insert of one tab in its own transaction, the same begin, mark successful, end
     * order as insertStatus.
     */
    public final void insertTab(Tab tab) {
        TabDao dao = this.tabDao;
        RoomDatabase __db = dao.__db;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();

        try {
            dao.tabInsertionAdapter.insert(tab);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }

    }

    /**
     * Reads every tab row into a new list, blocking the caller. The query has no ORDER BY, so the
     * list follows whatever order SQLite returns. An empty table yields an empty list, not null.
     */
    public final ArrayList<Tab> getAllTabs() {
        TabDao dao = this.tabDao;
        // The pooled statement takes zero bind arguments and must be released after use, which the
        // finally block below does.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tab", 0);
        RoomDatabase __db = dao.__db;
        __db.assertNotSuspendingTransaction();

        ArrayList _result;
        // Queries without copying the cursor into memory and without a cancellation signal, so the
        // cursor stays tied to the database until closed.
        Cursor cursor = DBUtil.query(__db, _statement, false, null);

        try {
            // Column indexes are resolved once before the loop; getColumnIndexOrThrow throws if
            // the table lacks one of these columns, before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _cursorIndexOfPageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "pageUrl");
            int _cursorIndexOfPageLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "pageLogoUrl");
            int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
            int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailPath");
            int _cursorIndexOfIsIncognito = CursorUtil.getColumnIndexOrThrow(cursor, "isIncognito");
            // Pre-sized to the row count so adding every row never grows the list.
            _result = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                Integer _tmpId;
                if (cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = cursor.getInt(_cursorIndexOfId);
                }

                String _tmpPageUrl;
                if (cursor.isNull(_cursorIndexOfPageUrl)) {
                    _tmpPageUrl = null;
                } else {
                    _tmpPageUrl = cursor.getString(_cursorIndexOfPageUrl);
                }

                String _tmpPageLogoUrl;
                if (cursor.isNull(_cursorIndexOfPageLogoUrl)) {
                    _tmpPageLogoUrl = null;
                } else {
                    _tmpPageLogoUrl = cursor.getString(_cursorIndexOfPageLogoUrl);
                }

                // Stored as an integer; any nonzero value reads as true, for example 1 becomes
                // true and 0 becomes false. The same rule applies to isIncognito below.
                boolean _tmpIsSelected = cursor.getInt(_cursorIndexOfIsSelected) != 0;

                String _tmpThumbnailPath;
                if (cursor.isNull(_cursorIndexOfThumbnailPath)) {
                    _tmpThumbnailPath = null;
                } else {
                    _tmpThumbnailPath = cursor.getString(_cursorIndexOfThumbnailPath);
                }

                boolean _tmpIsIncognito = cursor.getInt(_cursorIndexOfIsIncognito) != 0;

                // Arguments follow the Tab constructor's order, which differs from the order the
                // columns were resolved in only by name, so a reordered constructor would silently
                // swap fields.
                _result.add(new Tab(_tmpId, _tmpPageUrl, _tmpPageLogoUrl, _tmpIsSelected, _tmpThumbnailPath, _tmpIsIncognito));
            }
        } finally {
            // Close the cursor before releasing the statement back to the pool, on both the normal
            // and the exception path.
            cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Looks up a bookmark by exact URL and returns the first row or null. A null url is bound as
     * SQL NULL, and url=NULL never matches in SQL, so a null argument always returns null. If
     * several rows share a URL, which one comes first is not fixed because the query has no ORDER
     * BY.
     */
    public final Bookmark getBookmarkByUrl(String url) {
        BookmarkDao dao = this.bookmarkDao;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bookmark WHERE url=?", 1);
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }

        RoomDatabase __db = dao.__db;
        __db.assertNotSuspendingTransaction();

        Bookmark _result;
        Cursor cursor = DBUtil.query(__db, _statement, false, null);

        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
            String _tmpLogoUrl;
            String _tmpUrl;
            String _tmpTitle;
            Integer _tmpId;
            // No row means no bookmark; the method returns null instead of throwing.
            if (cursor.moveToFirst()) {
                if (cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = cursor.getInt(_cursorIndexOfId);
                }

                if (cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                }

                if (cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                }

                if (cursor.isNull(_cursorIndexOfLogoUrl)) {
                    _tmpLogoUrl = null;
                } else {
                    _tmpLogoUrl = cursor.getString(_cursorIndexOfLogoUrl);
                }

                _result = new Bookmark(_tmpId, _tmpTitle, _tmpUrl, _tmpLogoUrl);
            } else {
                _result = null;
            }
        } finally {
            cursor.close();
            _statement.release();
        }
        return _result;
    }

    // sortOrder 0 lists the newest downloads first, 1 the oldest first.
    public final ArrayList<FileDownloaded> getDownloadsBySource(int sortOrder, String category) {
        // Only rows with isPrivate 0 and sourceType equal to category are returned. Each ORDER BY
        // key is a CASE that yields createdAt only when the bound order matches; otherwise it
        // yields NULL for every row, so that key has no effect. For sortOrder 0 only the DESC key
        // orders rows; for 1 only the ASC key. Any other value, such as 2, makes both keys NULL
        // and leaves the order unspecified.
        FileDownloadedDao dao = this.fileDownloadedDao;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from filedownloaded f where f.isPrivate= 0 and f.sourceType= ? ORDER BY CASE WHEN  ? = 0 THEN createdAt END DESC, CASE WHEN  ? = 1 THEN createdAt END ASC", 3);
        // Slot 1 is the sourceType filter; slots 2 and 3 are the two CASE comparisons, each a
        // separate placeholder, so the same value must be bound twice.
        _statement.bindString(1, category);
        // Widened to long because SQLite placeholders bind integers as 64-bit values.
        long order = (long)sortOrder;
        _statement.bindLong(2, order);
        _statement.bindLong(3, order);
        RoomDatabase __db = dao.__db;
        __db.assertNotSuspendingTransaction();

        ArrayList _result;
        Cursor cursor = DBUtil.query(__db, _statement, false, null);

        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
            int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(cursor, "quality");
            int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(cursor, "website");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(cursor, "isPrivate");
            int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
            _result = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                Integer _tmpId;
                if (cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = cursor.getInt(_cursorIndexOfId);
                }

                String _tmpTitle;
                if (cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                }

                String _tmpMimeType;
                if (cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = cursor.getString(_cursorIndexOfMimeType);
                }

                String _tmpQuality;
                if (cursor.isNull(_cursorIndexOfQuality)) {
                    _tmpQuality = null;
                } else {
                    _tmpQuality = cursor.getString(_cursorIndexOfQuality);
                }

                // Size and, below, createdAt are read without an isNull check, unlike the string
                // columns that map NULL to null.
                long _tmpSize = cursor.getLong(_cursorIndexOfSize);
                String _tmpWebsite;
                if (cursor.isNull(_cursorIndexOfWebsite)) {
                    _tmpWebsite = null;
                } else {
                    _tmpWebsite = cursor.getString(_cursorIndexOfWebsite);
                }

                String _tmpFilePath;
                if (cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
                }

                long _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
                boolean _tmpIsPrivate = cursor.getInt(_cursorIndexOfIsPrivate) != 0;

                String _tmpSourceType;
                if (cursor.isNull(_cursorIndexOfSourceType)) {
                    _tmpSourceType = null;
                } else {
                    _tmpSourceType = cursor.getString(_cursorIndexOfSourceType);
                }

                // FileDownloaded receives its ten values in constructor order; a reordered
                // constructor would swap fields without any compile error when two of them share a
                // type.
                _result.add(new FileDownloaded(_tmpId, _tmpTitle, _tmpMimeType, _tmpQuality, _tmpSize, _tmpWebsite, _tmpFilePath, _tmpCreatedAt, _tmpIsPrivate, _tmpSourceType));
            }
        } finally {
            cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Returns a Flow built by CoroutinesRoom.createFlow, which reruns the callable each time Room
     * reports the status table as changed. The statement is not released here; it is handed to the
     * callable together with the DAO. The false flag means the query is not wrapped in a
     * transaction.
     */
    public final Flow<List<Status>> observeDownloadedStatuses() {
        StatusDao dao = this.statusDao;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM status WHERE isDownloaded = 1", 0);
        String[] _tables = new String[]{"status"};
        DaoCallable _callable = new DaoCallable(4, dao, _statement);
        return CoroutinesRoom.createFlow(dao.__db, false, _tables, _callable);
    }

    /**
     * Blocking counterpart of observeDownloadedStatuses: the same query read once into a list
     * sized to the row count. An empty result yields an empty list.
     */
    public final ArrayList<Status> getDownloadedStatuses() {
        StatusDao dao = this.statusDao;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM status WHERE isDownloaded = 1", 0);
        RoomDatabase __db = dao.__db;
        __db.assertNotSuspendingTransaction();

        ArrayList _result;
        Cursor cursor = DBUtil.query(__db, _statement, false, null);

        try {
            int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(cursor, "isVideo");
            int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            _result = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                String _tmpUri;
                if (cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = cursor.getString(_cursorIndexOfUri);
                }

                String _tmpName;
                if (cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = cursor.getString(_cursorIndexOfName);
                }

                String _tmpPath;
                if (cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = cursor.getString(_cursorIndexOfPath);
                }

                // isVideo and isDownloaded are integer flags where nonzero means true; date is
                // read as a long without a NULL check.
                boolean _tmpIsVideo = cursor.getInt(_cursorIndexOfIsVideo) != 0;
                boolean _tmpIsDownloaded = cursor.getInt(_cursorIndexOfIsDownloaded) != 0;

                long _tmpDate = cursor.getLong(_cursorIndexOfDate);
                _result.add(new Status(_tmpUri, _tmpName, _tmpPath, _tmpIsVideo, _tmpIsDownloaded, _tmpDate));
            }
        } finally {
            cursor.close();
            _statement.release();
        }
        return _result;
    }


    /**
     * Suspending query for tabs with isSelected=1. The result comes either directly or through the
     * continuation, and the return value is COROUTINE_SUSPENDED when the work has not finished
     * yet. The CancellationSignal lets Room cancel the query when the coroutine is cancelled; the
     * false flag runs it outside a transaction.
     */
    public final Object getSelectedTabs(Continuation<? super Tab> continuation) {
        TabDao dao = this.tabDao;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tab WHERE isSelected=1", 0);
        CancellationSignal _cancellationSignal = new CancellationSignal();
        TabQueryCallable _callable = new TabQueryCallable(dao, _statement, 4);
        return CoroutinesRoom.execute(dao.__db, false, _cancellationSignal, _callable, continuation);
    }

    /**
     * COUNT(*) always yields exactly one row, with the value 0 for an empty table, so the callable
     * always has a row to read.
     */
    public final Object getTabCount(Continuation<? super Integer> continuation) {
        TabDao dao = this.tabDao;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM tab", 0);
        CancellationSignal _cancellationSignal = new CancellationSignal();
        TabQueryCallable _callable = new TabQueryCallable(dao, _statement, 0);
        return CoroutinesRoom.execute(dao.__db, false, _cancellationSignal, _callable, continuation);
    }

    /**
     * Runs the insert callable with the in-transaction flag set, so the write commits or rolls
     * back as a unit; this overload takes no cancellation signal.
     */
    public final Object saveTab(Tab tab, Continuation<? super Long> continuation) {
        TabDao dao = this.tabDao;
        DaoCallable callable = new DaoCallable(5, dao, tab);
        return CoroutinesRoom.execute(dao.__db, true, callable, continuation);
    }

    /**
     * The callable's own result is discarded; the caller only learns that the save finished or
     * failed.
     */
    public final Object saveDownloaded(FileDownloaded download, Continuation<? super Unit> continuation) {
        FileDownloadedDao dao = this.fileDownloadedDao;
        DaoCallable _callable = new DaoCallable(7, dao, download);
        Object result = CoroutinesRoom.execute(dao.__db, true, _callable, continuation);
        // Passes COROUTINE_SUSPENDED through so the caller suspends; any other return means the
        // work already finished and Unit is reported.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : (Object) Unit.INSTANCE;
    }

    /**
     * updateTabs takes an array, so the single tab is wrapped in a one-element array.
     */
    public final void updateTab(Tab tab) {
        Tab[] _array = new Tab[]{tab};
        this.tabDao.updateTabs(_array);
    }

    /**
     * Groups every external video by its parent directory into Bucket objects, one per distinct
     * path, each holding a video count and the modification time of the first row seen for that
     * path. The query has no sort order, so which row is first depends on the provider. Failures
     * inside the try block are logged and the folders collected so far are still delivered. The
     * callback always runs on the main dispatcher.
     */
    public final Object getVideoFolders(Context context, Function1<? super ArrayList<Bucket>, Unit> callback, Continuation<? super Unit> continuation) {
        ArrayList _arrayList = new ArrayList();
        ArrayList _folderArrayList = new ArrayList();
        String[] _projection = new String[]{"_data", "_display_name", "bucket_display_name", "date_modified"};
        // The video MIME types must be known to the platform.
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp4"));
        // These checks run before the try block, so a missing mapping throws a
        // NullPointerException to the caller instead of being logged by the catch below, and the
        // callback never runs.
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("mpg"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("mpeg"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("m4v"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("avi"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("webm"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("3gp"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("mkv"));

        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri _uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // Null selection and arguments return every row of the video table; a null cursor
            // skips the scan and delivers an empty list.
            Cursor _cursor = contentResolver.query(_uri, _projection, null, null, null);
            if (_cursor != null) {
                try {
                while(_cursor.moveToNext()) {
                    Utils utils = Utils.INSTANCE;
                    String _path = utils.getCursorString(_cursor, "_data");
                    String _videoName = utils.getCursorString(_cursor, "_display_name");
                    String _folderName = utils.getCursorString(_cursor, "bucket_display_name");
                    // The index is looked up again on every row here, unlike the other two scans,
                    // which resolve their columns once.
                    int _dateColumn = _cursor.getColumnIndex("date_modified");
                    Long _modified;
                    if (_cursor.isNull(_dateColumn)) {
                        _modified = null;
                    } else {
                        _modified = _cursor.getLong(_dateColumn);
                    }
                    // MediaStore stores date_modified in seconds, so it is scaled to milliseconds:
                    // 1234 becomes 1234000. A missing value becomes -1 and then -1000.
                    long _lastModified = (_modified != null ? _modified.longValue() : -1L) * 1000;

                    // Without a display name the parent directory is everything before the last slash.
                    String _folderPath;
                    if (_videoName.length() == 0) {
                        int _slash = _path.lastIndexOf("/");
                        if (_slash < 0) {
                            // A path with no slash has no parent directory, so the row is skipped
                            // and is not counted in any folder.
                            continue;
                        }
                        _folderPath = _path.substring(0, _slash);
                    } else {
                        // Removes "/" plus the display name from the path; for
                        // "/storage/Movies/a.mp4" with name "a.mp4" the result is
                        // "/storage/Movies". Every occurrence is removed, not just the last one.
                        _folderPath = _path.replace("/" + _videoName, "");
                    }

                    // The path list runs parallel to the bucket list, one distinct path per bucket
                    // in the same order, so contains() is a linear scan over the folders seen so
                    // far.
                    if (!_folderArrayList.contains(_folderPath)) {
                        Bucket _folderInfo = new Bucket();
                        _folderArrayList.add(_folderPath);
                        _folderInfo.setPath(_folderPath);
                        _folderInfo.setLastModified(_lastModified);
                        _folderInfo.setTotalCount(1);
                        // The bucket name comes from the MediaStore folder name; when that is
                        // empty it is derived from the full file path by stripFirstSegment.
                        if (_folderName.length() > 0) {
                            _folderInfo.setFolderName(_folderName);
                        } else {
                            _folderInfo.setFolderName(AppExtensionsKt.stripFirstSegment(_path));
                        }

                        _arrayList.add(_folderInfo);
                    } else {
                        // Paths are unique across buckets, so exactly one bucket matches and gains
                        // one; three videos in the same directory end with a count of 3. Its
                        // lastModified stays the value from the first row.
                        for (Object item : _arrayList) {
                            Bucket bucket = (Bucket) item;
                            String path = bucket.getPath();
                            if (path != null && path.equals(_folderPath)) {
                                bucket.setTotalCount(bucket.getTotalCount() + 1);
                            }
                        }
                    }
                }

                } finally {
                    // Closes the cursor whether the loop ends normally, through continue, or
                    // through an exception.
                    _cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("HomeRepository", "getVideoFolders: Error : " + e.getLocalizedMessage());
        }

        // Switches to the main dispatcher and runs VideoFoldersCallback with the caller's callback
        // and the collected list; the COROUTINE_SUSPENDED check below follows the same convention
        // as saveDownloaded.
        MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
        Object result = BuildersKt.withContext(dispatcher, (scope, cont) -> { new VideoFoldersCallback((Function1) callback, _arrayList).run(); return Unit.INSTANCE; }, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : (Object) Unit.INSTANCE;
    }
    /**
     * Returns, newest first, the videos whose parent directory equals str exactly. Only direct
     * children match: for "/s/Movies/a.mp4" the parent is "/s/Movies", which matches str
     * "/s/Movies" but not "/s/Movies/" or "/s". Videos in subdirectories are excluded. Failures
     * are logged, and the callback runs on the main dispatcher with what was collected.
     */
    public final Object getVideosFromFolder(Context context, String str, Function1<? super ArrayList<FileDownloaded>, Unit> callback, Continuation<? super Unit> continuation) {
        final ArrayList _arrayList = new ArrayList();
        final String[] _projection = new String[]{"_id", "title", "_data", "_size", "_display_name", "date_modified", "duration", "resolution", "bucket_display_name"};
        // The video MIME types must be known to the platform.
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp4"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("mpg"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("mpeg"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("m4v"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("avi"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("webm"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("3gp"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("mkv"));

        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri _uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            Cursor _cursor = contentResolver.query(_uri, _projection, null, null, "date_modified DESC");
            if (_cursor != null) {
                // Follows Kotlin's use-block pattern: the throwable in flight is recorded so that
                // closeFinally can attach a failure from close() to it as suppressed instead of
                // replacing it.
                Throwable _closeCause = null;

                try {
                    // Resolved once before the loop; of the nine projected columns only these six
                    // are read.
                    int _idColumn = _cursor.getColumnIndex("_id");
                    int _pathColumn = _cursor.getColumnIndex("_data");
                    int _sizeColumn = _cursor.getColumnIndex("_size");
                    int _lastModifiedColumn = _cursor.getColumnIndex("date_modified");
                    int _resolutionColumn = _cursor.getColumnIndex("resolution");
                    int _titleColumn = _cursor.getColumnIndex("_display_name");

                    while(_cursor.moveToNext()) {
                        int _id = _cursor.getInt(_idColumn);
                        String _path = _cursor.getString(_pathColumn);
                        if (_path == null) {
                            _path = "";
                        }

                        long _size = _cursor.getLong(_sizeColumn);
                        // Seconds from MediaStore scaled to milliseconds, for example 60 becomes
                        // 60000.
                        long _lastModified = _cursor.getLong(_lastModifiedColumn) * 1000;
                        String _resolution = _cursor.getString(_resolutionColumn);
                        if (_resolution == null) {
                            _resolution = "";
                        }

                        String _videoName = _cursor.getString(_titleColumn);
                        if (_videoName == null) {
                            _videoName = "";
                        }

                        // A missing path was turned into "", which has no slash, so such rows are
                        // skipped along with any other path lacking a directory part.
                        int _slash = _path.lastIndexOf("/");
                        if (_slash < 0) {
                            continue;
                        }
                        String _folderName = _path.substring(0, _slash);
                        // areEqual is null-safe; the derived folder is never null, so a null str
                        // matches no row.
                        if (Intrinsics.areEqual(_folderName, str)) {
                            // The resolution goes into the quality slot, the display name into
                            // title and lastModified into createdAt. mimeType and website are empty,
                            // sourceType is null and isPrivate is false.
                            _arrayList.add(new FileDownloaded(
                                    _id, _videoName, "", _resolution, _size,
                                    "", _path, _lastModified, false, null
                            ));
                        }
                    }
                } catch (Throwable t) {
                    // The rethrown throwable, if it is an Exception, reaches the outer catch and
                    // is logged; Errors propagate to the caller.
                    _closeCause = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(_cursor, _closeCause);
                }
            }
        } catch (Exception e) {
            Log.e("HomeRepository", "getVideosFromFolder: Error : " + e.getLocalizedMessage());
        }

        MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
        // Runs FolderVideosCallback with the caller's callback and the filtered list on the main
        // dispatcher, then applies the same suspended-or-Unit convention.
        Object result = BuildersKt.withContext(dispatcher, (scope, cont) -> { new FolderVideosCallback((Function1) callback, _arrayList).run(); return Unit.INSTANCE; }, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : (Object) Unit.INSTANCE;
    }

    /**
     * Lists every external video, newest first, with no folder filter and no skipping of
     * slash-less paths; a null path, resolution or name becomes "". Each row maps to a
     * FileDownloaded the same way as in getVideosFromFolder. Errors are logged, and the callback
     * then runs on the main dispatcher with the rows read before the failure.
     */
    public final Object fetchAllVideos(final Context context, Function1<? super ArrayList<FileDownloaded>, Unit> callback, Continuation<? super Unit> continuation) {
        final ArrayList _videosList = new ArrayList();
        final String[] _projection = new String[]{"_id", "title", "_data", "_size", "_display_name", "date_modified", "duration", "resolution", "bucket_display_name"};
        // The video MIME types must be known to the platform.
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp4"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("mpg"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("mpeg"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("m4v"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("avi"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("webm"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("3gp"));
        Intrinsics.checkNotNull(MimeTypeMap.getSingleton().getMimeTypeFromExtension("mkv"));

        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri _uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            Cursor _cursor = contentResolver.query(_uri, _projection, null, null, "date_modified DESC");
            if (_cursor != null) {
                Throwable _closeCause = null;

                try {
                    int _idColumn = _cursor.getColumnIndex("_id");
                    int _pathColumn = _cursor.getColumnIndex("_data");
                    int _sizeColumn = _cursor.getColumnIndex("_size");
                    int _lastModifiedColumn = _cursor.getColumnIndex("date_modified");
                    int _resolutionColumn = _cursor.getColumnIndex("resolution");
                    int _titleColumn = _cursor.getColumnIndex("_display_name");

                    while(_cursor.moveToNext()) {
                        int _id = _cursor.getInt(_idColumn);
                        // One variable is reused for the path, the resolution and the display
                        // name, each copied out before the next read overwrites it.
                        String _value = _cursor.getString(_pathColumn);
                        if (_value == null) {
                            _value = "";
                        }

                        String _path = _value;
                        long _size = _cursor.getLong(_sizeColumn);
                        // Seconds scaled to milliseconds, as in the other two scans.
                        long _lastModified = _cursor.getLong(_lastModifiedColumn) * 1000;
                        _value = _cursor.getString(_resolutionColumn);
                        if (_value == null) {
                            _value = "";
                        }

                        String _resolution = _value;
                        _value = _cursor.getString(_titleColumn);
                        if (_value == null) {
                            _value = "";
                        }

                        // The id goes to id, the display name to title, the resolution to quality
                        // and the millisecond time to createdAt; mimeType and website are empty,
                        // isPrivate is false and sourceType is null.
                        _videosList.add(
                                new FileDownloaded(
                                        _id, _value, "", _resolution, _size,
                                        "", _path, _lastModified, false, null
                                )
                        );
                    }
                } catch (Throwable t) {
                    _closeCause = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(_cursor, _closeCause);
                }
            }
        } catch (Exception e) {
            // Logged only; the callback below still runs, possibly with an empty or partial list.
            Log.e("HomeRepository", "Error in Fetching all Videos: Error : " + e.getLocalizedMessage());
        }

        MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
        // Hands the collected list to the callback on the main dispatcher through
        // FetchAllVideosCallback.
        Object result = BuildersKt.withContext(dispatcher, (scope, cont) -> { new FetchAllVideosCallback((Function1) callback, _videosList).run(); return Unit.INSTANCE; }, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : (Object) Unit.INSTANCE;
    }

    /** The FileDownloaded DAO, as the vault screens name it. */
    public final FileDownloadedDao getDao() {
        // Returns the same DAO instance the constructor received, not a copy.
        return this.fileDownloadedDao;
    }

    /**
     * Delegates to the DAO's Flow; whether it re-emits on table changes is decided by that DAO
     * method.
     */
    public final Flow<List<Tab>> getTabs() {
        return this.tabDao.getTabs();
    }

    /** The selected tab, or null when none is selected. */
    public final Object getCurrentTab(Continuation<? super Tab> continuation) {
        // Runs the same selected-tab query, so it has the same cancellation and non-transaction
        // behaviour.
        return getSelectedTabs(continuation);
    }

    /**
     * Runs deleteAll inside a Room transaction on Room's dispatcher; the lambda returns Unit so
     * execute has a value to hand back. No cancellation signal is passed.
     */
    public final Object deleteTabs(Continuation<? super Unit> continuation) {
        TabDao dao = this.tabDao;
        return CoroutinesRoom.execute(dao.__db, true, () -> {
            dao.deleteAll();
            return Unit.INSTANCE;
        }, continuation);
    }

    /** Runs the caller's query over FileData. */
    public final Object getPendingDownloads(String query, Continuation<? super List<FileData>> continuation) {
        FileDao dao = this.downloadDao;
        // The query string is wrapped as given with no bind arguments, so it must be complete SQL
        // whose columns fit FileData. It runs outside a transaction, and the CancellationSignal
        // lets coroutine cancellation cancel it.
        return CoroutinesRoom.execute(dao.__db, false, new CancellationSignal(), () -> dao.getFiles(new SimpleSQLiteQuery(query)), continuation);
    }

    /** The statuses saved to the app's folder, re-emitted whenever the table changes. */
    public final Flow<List<Status>> getSavedStatuses() {
        // Each call builds a new Flow, so every collector runs its own query and its own table
        // observer.
        return observeDownloadedStatuses();
    }

    public final Flow<List<Status>> observeStatuses() {
        return observeDownloadedStatuses();
    }

    /** Deletes the rows of these statuses by their path. */
    public final void deleteStatuses(ArrayList statuses) {
        // One DAO call per element with no shared transaction here, so a failure partway leaves
        // the earlier deletes in place. Elements are cast to Status, and any other element type
        // throws a ClassCastException.
        for (Object status : statuses) {
            deleteStatus((Status) status);
        }
    }

    public final void deleteStatus(Status status) {
        // The status's path, not its name, is the value handed to deleteByTitle, so every row
        // matching that path is affected.
        this.statusDao.deleteByTitle(status.getPath());
    }

    public final void deleteTab(Tab tab) {
        // Passes the tab straight to the DAO; which row is removed is decided by the DAO's delete.
        this.tabDao.delete(tab);
    }
}
