/*
 * Lets an image pipeline decode animated images through the platform ImageDecoder. handles sniffs
 * the input's header, and decode turns the same input into a source for DecodeHelper.decode with
 * the requested size and options.
 */
package app.decode;

import android.graphics.ImageDecoder;
import android.os.Build;

import androidx.emoji2.text.w_2;

import com.bumptech.glide.load.ImageHeaderParser;

import app.image.options.Options;
import app.image.options.ResourceDecoder;
import app.pool.ArrayPool;
import app.resource.Resource;
import app.stream.StreamUtils;
import app.support.DecodeHelper;
import app.support.ImageTypeParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Decoder that uses ImageDecoder on a ByteBuffer (kind 0) or an InputStream (any other kind).
 * It handles animated WebP and, from API 31, animated AVIF.
 */
public final class ImageSourceDecoder implements ResourceDecoder {

    /**
     * 0 selects ByteBuffer input in both methods; any other value is treated as an InputStream,
     * and passing the wrong type fails with a ClassCastException.
     */
    public final int kind;
    public final DecodeHelper decodeHelper;

    /**
     * Constructor for the source decoder.
     *
     * @param decodeHelper the decoder helper
     * @param kind         0 to read from a ByteBuffer, otherwise from an InputStream
     */
    public ImageSourceDecoder(DecodeHelper decodeHelper, int kind) {
        this.kind = kind;
        this.decodeHelper = decodeHelper;
    }

    @Override
    public final Resource decode(Object object, int width, int height, Options options) throws IOException {
        switch (kind) {
            case 0: {
                ImageDecoder.Source source = ImageDecoder.createSource((ByteBuffer) object);
                return DecodeHelper.decode(source, width, height, options);
            }

            default: {
                // The stream is first read into a ByteBuffer by StreamUtils.toByteBuffer, so both
                // kinds hand ImageDecoder a buffer source.
                ImageDecoder.Source source = ImageDecoder.createSource(StreamUtils.toByteBuffer((InputStream) object));
                return DecodeHelper.decode(source, width, height, options);
            }
        }
    }

    @Override
    public final boolean handles(Object object, Options options) throws IOException {
        switch (kind) {
            case 0: {
                ByteBuffer buffer = (ByteBuffer) object;
                DecodeHelper decodeHelper = (DecodeHelper) this.decodeHelper;
                List list = (List) decodeHelper.primary;
                ImageHeaderParser.ImageType imageType;
                // A null buffer counts as UNKNOWN and is rejected. Otherwise the buffer is wrapped
                // in w_2, and its type is read with the list held in decodeHelper.primary.
                if (buffer == null) {
                    imageType = ImageHeaderParser.ImageType.UNKNOWN;
                } else {
                    imageType = ImageTypeParser.getBufferType(list, new w_2(1, buffer));
                }

                // Static WebP, AVIF below API 31 and every other type return false.
                return imageType == ImageHeaderParser.ImageType.ANIMATED_WEBP
                        || (Build.VERSION.SDK_INT >= 31 && imageType == ImageHeaderParser.ImageType.ANIMATED_AVIF);
            }

            default: {
                InputStream is = (InputStream) object;
                DecodeHelper decodeHelper = (DecodeHelper) this.decodeHelper;
                List list = (List) decodeHelper.primary;
                // Stream sniffing also uses the helper's array pool, passed as an ArrayPool
                // alongside the same list.
                ImageHeaderParser.ImageType imageType = ImageTypeParser.getStreamType((ArrayPool) decodeHelper.arrayPool, is, list);

                return imageType == ImageHeaderParser.ImageType.ANIMATED_WEBP
                        || (Build.VERSION.SDK_INT >= 31 && imageType == ImageHeaderParser.ImageType.ANIMATED_AVIF);
            }
        }
    }
}
