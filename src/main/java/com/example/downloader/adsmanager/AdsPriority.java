/*
 * Lists the four ad network orderings, single networks and both combined orders, and exposes them
 * as a Kotlin EnumEntries list built once.
 */
package com.example.downloader.adsmanager;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum AdsPriority {
    ADMOB,
    FACEBOOK,
    ADMOB_FACEBOOK,
    FACEBOOK_ADMOB;

    private static final EnumEntries<AdsPriority> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AdsPriority> getEntries() {
        return ENTRIES;
    }
}
