/*
 * A Glide cache key that writes no bytes into the disk cache digest, so adding it never changes a
 * key; callers share the single static instance.
 */
package app.cache.keys;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * Empty object signature.
 */
public final class EmptySignature implements Key {

    public static final EmptySignature instance = new EmptySignature();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
