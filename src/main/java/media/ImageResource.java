/*
 * Wraps one decoded image payload as a Resource, tagged with a type code that decides its reported
 * class, size and recycle behaviour. A Bitmap, byte array or animated drawable gets a real byte
 * size, while a file counts as 1. Only animated drawables need work on recycle, where the
 * animation is stopped and its callbacks are dropped.
 */
package media;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import app.bitmap.BitmapUtil;
import app.resource.Resource;
import app.util.Preconditions;

import java.io.File;

public final class ImageResource implements Resource {
    // 0: Bitmap, 1: byte[], 2: AnimatedImageDrawable, 3: File
    public final int type;
    public final Object value;

    /**
     * The type code is taken as given, so it must match the class of source; otherwise get() and
     * getSize() throw ClassCastException.
     */
    public ImageResource(Object source, int recyclableRes) {
        this.type = recyclableRes;
        this.value = source;
    }

    /**
     * Type 2 reports the Drawable base class, and type 3 reports the value's own runtime class.
     */
    @Override public Class getResourceClass() {
        switch (this.type) {
            case 0:
                return Bitmap.class;
            case 1:
                return byte[].class;
            case 2:
                return Drawable.class;
            default:
                return this.value.getClass();
        }
    }

    @Override public Object get() {
        int i = this.type;
        Object obj = this.value;
        switch (i) {
            case 0:
                return (Bitmap) obj;
            case 1:
                return (byte[]) obj;
            case 2:
                return (AnimatedImageDrawable) obj;
            default:
                return obj;
        }
    }

    @Override public int getSize() {
        int i;
        int i2 = this.type;
        Object obj = this.value;
        switch (i2) {
            case 0:
                return BitmapUtil.getBitmapByteSize((Bitmap) obj);
            case 1:
                return ((byte[]) obj).length;
            case 2:
                AnimatedImageDrawable drawable = (AnimatedImageDrawable) obj;
                // Holds width times height, which is the pixel count.
                int intrinsicWidth = drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight();
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                char[] CA = BitmapUtil.CHAR_TABLE;
                // bytes per pixel for the config
                switch (config) {
                    case ALPHA_8:
                        i = 1;
                        break;
                    case RGB_565:
                    case ARGB_4444:
                        i = 2;
                        break;
                    case RGBA_F16:
                        i = 8;
                        break;
                    default:
                        i = 4;
                        break;
                }
                // The config is fixed at ARGB_8888, so i is always 4; a 100 by 50 drawable gives 2
                // * 4 * 5000 = 40000 bytes.
                return 2 * i * intrinsicWidth;
            default:
                // A file counts as size 1 whatever its length.
                return 1;
        }
    }

    @Override
    public void recycle() {
        // Bitmaps, byte arrays and files need no release step, so only type 2 does any work.
        switch (this.type) {
            case 2:
                AnimatedImageDrawable drawable = (AnimatedImageDrawable) this.value;
                drawable.stop();
                drawable.clearAnimationCallbacks();
                break;
            default:
                return;
        }
    }

    public ImageResource(File file) {
        this.type = 3;
        Preconditions.checkNotNull(file);
        this.value = file;
    }

    public ImageResource(byte[] source) {
        this.type = 1;
        Preconditions.checkNotNull(source);
        this.value = source;
    }
}
