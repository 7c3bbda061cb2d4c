/*
 * Exposes an in-memory ByteBuffer to Android media APIs as a MediaDataSource. The reported size is
 * the buffer's limit, and reads copy from any requested offset.
 */
package media;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override public final void close() {}

    @Override public final long getSize() {
        return this.buffer.limit();
    }

    @Override public int readAt(long j, byte[] bArr, int i, int i2) {
        ByteBuffer byteBuffer = this.buffer;
        // An offset at or past the limit returns -1, which signals the end of the data.
        if (j >= byteBuffer.limit()) {
            return -1;
        }
        ((Buffer) byteBuffer).position((int) j);
        // Near the end a read returns fewer bytes than asked: with limit 100, offset 90 and size
        // 32, it copies 10.
        int min = Math.min(i2, byteBuffer.remaining());
        byteBuffer.get(bArr, i, min);
        return min;
    }
}
