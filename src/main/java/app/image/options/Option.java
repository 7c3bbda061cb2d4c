/*
 * Named option with a default value and a DigestUpdater that feeds its value into the disk-cache
 * key. Equality and hashing depend only on the key string.
 */
package app.image.options;

import android.text.TextUtils;

import shape.EmptyUpdater;

public final class Option {
    public static final EmptyUpdater emptyUpdater = new EmptyUpdater();
    /**
     * Filled lazily by Options.updateDiskCacheKey; volatile so bytes computed on one thread are
     * visible to others.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final Object value;
    public final DigestUpdater updater;

    public Option(String key, Object value, DigestUpdater updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        } else {
            this.key = key;
            this.value = value;
            this.updater = updater;
        }
    }

    public static Option of(Object value, String key) {
        return new Option(key, value, emptyUpdater);
    }

    /**
     * Two options with the same key are equal even if their defaults or updaters differ, which
     * matches hashCode below.
     */
    public final boolean equals(Object obj) {
        boolean z;
        if (obj instanceof Option) {
            Option other = (Option) obj;
            z = key.equals(other.key);
        } else {
            z = false;
        }
        return z;
    }

    public final int hashCode() {
        return key.hashCode();
    }

    public final String toString() {
        return android.support.v4.media.d_2.j(new StringBuilder("Option{key='"), key, "'}");
    }
}
