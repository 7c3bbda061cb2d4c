/*
 * Builds HTTP load data for image URL models and attaches a fetcher whose timeout comes from the
 * request options. When a LocaleManager is supplied, equal URLs are deduplicated through its
 * memory cache, so repeated requests reuse one ImageUrl instance.
 */
package app.media.loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.util.ArrayDeque;

import app.cache.memory.MemoryCache;
import app.image.options.Option;
import app.image.options.Options;

import app.loader.ImageUrl;
import app.loader.LocaleManager;
import app.loader.LoadData;
import app.loader.LoadKey;
import app.loader.ModelLoader;

public final class HttpUrlLoader
        implements ModelLoader {

    /**
     * Default value 2500 (5000 / 2) for the timeout option that buildLoadData reads.
     */
    public static final Option
            timeoutOption = Option.of(5000 / 2, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final LocaleManager
            modelCache;

    public HttpUrlLoader(final LocaleManager modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(final Object model) {
        // Accepts every model; buildLoadData then casts it to ImageUrl, so a model of any other
        // type fails there with ClassCastException.
        return true;
    }

    @Override
    public final LoadData buildLoadData(final Object model, final int width, final int height, final Options options) {
        ImageUrl url = (ImageUrl) model;
        if (modelCache != null) {
            final LoadKey key = LoadKey.obtain(url);
            final MemoryCache cache = (MemoryCache) modelCache.cache;
            final Object cached = cache.get(key);

            // hand the lookup key back to the shared pool
            final ArrayDeque pool = LoadKey.POOL;
            synchronized (pool) {
                pool.offer(key);
            }

            // The first key already went back to the pool, so a new pooled key is obtained for the
            // stored entry; on a hit, the cached instance replaces the caller's URL.
            if (cached == null) {
                cache.put(LoadKey.obtain(url), url);
            } else {
                url = (ImageUrl) cached;
            }
        }
        final int time_out = (Integer) options.get(timeoutOption);
        return new LoadData(url, new HttpUrlFetcher(url, time_out));
    }
}
