/*
 * Receives the Mobile Ads initialization-complete callback and does nothing with the reported
 * status.
 */
package app.hilt;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {

    }


}
