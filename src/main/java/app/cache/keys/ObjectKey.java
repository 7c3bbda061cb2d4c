package app.cache.keys;

import j5.w_2;

import java.security.MessageDigest;

import app.image.options.g_2;

/**
 * A consistent signature key for data objects.
 */
public final class ObjectKey implements g_2 {
    public final Object object;

    /**
     * The wrapped object decides both equality and the digest.
     */
    public ObjectKey(Object object) {
        w_2.f(object);
        this.object = object;
    }

    @Override
    public void b(MessageDigest messageDigest) {
        // The digest depends only on toString(), while equals uses object.equals. The two must
        // agree for keys to behave consistently.
        messageDigest.update(object.toString().getBytes(g_2.a));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }
}
