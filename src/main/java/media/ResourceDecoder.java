/*
 * Passes an already-decoded image through the decoder interface by wrapping it in a Resource. Kind
 * 0 wraps a Bitmap, kind 1 a Drawable and any other kind a File. handles accepts every source of
 * the right class without looking at the options, and decode ignores width and height.
 */
package media;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.decode.DrawableResourceImpl;
import app.image.options.Decoder;
import app.image.options.Options;
import app.resource.Resource;

import java.io.File;

public final class ResourceDecoder implements Decoder {
    public final int kind;

    public ResourceDecoder(int kind) {
        this.kind = kind;
    }

    @Override public boolean handles(Object source, Options options) {
        switch (this.kind) {
            case 0:
                // The cast is the only check: a source of the wrong class throws
                // ClassCastException instead of returning false.
                Bitmap bitmap = (Bitmap) source;
                return true;
            case 1:
                Drawable drawable = (Drawable) source;
                return true;
            default:
                File file = (File) source;
                return true;
        }
    }

    @Override
    public Resource decode(Object model, int width, int height, Options options) {
        switch (this.kind) {
            case 0:
                Bitmap bitmap = (Bitmap) model;
                return new ImageResource(bitmap, 0);
            case 1:
                Drawable drawable = (Drawable) model;
                // A null drawable gives null rather than a resource.
                return drawable != null ? new DrawableResourceImpl(drawable, 0) : null;
            default:
                File file = (File) model;
                // Uses the File constructor, which sets type 3.
                return new ImageResource(file);
        }
    }
}
