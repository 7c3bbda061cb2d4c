/*
 * Runs when the UMP consent form closes. If it closed without error and ads may be requested, it
 * reads the stored IAB TCF consent strings into one consented flag and pushes that flag to the
 * AppLovin, Vungle and MBridge privacy settings. Otherwise it only logs the failure.
 */
package app.extensions;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.example.downloader.ui.activities.MainActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.vungle.ads.VunglePrivacySettings;

import app.base.ActivityHolder;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager consentManager;
    public final ActivityHolder listener;

    public ConsentDismissListener(ConsentManager consentManager, ActivityHolder listener) {
        this.consentManager = consentManager;
        this.listener = listener;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        if (formError == null && consentManager.consentInformation.canRequestAds()) {
            Log.d("consentTrack", "onSuccess: ");
            MainActivity activity = listener.activity;
            // One flag drives every ad network call below, so consent and the do-not-sell or
            // do-not-track flags are always set opposite to each other.
            boolean consented = hasPersonalisedConsent(activity);
            AppLovinPrivacySettings.setHasUserConsent(consented, activity);
            AppLovinPrivacySettings.setIsAgeRestrictedUser(false, activity);
            AppLovinPrivacySettings.setDoNotSell(!consented, activity);
            VunglePrivacySettings.setGDPRStatus(consented, "1.0.0");
            VunglePrivacySettings.setCCPAStatus(consented);
            com.mbridge.msdk.MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
            // MBridge takes consent as an int, 1 for yes and 0 for no.
            mBridgeSDK.setConsentStatus(activity, consented ? 1 : 0);
            mBridgeSDK.setDoNotTrackStatus(!consented);
        } else {
            Log.d("consentTrack", "onError: ");
        }
    }

    private static boolean hasPersonalisedConsent(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // When GDPR does not apply, meaning the key is absent or not 1, consent is treated as
        // given.
        if (prefs.getInt("IABTCF_gdprApplies", 0) != 1) {
            return true;
        }
        String purposes = prefs.getString("IABTCF_PurposeConsents", "");
        // The TCF purpose string holds one character per purpose, and only its first character is
        // checked, e.g. "1011" gives true while "" or "0111" gives false.
        return purposes != null && purposes.length() > 0 && purposes.charAt(0) == '1';
    }
}
