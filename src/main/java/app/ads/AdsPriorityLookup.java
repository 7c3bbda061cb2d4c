/*
 * Builds a table indexed by AdsPriority ordinal, holding 1 for ADMOB and 2 for ADMOB_FACEBOOK;
 * every other constant stays 0, as does a slot whose constant is missing at run time.
 */
package app.ads;

import com.example.downloader.adsmanager.AdsPriority;

// Maps AdsPriority ordinals to switch case indices
public abstract class AdsPriorityLookup {

    public static final int[] $SwitchMap$com$example$downloader$adsmanager$AdsPriority;

    static {
        int[] map = new int[AdsPriority.values().length];
        try {
            map[AdsPriority.ADMOB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdsPriority.ADMOB_FACEBOOK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$example$downloader$adsmanager$AdsPriority = map;
    }
}
