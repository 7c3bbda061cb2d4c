// Stand-in for the Mintegral SDK's public interface (no registry here serves it): called members only.
package com.mbridge.msdk;

import android.content.Context;

public interface MBridgeSDK {
    void setConsentStatus(Context context, int status);

    void setDoNotTrackStatus(boolean status);
}
