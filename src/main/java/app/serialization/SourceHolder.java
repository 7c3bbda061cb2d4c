package app.serialization;

import app.common.IndexedFactory;

public final class SourceHolder {
    public static final int UNSET = 0;
    public final BookmarkDao source;

    static {
        new IndexedFactory(14);
    }

    /**
     * The source is stored as passed; null is not rejected.
     */
    public SourceHolder(BookmarkDao source) {
        this.source = source;
    }
}
