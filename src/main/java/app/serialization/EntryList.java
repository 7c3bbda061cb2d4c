/*
 * Pairs a name with a list of entries; the constructor keeps the given list reference and does not
 * copy it.
 */
package app.serialization;

import java.util.Collections;
import java.util.List;

public final class EntryList {
    public static final int UNSET = 0;
    public final String name;

    public final List entries;

    static {
        Collections.unmodifiableList((List) new ObjectFactory(0).second);
    }

    public EntryList(String name, List entries) {
        this.name = name;
        this.entries = entries;
    }
}
