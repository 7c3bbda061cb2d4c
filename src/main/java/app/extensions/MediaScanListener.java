/*
 * Callback for MediaScannerConnection scans that only logs the path once scanning finishes; the
 * Uri is ignored.
 */
package app.extensions;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.i("scanFile", "Finished scanning " + path);
    }
}
