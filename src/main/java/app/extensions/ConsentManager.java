/*
 * Holds the UserMessagingPlatform consent information fetched at construction, which
 * ConsentDismissListener queries through canRequestAds; the static lock and volatile instance
 * allow one shared copy across threads.
 */
package app.extensions;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager {
    public static final Object lock = new Object();
    public static volatile ConsentManager instance = null;

    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        this.consentInformation = consentInformation;
    }

}
