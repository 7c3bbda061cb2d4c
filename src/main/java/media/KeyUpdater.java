/*
 * Feeds an option value into a cache-key digest: first the supplied key bytes, then the value as
 * big-endian bytes. Type 0 writes a Long as eight bytes. Every other type writes an Integer and
 * skips null values entirely. The scratch buffer is reused across calls and locked while it is
 * filled and read.
 */
package media;

import app.image.options.DigestUpdater;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class KeyUpdater implements DigestUpdater {
    public final ByteBuffer buffer;
    public final int type;

    public KeyUpdater(int i) {
        this.type = i;
        // The buffer is 4 bytes for type 1 and 8 bytes for any other type.
        if (i != 1) {
            this.buffer = ByteBuffer.allocate(8);
        } else {
            this.buffer = ByteBuffer.allocate(4);
        }
    }

    @Override // app.image.options.DigestUpdater
    public final void update(byte[] digest, Object obj, MessageDigest messageDigest) {
        switch (this.type) {
            case 0:
                // Type 0 has no null check, so a null obj throws when it is unboxed.
                messageDigest.update(digest);
                // Resetting the position to 0 lets putLong overwrite the same bytes each time;
                // without it, a second call would overflow the buffer. The 1L case, for example,
                // adds the bytes 00 00 00 00 00 00 00 01.
                synchronized (this.buffer) {
                    ((Buffer) this.buffer).position(0);
                    messageDigest.update(this.buffer.putLong(((Long) obj).longValue()).array());
                }
                return;
            default:
                Integer num = (Integer) obj;
                // A null Integer adds nothing to the digest, not even the key bytes.
                if (num != null) {
                    messageDigest.update(digest);
                    synchronized (this.buffer) {
                        ((Buffer) this.buffer).position(0);
                        messageDigest.update(this.buffer.putInt(num.intValue()).array());
                    }
                    return;
                }
                return;
        }
    }
}
