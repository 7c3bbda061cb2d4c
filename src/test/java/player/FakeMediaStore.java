/*
 * Serves MediaStore's authority from an in-memory list of files, so code under test can query,
 * rename, delete and insert media through the ContentResolver. Each row gets a sequential id and
 * is filed under images or videos by extension. Every call selects rows through match, by that
 * kind, an optional numeric id at the end of the uri and an optional _data path. Deletes can be
 * made to throw, as for another app's media. Such deletes then go through call's delete request,
 * which is recorded until the test calls allowDeleteRequest.
 */
package player;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's MediaStore in tests (Robolectric has no media provider): it answers for
 * MediaStore's authority from the video and image files a test made and added with {@link #add}.
 */
public final class FakeMediaStore extends ContentProvider {
    /** One row: the file and whether it is listed under images rather than videos. */
    private static final class Row {
        final long id;
        File file;
        final boolean image;

        Row(long id, File file, boolean image) {
            this.id = id;
            this.file = file;
            this.image = image;
        }
    }

    private final List<Row> rows = new ArrayList<>();
    /**
     * Uris named by delete requests, held until allowDeleteRequest deletes them.
     */
    private final List<Uri> requested = new ArrayList<>();
    /**
     * Ids start at 1 and are never reused, even after a delete.
     */
    private long nextId = 1;
    /** As on a phone for media another app made: a direct delete is refused; the app must ask the user. */
    public boolean othersMedia;

    public static FakeMediaStore register() {
        // Registered under MediaStore.AUTHORITY, so ContentResolver calls on media uris reach this
        // provider.
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    public Uri add(File file) {
        // Only .jpg and .png count as images; any other file, such as a.mp4, is a video.
        boolean image = file.getName().endsWith(".jpg") || file.getName().endsWith(".png");
        Row row = new Row(nextId++, file, image);
        rows.add(row);
        return ContentUris.withAppendedId(image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.id);
    }

    private List<Row> match(Uri uri, String selection, String[] args) {
        // Image uris contain /images/ in their path; any other uri selects videos.
        boolean images = uri.getPath() != null && uri.getPath().contains("/images/");
        String last = uri.getLastPathSegment();
        List<Row> out = new ArrayList<>();
        for (Row row : rows) {
            if (row.image != images) continue;
            // A numeric last segment picks one row: .../video/media/3 matches only id 3, while
            // .../video/media matches every video.
            if (last != null && last.matches("\\d+") && row.id != Long.parseLong(last)) continue;
            // Only a selection starting with _data is applied, by comparing args[0] with the
            // absolute path; other selections are ignored.
            if (selection != null && selection.trim().startsWith("_data") && args != null
                    && !row.file.getAbsolutePath().equals(args[0])) continue;
            out.add(row);
        }
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // With no projection, these four columns are returned.
        String[] columns = projection != null ? projection : new String[]{"_id", "_data", "_display_name", "_size"};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Row row : match(uri, selection, args)) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) values[i] = value(row, columns[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    private static Object value(Row row, String column) {
        File file = row.file;
        switch (column) {
            case "_id": return row.id;
            case "_data": return file.getAbsolutePath();
            case "_display_name": case "title": return file.getName();
            case "_size": return file.length();
            // In seconds, as MediaStore keeps date_modified, from the file's milliseconds.
            case "date_modified": return file.lastModified() / 1000;
            case "bucket_display_name": return file.getParentFile().getName();
            // The same folder always gives the same bucket id.
            case "bucket_id": return file.getParent().hashCode();
            case "mime_type": return row.image ? "image/jpeg" : "video/mp4";
            case "resolution": return "1280x720";
            case "duration": return 1000L;
            // Columns not listed here come back null.
            default: return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // With othersMedia set, code has to go through the delete request instead.
        if (othersMedia) throw new SecurityException(uri + " belongs to another app");
        return remove(uri, selection, args);
    }

    private int remove(Uri uri, String selection, String[] args) {
        List<Row> gone = match(uri, selection, args);
        for (Row row : gone) {
            // The file is deleted along with its row; the return is the number of rows matched.
            row.file.delete();
            rows.remove(row);
        }
        return gone.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        List<Row> changed = match(uri, selection, args);
        // Only a display name change is applied; other values leave the rows untouched but still
        // report the matched count.
        if (name == null) return changed.size();
        for (Row row : changed) {
            File renamed = new File(row.file.getParentFile(), name);
            // The row keeps its old file if the rename fails, and the count is returned either
            // way.
            if (row.file.renameTo(renamed)) row.file = renamed;
        }
        return changed.size();
    }

    /** MediaStore.createDeleteRequest: the request to show the user, for the uris it names. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Any other method returns null.
        if (!"create_delete_request".equals(method)) return null;
        ClipData uris = extras.getParcelable("clip_data");
        for (int i = 0; i < uris.getItemCount(); i++) requested.add(uris.getItemAt(i).getUri());
        Bundle result = new Bundle();
        // Every request gets an immutable PendingIntent for an activity intent with the platform's
        // delete-request action.
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0,
                new Intent("android.provider.action.DELETE_REQUEST"), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** The user allows the delete request: the system deletes what it named. */
    public void allowDeleteRequest() {
        // Bypasses the othersMedia check, as the system does once the user allows it.
        for (Uri uri : requested) remove(uri, null, null);
        requested.clear();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString(MediaStore.MediaColumns.DATA);
        // An insert needs a _data path; without one nothing is added and null is returned.
        return path != null ? add(new File(path)) : null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }
}
