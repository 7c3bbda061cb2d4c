/*
 * Reads the app_open_enable Remote Config flag once, when the class is initialised, so later
 * activations do not change it.
 */
package app.ads;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public abstract class AppOpenRemoteConfig {

    public static final boolean appOpenEnabled = FirebaseRemoteConfig.getInstance().getBoolean("app_open_enable");
}
