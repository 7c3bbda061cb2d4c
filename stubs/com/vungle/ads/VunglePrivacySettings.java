// Stand-in for the Vungle (Liftoff) SDK's privacy settings (no registry here serves it): called members only; it keeps the flags it is given.
package com.vungle.ads;

public final class VunglePrivacySettings {
    static Boolean gdprStatus;
    static String gdprMessageVersion;
    static Boolean ccpaStatus;

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprStatus = optIn;
        gdprMessageVersion = consentMessageVersion;
    }

    public static void setCCPAStatus(boolean optIn) {
        ccpaStatus = optIn;
    }
}
