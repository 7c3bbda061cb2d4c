/*
 * Routes MediaStore content URIs on API 29 and later to a MediaStoreUriFetcher. The fetcher gets
 * both a path loader and a stream loader, plus the target size, the options and the requested data
 * class.
 */
package app.media.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import app.cache.keys.ObjectKey;
import app.image.options.Options;

import app.loader.LoadData;
import app.loader.ModelLoader;

import app.util.ImageTypeParser;

public final class MediaStoreUriLoader
        implements ModelLoader {

    public final Context
            context;
    public final ModelLoader
            pathLoader;
    public final ModelLoader
            streamLoader;
    public final Class
            dataClass;

    public MediaStoreUriLoader(Context context, ModelLoader pathLoader, ModelLoader streamLoader, Class dataClass) {
        // Keeps the application context rather than the one passed in, so the loader does not hold
        // on to a shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
        this.pathLoader = pathLoader;
        this.streamLoader = streamLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        // Both conditions must hold, so below API 29 every URI is declined; a model that is not a
        // Uri throws ClassCastException at the cast.
        return Build.VERSION.SDK_INT >= 29 && ImageTypeParser.isMediaStoreUri(uri);
    }


    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        // The cache key depends only on the URI, not on width, height or options.
        return new LoadData(new ObjectKey(uri), new MediaStoreUriFetcher(context, pathLoader, streamLoader, uri, width, height, options, dataClass));
    }
}
