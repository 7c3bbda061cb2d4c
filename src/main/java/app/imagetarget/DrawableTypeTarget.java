package app.imagetarget;

import android.widget.ImageView;

/**
 * Every subclass must be this type, because ImageViewTarget.setResource casts the target to
 * DrawableTypeTarget.
 */
public final class DrawableTypeTarget extends ImageViewTarget {
    // 0 shows the resource as a Bitmap, any other value as a Drawable
    public final int type;

    /**
     * The type is fixed for the target's lifetime and decides how setResource casts every loaded
     * resource.
     */
    public DrawableTypeTarget(ImageView imageView, int type) {
        super(imageView);
        this.type = type;
    }
}
