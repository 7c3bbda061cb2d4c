/*
 * Reads an image's format and orientation from a file descriptor that can be rewound. It wraps the
 * descriptor in a buffered stream backed by pooled arrays and hands that stream to an
 * ImageTypeParser. Both methods rewind, read, release the buffer and rewind again. Because of
 * this, calls may come in any order and each read starts at the file's beginning.
 */
package app.image.options;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class FileDescriptorParser implements TypeParser, OrientationParser {
   public final ArrayPool arrayPool;
   public final ParcelFileDescriptorRewinder rewinder;

   public FileDescriptorParser(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, ArrayPool arrayPool) {
      this.rewinder = parcelFileDescriptorRewinder;
      this.arrayPool = arrayPool;
   }

   @Override
   public final int getOrientation(ImageTypeParser imageHeaderParser) throws IOException {
      RecyclableBufferedInputStream recyclableInputStream = null;
      ParcelFileDescriptorRewinder parcelFileDescriptorRewinder = this.rewinder;

      try {
         // rewindAndGet seeks the descriptor back to offset zero before a new stream is opened on
         // it. Bytes consumed by an earlier read therefore cannot shift where the header is found.
         recyclableInputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), this.arrayPool);

         int orientation = imageHeaderParser.getOrientation(recyclableInputStream, this.arrayPool);
         return orientation;
      } finally {
         if (recyclableInputStream != null) {
            recyclableInputStream.release();
         }

         // Rewinding inside finally leaves the descriptor at its start even when the parser
         // throws, ready for the next reader.
         parcelFileDescriptorRewinder.rewindAndGet();
      }
   }

   @Override
   public final ImageType getType(ImageTypeParser imageHeaderParser) throws IOException {
      RecyclableBufferedInputStream recyclableInputStream = null;
      ParcelFileDescriptorRewinder parcelFileDescriptorRewinder = this.rewinder;

      try {
         recyclableInputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), this.arrayPool);
         ImageType type = imageHeaderParser.getType(recyclableInputStream);
         return type;
      } finally {
         if (recyclableInputStream != null) {
            recyclableInputStream.release();
         }

         parcelFileDescriptorRewinder.rewindAndGet();
      }
   }
}
