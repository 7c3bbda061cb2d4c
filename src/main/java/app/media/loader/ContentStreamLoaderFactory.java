/*
 * Configures a MediaStoreLoaderFactory for one data type: InputStream when caller is 1, and
 * ParcelFileDescriptor for any other value, such as 0 or 2.
 */
package app.media.loader;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import app.mediastore.MediaStoreLoaderFactory;

import java.io.InputStream;

public final class ContentStreamLoaderFactory
        extends
        MediaStoreLoaderFactory {

    public ContentStreamLoaderFactory(Context context, int caller) {
        super(
                context,
                caller == 1 ? InputStream.class : ParcelFileDescriptor.class);
    }
}
