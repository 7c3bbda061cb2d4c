/*
 * Glide-style target that shows loaded images in an ImageView. The request is stored as a view
 * tag. Size requests are answered at once, or queued on a SizeDeterminer until a pre-draw pass.
 * Each load state (started, ready, failed, cleared) routes its image through setResource. An
 * Animatable resource is kept so onStart and onStop can start and stop it along with the
 * lifecycle.
 */
package app.imagetarget;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.util.ArrayList;

import listener.SizeDeterminerListener;
import request.Request;
import util.Preconditions;
import video.downloader.allvideodownloader.videosaver.R;

public abstract class ImageViewTarget extends BaseTarget {

    public Animatable animatable;

    public final View view;

    public final SizeDeterminer sizeDeterminer;

    public ImageViewTarget(ImageView imageView) {
        Preconditions.checkNotNull(imageView);
        this.view = imageView;
        this.sizeDeterminer = new SizeDeterminer(imageView);
    }

    @Override
    public final void setRequest(Request request) {
        // Storing the request under a dedicated tag id leaves the view's plain tag free;
        // getRequest reads it back from the same key.
        this.view.setTag(R.id.glide_custom_view_target_tag, request);
    }

    @Override
    public final void getSize(SizeReadyCallback callback) {
        SizeDeterminer sizeDeterminer = this.sizeDeterminer;
        int width = sizeDeterminer.getWidth();
        int height = sizeDeterminer.getHeight();
        // A size is usable when positive or Integer.MIN_VALUE (original size)
        if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
            ((com.bumptech.glide.request.a_2) callback).m(width, height);
        } else {
            // The size is not ready yet, so the callback is kept in the determiner's list, added
            // only once even if getSize is called again.
            ArrayList callbacks = sizeDeterminer.callbacks;
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
            // Only one pre-draw listener is registered per determiner at a time; onLoadCleared
            // removes it and nulls the field so a later getSize can add a fresh one.
            if (sizeDeterminer.preDrawListener == null) {
                sizeDeterminer.view.getViewTreeObserver()
                        .addOnPreDrawListener(sizeDeterminer.preDrawListener = new SizeDeterminerListener(sizeDeterminer));
            }
        }
    }

    @Override
    public final void onResourceReady(Object obj) {
        setResource(obj);
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        // Passing null through setResource drops the remembered Animatable before the placeholder
        // drawable is shown.
        setResource(null);
        ImageView imageView = (ImageView) this.view;
        imageView.setImageDrawable(drawable);
    }

    @Override
    public final void removeCallback(SizeReadyCallback callback) {
        this.sizeDeterminer.callbacks.remove(callback);
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        setResource(null);
        ImageView imageView = (ImageView) this.view;
        imageView.setImageDrawable(drawable);
    }

    @Override
    public final Request getRequest() {
        Object tag = this.view.getTag(R.id.glide_custom_view_target_tag);
        if (tag == null) {
            return null;
        }
        // Any other object under this tag means something else wrote it, which is reported as an
        // error rather than returned.
        if (!(tag instanceof Request)) {
            throw new IllegalArgumentException("You must not call setTag() on a view Glide is targeting");
        }
        return (Request) tag;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        SizeDeterminer sizeDeterminer = this.sizeDeterminer;
        ViewTreeObserver viewTreeObserverMatchParentDimens = sizeDeterminer.view.getViewTreeObserver();
        // Removing a listener from an observer that is no longer alive would throw, so removal is
        // skipped then; the field and queued callbacks are reset either way.
        if (viewTreeObserverMatchParentDimens.isAlive()) {
            viewTreeObserverMatchParentDimens.removeOnPreDrawListener(sizeDeterminer.preDrawListener);
        }
        sizeDeterminer.preDrawListener = null;
        sizeDeterminer.callbacks.clear();
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
        setResource(null);
        ImageView imageView = (ImageView) this.view;
        imageView.setImageDrawable(drawable);
    }

    public final void setResource(Object obj) {
        // The display call depends on DrawableTypeTarget's type: 0 casts the resource to Bitmap,
        // anything else to Drawable; null passes through either cast and empties the image.
        switch (((DrawableTypeTarget) this).type) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                ImageView imageView = (ImageView) this.view;
                imageView.setImageBitmap(bitmap);
                break;
            default:
                Drawable drawable = (Drawable) obj;
                ImageView imageView2 = (ImageView) this.view;
                imageView2.setImageDrawable(drawable);
                break;
        }

        // An animated resource is started now and remembered for onStart and onStop; any other
        // resource, including null, clears the reference.
        if (obj instanceof Animatable) {
            Animatable animatable = (Animatable) obj;
            this.animatable = animatable;
            animatable.start();
        } else {
            this.animatable = null;
        }
    }

    public final String describe() {
        return "Target for: " + this.view;
    }

    @Override
    public final void onStart() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public final void onStop() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public final String toString() {
        return describe();
    }
}
