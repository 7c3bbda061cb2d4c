/*
 * Groups a section's config, item list, source options and label in final fields that are assigned
 * once in the constructor.
 */
package app.serialization;

import java.util.Collections;
import java.util.List;

import app.databinding.ItemWaStatusBinding;

public final class ConfigSection {
    public static final int UNSET = 0;
    public final SectionConfig config;
    public final List items;
    public final SourceHolder options;
    public final String label;

    static {
        Collections.unmodifiableList((List) new ItemWaStatusBinding(17).value);
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show through items.
     */
    public ConfigSection(SectionConfig config, List items, SourceHolder options, String label) {
        this.config = config;
        this.items = items;
        this.options = options;
        this.label = label;
    }
}
