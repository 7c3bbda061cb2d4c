package app.cache.keys;

import java.security.MessageDigest;

import app.image.options.g_2;

/**
 * Empty object signature.
 */
public final class EmptySignature implements g_2 {

    /**
     * Single shared instance; the class has no state.
     */
    public static final EmptySignature instance = new EmptySignature();

    /**
     * Writes nothing, so the digest is left unchanged.
     */
    @Override
    public void b(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
