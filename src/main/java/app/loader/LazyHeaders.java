/*
 * Supplies request headers for image loading, mapping each header name to a list of StringHeader
 * values. The constructor keeps a read-only view of the given map. On its first call, getHeaders
 * joins each name's values into one comma-separated string and caches the result as an
 * unmodifiable map. Equality, hash and string form use the source map, not the joined one.
 */
package app.loader;

import android.text.TextUtils;

import com.bumptech.glide.load.model.Headers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LazyHeaders implements Headers {
    public final Map headers;
    /**
     * Volatile so that the double-checked build in getHeaders publishes the finished map; it stays
     * null until the first call.
     */
    public volatile Map cachedHeaders;

    public LazyHeaders(Map map) {
        // A view, not a copy: it reflects the caller's map as it stands when getHeaders first
        // builds the cache.
        this.headers = Collections.unmodifiableMap(map);
    }

    @Override
    public final Map getHeaders() {
        if (this.cachedHeaders == null) {
            synchronized (this) {
                if (this.cachedHeaders == null) {
                    this.cachedHeaders = Collections.unmodifiableMap(buildHeaders());
                }
            }
        }
        return this.cachedHeaders;
    }

    // Joins the non-empty values of each header with commas.
    public final HashMap buildHeaders() {
        StringBuilder builder;
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
            List list = (List) entry.getValue();
            builder = new StringBuilder();
            int size = list.size();
            // A comma follows each non-empty value that is not last, so the values a, empty, c
            // give a,c.
            for (int i = 0; i < size; i++) {
                String str = ((StringHeader) list.get(i)).value;
                if (!TextUtils.isEmpty(str)) {
                    builder.append(str);
                    if (i != list.size() - 1) {
                        builder.append(',');
                    }
                }
            }
            String joined = builder.toString();
            // Names whose values are all null or empty are left out of the result.
            if (!TextUtils.isEmpty(joined)) {
                hashMap.put(entry.getKey(), joined);
            }
        }
        return hashMap;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof LazyHeaders) && this.headers.equals(((LazyHeaders) obj).headers);
    }

    @Override
    public final int hashCode() {
        return this.headers.hashCode();
    }

    @Override
    public final String toString() {
        return "LazyHeaders{headers=" + this.headers + '}';
    }
}
