/*
 * Tries a fixed, non-empty list of DecodePaths in order and returns the first resource that one of
 * them decodes. Each GlideException thrown along the way is collected in a list borrowed from the
 * object pool for the call, and the list is handed back in finally on every exit. When every path
 * throws or returns null, one GlideException is thrown with the prebuilt failure message and a
 * copy of the collected causes.
 */
package app.resource;

import com.bumptech.glide.load.engine.GlideException;

import app.image.options.Options;
import app.pool.ObjectPool;
import app.pool.factory.FactoryPool;
import app.util.DecodeHelper;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LoadPath {

    public final ObjectPool pool;
    public final List<? extends DecodePath> decodePaths;
    /**
     * Built once from the simple class names: for data, resource and transcode classes A, B and C
     * it reads Failed LoadPath{A->B->C}.
     */
    public final String failureMessage;

    public LoadPath(Class dataClass, Class resourceClass, Class transcodeClass, List list, FactoryPool pool) {
        this.pool = pool;
        // An empty list is rejected up front, so load always has at least one path to try.
        if (list.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        this.decodePaths = list;
        this.failureMessage = "Failed LoadPath{" + dataClass.getSimpleName() + "->" + resourceClass.getSimpleName() + "->" + transcodeClass.getSimpleName() + "}";
    }

    public final Resource load(int width, int height, DecodeHelper decodeHelper,
                               Options options, com.bumptech.glide.load.data.g_2 rewinder) throws GlideException {
        ObjectPool pool = this.pool;
        Object acquired = pool.acquire();
        Preconditions.checkNotNull(acquired);
        List list = (List) acquired;
        try {
            List<? extends DecodePath> paths = this.decodePaths;
            int size = paths.size();
            Resource resource = null;
            for (int index = 0; index < size; index++) {
                DecodePath path = paths.get(index);
                try {
                    // A throw leaves resource unchanged, and it is still null then, because the
                    // loop breaks on the first non-null result.
                    resource = path.decode(width, height, decodeHelper, options, rewinder);
                } catch (GlideException e) {
                    list.add(e);
                }
                if (resource != null) {
                    break;
                }
            }
            if (resource != null) {
                return resource;
            }
            // The causes are copied because the pooled list goes back to the pool in finally.
            throw new GlideException(this.failureMessage, new ArrayList((List) list));
        } finally {
            pool.release(list);
        }
    }

    @Override
    public final String toString() {
        return "LoadPath{decodePaths=" + Arrays.toString(this.decodePaths.toArray()) + "}";
    }
}
