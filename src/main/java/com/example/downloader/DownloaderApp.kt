/*
 * Sets up process-wide state when the app starts. It configures Firebase Remote Config and starts
 * the ads SDK in the background when isAdAllowed() is false. It also watches the process lifecycle
 * so that one AppOpenManager is created the first time the app goes to the background. Two
 * interstitial slots are filled by loadInterAd callbacks and cleared when their ad closes or
 * fails, so callers find null whenever no ad is ready. Native ads are limited to one load per
 * Remote Config interval, and each loaded ad is published through nativeAdState for screens to
 * observe.
 */
package com.example.downloader

import app.ads.NativeAdListener
import adloaders.onAdAdmobLoaded
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.example.downloader.adsmanager.ADUnitPlacements
import com.example.downloader.adsmanager.AdsPriority
import com.example.downloader.adsmanager.AppOpenManager
import com.example.downloader.adsmanager.InterAdPair
import com.example.downloader.adsmanager.NativeAdPair
import com.example.downloader.adsmanager.loadInterAd
import com.example.downloader.utils.Utils
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.hilt.AdsInitListener
import app.hilt.HiltDownloaderApplication
import app.extensions.RetryConfig
import app.extensions.isAdAllowed
import app.extensions.logFirebaseEvent
import app.extensions.setOutside
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.loader.LocaleManager
import video.downloader.allvideodownloader.videosaver.R
import java.util.concurrent.TimeUnit

class DownloaderApp : HiltDownloaderApplication() {

    companion object {
        /**
         * Shared through the companion so it can be reached without an app instance. It is
         * assigned in attachBaseContext, which Android calls before onCreate, and stays null until
         * then.
         */
        @JvmField
        var appStateHolder: LocaleManager? = null
    }


    /**
     * Holds the ad only between its loaded callback and its close or fail callback. The private
     * setter means only the load callbacks below change it.
     */
    var downloadInterAd: InterAdPair? = null
        private set

    /**
     * Works the same way as downloadInterAd but is filled by loadPlayVideoInterAd, so the two
     * slots never share an ad object.
     */
    var playVideoInterAd: InterAdPair? = null
        private set

    /**
     * Starts as null and is created in the onStop observer below. Once set, it is kept and reused
     * for the rest of the process.
     */
    var appOpenManager: AppOpenManager? = null
    /**
     * Starts as null and takes the most recent native ad, replacing any earlier one.
     */
    val nativeAdState = MutableLiveData<NativeAdPair?>(null)

    override fun onCreate() {
        super.onCreate()

        FirebaseApp.initializeApp(this)
        FirebaseAnalytics.getInstance(this)
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()


        // Twelve hours is 43200 seconds. This value is stored in RetryConfig and also used as the
        // minimum Remote Config fetch interval, so a fetch within that window does not go back to
        // the server.
        RetryConfig.retryDelay = TimeUnit.HOURS.toSeconds(12)
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(RetryConfig.retryDelay)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.fetchAndActivate()
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)


