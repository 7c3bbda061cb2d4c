/*
 * Keys a load by its model plus position and limit, reusing instances from a shared pool. obtain
 * takes a pooled key or makes a new one, then sets the model and resets both ints to zero.
 */
package app.loader;

import java.util.ArrayDeque;

import app.util.Util;

public final class LoadKey {
    public static final ArrayDeque POOL;
    public int limit;
    public Object model;
    public int position;

    static {
        char[] chars = Util.CHARS;
        POOL = new ArrayDeque(0);
    }

    public static LoadKey obtain(Object obj) {
        LoadKey loadKey;
        ArrayDeque arrayDeque = POOL;
        // The pool is shared across threads, so polling is locked; poll returns null when the pool
        // is empty.
        synchronized (arrayDeque) {
            loadKey = (LoadKey) arrayDeque.poll();
        }
        if (loadKey == null) {
            loadKey = new LoadKey();
        }
        loadKey.model = obj;
        loadKey.limit = 0;
        loadKey.position = 0;
        return loadKey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof LoadKey)) {
            return false;
        }
        LoadKey loadKey = (LoadKey) obj;
        if (this.limit == loadKey.limit && this.position == loadKey.position && this.model.equals(loadKey.model)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: position 2 and limit 3 add (2*31+3)*31 = 2015 to the model's hash.
        return this.model.hashCode() + (((this.position * 31) + this.limit) * 31);
    }
}
