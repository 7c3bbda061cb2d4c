/*
 * Wraps a decoded drawable as a pooled image resource whose size, class, warm-up and cleanup
 * depend on kind: kind 0 holds any drawable, and other kinds hold a GifDrawable. For GIFs, recycle
 * stops the animation and hands the first frame, frame buffers and previous frame back to the
 * bitmap and array pools reachable from the state and decoder. It then marks the state cleared.
 */
package app.decode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.gif.GifDrawable;
import app.gif.GifState;
import app.gif.decoder.GifDecoder;
import app.pool.ArrayPool;
import app.pool.BitmapPool;
import app.support.DecodeHelper;

public final class DrawableResourceImpl extends DrawableResource {
    /**
     * 0 for an ordinary drawable. recycle and getResourceClass treat every other value as a GIF,
     * while initialize treats only 1 that way.
     */
    public final int kind;

    /**
     * Constructor that wraps a Drawable as a Resource.
     *
     * @param drawable the drawable to wrap
     * @param kind     0 for default drawable wrapper, otherwise a GifDrawable wrapper
     */
    public DrawableResourceImpl(Drawable drawable, int kind) {
        super(drawable);
        this.kind = kind;
    }

    @Override
    public final void recycle() {
        int kind = this.kind;

        Drawable drawable = super.drawable;
        switch (kind) {
            case 0:
                // No recycling needed for default wrapper
                break;
            default:
                // Clean up GIF drawable resources
                GifDrawable gifDrawable = (GifDrawable) drawable;
                gifDrawable.stop();
                gifDrawable.recycled = true;

                GifState state = gifDrawable.holder.state;
                state.callbacks.clear();

                // Return the first frame to the pool
                if (state.firstFrame != null) {
                    // The first frame goes back to the state's bitmap pool, and the reference is
                    // dropped so that a second recycle skips it.
                    state.bitmapPool.put(state.firstFrame);
                    state.firstFrame = null;
                }

                state.running = false;

                // Clear the frame targets
                if (state.current != null) {
                    // Each non-null frame target, here and in the two checks below, is passed to
                    // state.requestManager.i and then nulled, so a second recycle skips it.
                    state.requestManager.i(state.current);
                    state.current = null;
                }

                if (state.next != null) {
                    state.requestManager.i(state.next);
                    state.next = null;
                }

                if (state.pending != null) {
                    state.requestManager.i(state.pending);
                    state.pending = null;
                }

                // Clear decoder resources
                GifDecoder decoder = (GifDecoder) state.decoder;
                decoder.header = null;

                DecodeHelper decodeHelper = decoder.provider;
                if (decoder.pixelBuffer != null) {
                    // When the helper has no array pool, the pixel, scratch and block arrays are
                    // not pooled.
                    ArrayPool arrayPool = (ArrayPool) decodeHelper.arrayPool;
                    if (arrayPool != null) {
                        arrayPool.put(decoder.pixelBuffer);
                    }
                }

                if (decoder.scratchPixels != null) {
                    ArrayPool arrayPool = (ArrayPool) decodeHelper.arrayPool;
                    if (arrayPool != null) {
                        arrayPool.put(decoder.scratchPixels);
                    }
                }

                if (decoder.previousFrame != null) {
                    ((BitmapPool) decodeHelper.primary).put(decoder.previousFrame);
                }

                decoder.previousFrame = null;
                decoder.rawData = null;
                decoder.firstFrameFlag = null;

                if (decoder.blockBuffer != null) {
                    ArrayPool arrayPool = (ArrayPool) decodeHelper.arrayPool;
                    if (arrayPool != null) {
                        arrayPool.put(decoder.blockBuffer);
                    }
                }

                state.cleared = true;
        }
    }

    @Override
    public final Class<?> getResourceClass() {
        switch (this.kind) {
            case 0: {
                return drawable.getClass();
            }
            default:
                return GifDrawable.class;
        }
    }

    @Override
    public final int getSize() {
        int size;

        int kind = this.kind;
        Drawable drawable = super.drawable;

        switch (kind) {
            case 0: {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                // Estimates four bytes per pixel with a floor of 1. A 10 by 20 drawable gives 800;
                // a drawable reporting -1 for its width and 20 for its height gives -80, so the
                // floor yields 1.
                size = Math.max(1, drawable.getIntrinsicHeight() * intrinsicWidth * 4);
                break;
            }
            default:
                GifState state = ((GifDrawable) drawable).holder.state;
                GifDecoder decoder = (GifDecoder) state.decoder;
                // A GIF counts its raw data, its pixel buffer, four bytes per scratch pixel and
                // the first frame: 1000 + 400 + 100 × 4 + 2000 gives 3800.
                size = decoder.rawData.limit() + decoder.pixelBuffer.length + decoder.scratchPixels.length * 4;
                size += state.firstFrameSize;
        }

        return size;
    }

    @Override
    public final void initialize() {
        int kind = this.kind;
        Drawable drawable = super.drawable;

        switch (kind) {
            // Kind 1 prepares the GIF's first frame. Other kinds prepare a plain bitmap or, when
            // the drawable is a GifDrawable, its first frame.
            case 1:
                ((GifDrawable) drawable).holder.state.firstFrame.prepareToDraw();
                break;

            default:
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    // Prepare bitmap for drawing to avoid jank
                    bitmapDrawable.getBitmap().prepareToDraw();
                } else if (drawable instanceof GifDrawable) {
                    ((GifDrawable) drawable).holder.state.firstFrame.prepareToDraw();
                }
        }
    }

}
