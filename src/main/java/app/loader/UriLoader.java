/*
 * Builds image loads from content URIs in one of three modes chosen by kind. Kind 0 accepts URIs
 * that ImageTypeParser.isMediaUri passes and fetches them whole through UriFetcher. Kind 1 accepts
 * non-video media and kind 2 (or any other value) accepts video media, and both serve only small
 * thumbnails through ThumbnailFetcher with an image or video query. handles filters URIs by mode,
 * and buildLoadData returns null when no fetcher applies.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import app.cache.keys.ObjectKey;
import app.common.ImageTypeParser;
import app.image.options.Options;
import app.thumbnail.ImageQuery;
import app.thumbnail.ThumbnailFetcher;
import app.thumbnail.VideoQuery;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

public final class UriLoader implements ModelLoader {
    public final Context context;
    public final int kind;

    public UriLoader(Context context, int kind) {
        // Kinds 1 and 2 keep the application context, which outlives any Activity; kind 0 and any
        // other value keep the context as given.
        this.kind = kind;
        switch (kind) {
            case 1:
                this.context = context.getApplicationContext();
                return;
            case 2:
                this.context = context.getApplicationContext();
                return;
            default:
                this.context = context;
                return;
        }
    }

    public final boolean isSupportedUri(Uri uri) {
        switch (this.kind) {
            case 0:
                return ImageTypeParser.isMediaUri(uri);
            case 1:
                // Kind 1 rejects any URI that has a path segment exactly equal to video, and the
                // default case requires such a segment.
                return ImageTypeParser.isMediaUri(uri) && !uri.getPathSegments().contains("video");
            default:
                return ImageTypeParser.isMediaUri(uri) && uri.getPathSegments().contains("video");
        }
    }

    public final LoadData createLoadData(Uri uri, int width, int height, Options options) {
        int kind = this.kind;
        Context context = this.context;
        switch (kind) {
            case 0:
                return new LoadData(new ObjectKey(uri), new UriFetcher(context, uri));
            case 1:
                // Thumbnails are only served for sizes within 512x384.
                if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
                    return new LoadData(new ObjectKey(uri), ThumbnailFetcher.create(context, uri, new ImageQuery(context.getContentResolver())));
                }
                // Example: a 1024x768 request, or Integer.MIN_VALUE (Glide's original-size marker)
                // in either dimension, gets null here.
                return null;
            default:
                if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
                    Long l = (Long) options.getValue(VideoDecoder.TARGET_FRAME);
                    // The video mode also needs VideoDecoder.TARGET_FRAME set to -1; an absent
                    // option or any other frame gives null.
                    if (l != null && l.longValue() == -1L) {
                        return new LoadData(new ObjectKey(uri), ThumbnailFetcher.create(context, uri, new VideoQuery(context.getContentResolver())));
                    }
                }
                return null;
        }
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        // Any model that is not a Uri throws ClassCastException; all three cases make the same
        // call.
        Uri uri = (Uri) model;
        switch (this.kind) {
            case 0:
                return createLoadData(uri, width, height, options);
            case 1:
                return createLoadData(uri, width, height, options);
            default:
                return createLoadData(uri, width, height, options);
        }
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        switch (this.kind) {
            case 0:
                return isSupportedUri(uri);
            case 1:
                return isSupportedUri(uri);
            default:
                return isSupportedUri(uri);
        }
    }
}
