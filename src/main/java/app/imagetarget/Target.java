/*
 * Contract for a load target: the loader stores and reads its request, asks for a size through a
 * callback, and reports when a load starts, is ready, fails or is cleared; lifecycle events come
 * from LifecycleListener.
 */
package app.imagetarget;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

public interface Target extends LifecycleListener {
    void setRequest(Request request);

    void getSize(SizeReadyCallback callback);

    void onResourceReady(Object obj);

    void onLoadStarted(Drawable drawable);

    void removeCallback(SizeReadyCallback callback);

    void onLoadFailed(Drawable drawable);

    Request getRequest();

    void onLoadCleared(Drawable drawable);
}