        // MobileAds.initialize is started on a background dispatcher, and only when isAdAllowed()
        // returns false for this application.
        CoroutineScope(Dispatchers.Default).launch {
            if (!this@DownloaderApp.isAdAllowed()) {
                MobileAds.initialize(this@DownloaderApp, AdsInitListener())
            }
        }
        setOutside(false)


        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                Log.d("AppLifecycleListener", "onStart: app moved to foreground")
            }

            // Creates the AppOpenManager lazily on the first move to the background. Later stops
            // find it non-null and leave it as it is.
            override fun onStop(owner: LifecycleOwner) {
                Log.d("AppLifecycleListener", "onStop: app moved to background && App Open Ad is $appOpenManager")
                if (appOpenManager == null) {
                    appOpenManager = AppOpenManager(this@DownloaderApp)
                }
            }
        })


    }


    /**
     * Reapplies the saved locale after the system changes configuration. The safe call skips this
     * if attachBaseContext has not yet run.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        appStateHolder?.updateLocale(this)
    }

    /**
     * Requests with isFirstRequest = true. The ad becomes available in downloadInterAd only once
     * onInterAdLoaded fires, and it is cleared again on close or failure.
     */
    fun loadDownloadInterAd() {
        logFirebaseEvent(this, "Inter_Ad_Download_First_Request")
        loadInterAd(
            this,
            ADUnitPlacements.INTER_AD,
            isFirstRequest = true,
            onInterAdLoaded = {
                downloadInterAd = it
                Log.d("DownloaderApp", "loadDownloadInterAd: OnInterAdLoaded")
            },
            onInterAdClosed = {
                downloadInterAd = null
                Log.d("DownloaderApp", "loadDownloadInterAd: OnInterAdClosed")
                logFirebaseEvent(this, "Inter_Ad_Download_Reload_Request")

            },
            onInterAdFailed = {
                downloadInterAd = null
                Log.d("DownloaderApp", "loadDownloadInterAd: OnInterAdFailed")
            },
            onInterAdClicked = {
                Log.d("DownloaderApp", "loadDownloadInterAd: onInterAdClicked")
            }
        )
    }

    /**
     * Uses the same placement as loadDownloadInterAd but with isFirstRequest = false. The result
     * goes to its own slot, playVideoInterAd.
     */
    fun loadPlayVideoInterAd() {
        Log.d("loadPlayVideoInterAd", "loadPlayVideoInterAd: ")
        logFirebaseEvent(this, "Inter_Ad_Play_Video_Request")
        loadInterAd(
            this,
            ADUnitPlacements.INTER_AD,
            isFirstRequest = false,
            onInterAdLoaded = {
                playVideoInterAd = it
                Log.d("DownloaderApp", "loadPlayVideoInterAd: OnInterAdLoaded")
            },
            onInterAdClosed = {
                playVideoInterAd = null
                Log.d("DownloaderApp", "loadPlayVideoInterAd: OnInterAdClosed")
            },
            onInterAdFailed = {
                playVideoInterAd = null
                Log.d("DownloaderApp", "loadPlayVideoInterAd: OnInterAdFailed")
            },
            onInterAdClicked = {
                Log.d("DownloaderApp", "loadPlayVideoInterAd: onInterAdClicked")
            }
        )
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Wraps the base context before any other lifecycle callback, so onConfigurationChanged
        // and other callers can rely on appStateHolder being set.
        appStateHolder = LocaleManager(base)
    }


    /** The name most screens call loadNativeAd by. */
    fun refreshNativeAd(activity: Context) = loadNativeAd(activity)

    fun loadNativeAd(activityContext: Context) {
        // The remote value is in seconds and is converted to milliseconds. For example, 30 becomes
        // 30000.
        val refreshTime = FirebaseRemoteConfig.getInstance().getLong("native_refresh_time").times(1000)
        Log.d("DownloaderApp", "isRefreshNativeAd: Remote Value == $refreshTime")
        val currentTimeMillis = System.currentTimeMillis()
        val lastRefreshTime = Utils.lastNativeAdRefreshTime
        // Refresh at most once per remote-configured interval
        val shouldRefreshNativeAd = if (lastRefreshTime != 0L && currentTimeMillis - lastRefreshTime < refreshTime) {
            false
        } else {
            // The timestamp is saved before the isAdAllowed() check below. A call that then
            // returns early still starts a new interval.
            Utils.lastNativeAdRefreshTime = currentTimeMillis
            true
        }
        if (!shouldRefreshNativeAd || isAdAllowed()) return

        val adLayout : Int? = R.layout.view_ad_native
        val adConfig = ADUnitPlacements.NATIVE_AD
        // Loads only when the given context's isAdAllowed() is false and the remote flag
        // show_native_ad is true. Otherwise nothing is requested and nativeAdState keeps its last
        // value.
        if (!activityContext.isAdAllowed() && FirebaseRemoteConfig.getInstance().getBoolean("show_native_ad"))  {

            // The placement's priority selects how the ad is built. Only the two AdMob priorities
            // build a request; any other priority does nothing.
            when (adConfig.priority) {

                AdsPriority.ADMOB -> {
                    adLayout?.let {
                        // The ad unit id is read from a string resource, and the media aspect
                        // ratio and AdChoices position come from the placement configuration.
                        AdLoader.Builder(activityContext, activityContext.getString(adConfig.adUnitIDAM))
                            .withNativeAdOptions(
                                NativeAdOptions.Builder()
                                    .setMediaAspectRatio(adConfig.mediaAspectRatio)
                                    .setAdChoicesPlacement(adConfig.adChoicesPlacement)
                                    .build()
                            )
                            .apply {
                                // The onAdAdmobLoaded callback wraps each loaded ad in a
                                // NativeAdPair and posts it to nativeAdState. Observers then
                                // receive the new ad.
                                forNativeAd(
                                    onAdAdmobLoaded(adLayout, activityContext, { ad ->
                                        nativeAdState.value = NativeAdPair(ad)
                                        Log.d("DownloaderApp", "loadNativeAd: onNativeAdLoaded")

                                    }, null)
                                )

                            }
                            .withAdListener(
                                NativeAdListener(
                                    null,
                                    {
                                        Log.d("DownloaderApp", "loadNativeAd: onNativeAdImpression")
                                    },
                                )
                            )
                            .build()
                            .apply {
                                Log.d("DownloaderApp", "Native: onAdRequest")
                                // Starts the request with a default AdRequest. The result arrives
                                // later through the forNativeAd callback, not as a return value.
                                loadAd(AdRequest.Builder().build())
                            }
                    }
                }

                // Builds the same AdMob request as the ADMOB branch, using the same ad unit,
                // options and callbacks.
                AdsPriority.ADMOB_FACEBOOK -> {
                    adLayout?.let {
                        AdLoader.Builder(activityContext, activityContext.getString(adConfig.adUnitIDAM))
                            .withNativeAdOptions(
                                NativeAdOptions.Builder()
                                    .setMediaAspectRatio(adConfig.mediaAspectRatio)
                                    .setAdChoicesPlacement(adConfig.adChoicesPlacement)
                                    .build()
                            )
                            .apply {
                                forNativeAd(
                                    onAdAdmobLoaded(adLayout, activityContext, { ad ->
                                        nativeAdState.value = NativeAdPair(ad)
                                        Log.d("DownloaderApp", "loadNativeAd: onNativeAdLoaded")
                                    }, null)
                                )

                            }
                            .withAdListener(
                                NativeAdListener(
                                    null,
                                    {
                                        Log.d("DownloaderApp", "loadNativeAd: onNativeAdImpression")
                                    },
                                )
                            )
                            .build()
                            .apply {
                                Log.d("DownloaderApp", "Native: onAdRequest")
                                // Starts the request in the same way, with results again delivered
                                // through nativeAdState.
                                loadAd(AdRequest.Builder().build())
                            }
                    }
                }

                else -> {

                }
            }
        }
    }
}
