/*
 * Pairs the cache key for one load with the DataFetcher that produces its data; both must be
 * non-null.
 */
package app.loader;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.data.DataFetcher;

import java.util.Collections;
import java.util.List;

public final class LoadData {
    public final DataFetcher fetcher;
    public final Key key;
    public final List alternateKeys;

    public LoadData(Key key, DataFetcher fetcher) {
        // Alternate keys are always the empty list here.
        List emptyList = Collections.emptyList();
        Preconditions.checkNotNull(key);
        this.key = key;
        Preconditions.checkNotNull(emptyList);
        this.alternateKeys = emptyList;
        Preconditions.checkNotNull(fetcher);
        this.fetcher = fetcher;
    }
}
