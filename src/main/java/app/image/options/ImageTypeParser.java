/*
 * Contract for header parsing. It reports an image's format or orientation, reading from either a
 * ByteBuffer or an InputStream, and the orientation reads also take an ArrayPool.
 */
package app.image.options;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public interface ImageTypeParser {
   ImageType getType(ByteBuffer buffer) throws IOException;

   ImageType getType(InputStream inputStream) throws IOException;

   int getOrientation(ByteBuffer buffer, ArrayPool arrayPool) throws IOException;

   int getOrientation(InputStream inputStream, ArrayPool arrayPool) throws IOException;
}
