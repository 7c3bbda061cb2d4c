// Stand-in for the Google Mobile Ads SDK (no registry here serves it): called members only; no ad is ever filled.
package com.google.android.gms.ads.initialization;

/** The result of MobileAds.initialize: no mediation adapter is started by this stand-in. */
public class InitializationStatus {
}
