/*
 * Builds the same kind of ordinal table as AdsPriorityLookup, but for four constants: ADMOB gives
 * 1, ADMOB_FACEBOOK 2, FACEBOOK 3 and FACEBOOK_ADMOB 4.
 */
package app.ads;

import com.example.downloader.adsmanager.AdsPriority;

// Maps AdsPriority ordinals to switch case indices
public abstract class AdsPriorityLookupFull {

    public static final int[] $SwitchMap$com$example$downloader$adsmanager$AdsPriority;

    static {
        // Each store has its own try, so a NoSuchFieldError for one constant leaves only that slot
        // at 0 and the rest are still filled.
        int[] map = new int[AdsPriority.values().length];
        try {
            map[AdsPriority.ADMOB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdsPriority.ADMOB_FACEBOOK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdsPriority.FACEBOOK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdsPriority.FACEBOOK_ADMOB.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$example$downloader$adsmanager$AdsPriority = map;
    }

}
