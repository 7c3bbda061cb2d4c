// Stand-in for the Mintegral SDK factory (no registry here serves it): called members only; the SDK keeps the flags it is given.
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;

public class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK() {
        int consentStatus = -1;
        boolean doNotTrack;

        @Override
        public void setConsentStatus(Context context, int status) {
            consentStatus = status;
        }

        @Override
        public void setDoNotTrackStatus(boolean status) {
            doNotTrack = status;
        }
    };

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }
}
