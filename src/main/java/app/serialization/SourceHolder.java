/*
 * Wraps a single StorageMetrics value in a final field; loading the class also calls
 * GlobalMetrics.newBuilder() once in its static initializer.
 */
package app.serialization;

import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;

public final class SourceHolder {
    public static final int UNSET = 0;
    public final StorageMetrics source;

    static {
        GlobalMetrics.newBuilder();
    }

    public SourceHolder(StorageMetrics source) {
        this.source = source;
    }
}
