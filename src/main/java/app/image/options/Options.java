/*
 * Maps options to chosen values. It writes them into a disk-cache digest and resolves lookups,
 * falling back to each option's default.
 */
package app.image.options;

import java.security.MessageDigest;

import cache.ArrayMap;

public final class Options implements Key {
    public final ArrayMap values = new ArrayMap();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size; i++) {
            Option option = (Option) values.keyAt(i);
            Object valueAt = values.valueAt(i);
            DigestUpdater digestUpdater = option.updater;
            // Key bytes are encoded once with Key.CHARSET and cached on the option, so later
            // digests reuse them.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(Key.CHARSET);
            }
            digestUpdater.update(option.keyBytes, valueAt, messageDigest);
        }
    }

    public final Object getValue(Option option) {
        // An explicit entry wins even if it maps to null; only an option with no entry yields its
        // own default value.
        return values.containsKey(option) ? values.getOrDefault(option, null) : option.value;
    }

    public final boolean equals(Object obj) {
        boolean z;
        if (obj instanceof Options) {
            Options options = (Options) obj;
            z = values.equals(options.values);
        } else {
            z = false;
        }
        return z;
    }

    public final int hashCode() {
        return values.hashCode();
    }

    public final String toString() {
        return "Options{values=" + values + "}";
    }
}
