package app.extensions;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.common.SharedCompanion;

/**
 * Wraps the consent state for a context; instance is volatile so a write from one thread is seen
 * by others.
 */
public final class ConsentManager {
    public static final SharedCompanion lock = new SharedCompanion(2, 0);
    public static volatile ConsentManager instance = null;

    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        this.consentInformation = consentInformation;
    }

}
