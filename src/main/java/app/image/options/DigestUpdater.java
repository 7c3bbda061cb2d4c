/*
 * Contract for mixing an option's key bytes and its value into a disk-cache digest.
 */
package app.image.options;

import java.security.MessageDigest;

public interface DigestUpdater {
    void update(byte[] bytes, Object object, MessageDigest messageDigest);
}
