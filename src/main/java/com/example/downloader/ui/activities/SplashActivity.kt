/*
 * Shows the launch screen, checks owned purchases, and, when a network is up and isAdAllowed() is
 * false, requests a native ad and an interstitial while a 12-second SplashCountdownTimer runs;
 * otherwise a 3-second timer runs alone. A loaded interstitial is shown through InterAdDisplayer,
 * or deferred through showAdOnResume while the activity is in the background. goToMainActivity
 * stops the timer and hands off to MainActivity. onPause and onResume pause and resume the timer
 * and the displayer, guarded by countdownStarted, countdownFinished and adDisplayed. The two
 * purchase callbacks share subscriptionPremium and inAppPremium, so a purchase found by either
 * stops the other from clearing premium.
 */
package com.example.downloader.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.Purchase
import com.example.downloader.DownloaderApp
import com.example.downloader.adsmanager.ADUnitPlacements
import com.example.downloader.adsmanager.InterAdPair
import com.example.downloader.adsmanager.loadInterAd
import com.example.downloader.downloader.DownloadService
import app.extensions.hide
import app.extensions.isAdAllowed
import app.extensions.isNetworkAvailable
import app.extensions.logFirstSessionEvent
import app.extensions.makeVisible
import app.extensions.setInterAdShowing
import app.extensions.setNewUser
import app.extensions.setPremium
import androidx.viewbinding.ViewBindings
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.billing.BillingListener
import app.billing.BillingManager
import app.databinding.ItemWaStatusBinding
import app.extensions.PreferenceStore
import app.ui.binding.SplashBinding
import video.downloader.allvideodownloader.videosaver.R
import app.base.BackPressCallback
import app.base.BaseDownloadActivity
import app.base.InterAdDisplayer
import app.base.SplashCountdownTimer

/**
 * Lint's CustomSplashScreen check is silenced; on API 31 (S) and above the platform splash is also
 * installed in onCreate.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseDownloadActivity(), BillingListener {

    companion object {
        const val FLAG_NONE = 0
    }

    lateinit var binding: SplashBinding
    /**
     * Created in onCreate with either adTimeoutMillis or splashDurationMillis; it is null until
     * then, so every use goes through ?.
     */
    var splashTimer: SplashCountdownTimer? = null
    private val backPressCallback = BackPressCallback()
    /**
     * goToMainActivity and showInterAd clear countdownStarted and set countdownFinished, which
     * keeps onPause and onResume from touching a cancelled timer.
     */
    @JvmField var countdownStarted = false
    @JvmField var countdownFinished = false
    /**
     * Holds the displayer made by showInterAd so that onPause and onResume can pause and resume it
     * while adDisplayed is true.
     */
    var interAdDisplayer: InterAdDisplayer? = null

    /**
     * When true, onResume does not resume interAdDisplayer even if adDisplayed is set.
     */
    var adShownOnResume = false
    @JvmField var adDisplayed = false
    /**
     * Countdown length used when ads are requested, longer so the interstitial has time to load.
     */
    val adTimeoutMillis = 12_000L
    /**
     * Countdown length used when no ads are requested.
     */
    val splashDurationMillis = 3_000L

    /**
     * Set by showInterAd when an ad arrives while the activity is in the background; onResume then
     * retries with pendingInterAd, or goes to MainActivity if that has been cleared.
     */
    var showAdOnResume = false
    /**
     * Starts true and is toggled by onPause and onResume; showInterAd reads it to choose between
     * showing the ad now and deferring it.
     */
    var isForeground = true

    var billingManager: BillingManager? = null
    /**
     * Each flag is set by one purchase callback and checked at the top of the other, so a purchase
     * found by one is not undone by an empty result from the other.
     */
    var subscriptionPremium = false
    var inAppPremium = false

    /**
     * Stays true until goToMainActivity runs; onDestroy uses it to record the first session as
     * completed only when the activity is destroyed without handing off to MainActivity.
     */
    var eventSessionPending = true
    /**
     * The last loaded interstitial. It is set on load and cleared when the ad closes or fails,
     * which lets onResume choose between showing it and leaving.
     */
    var pendingInterAd: InterAdPair? = null

    /**
     * Cancels a running countdown, zeroes millisLeft and marks it finished so a later onResume
     * cannot restart it, then opens MainActivity and finishes this activity. Clearing
     * eventSessionPending first keeps onDestroy from writing the first-session flag.
     */
    fun goToMainActivity() {
        eventSessionPending = false
        if (countdownStarted) {
            countdownStarted = false
            countdownFinished = true
            splashTimer?.let { timer ->
                timer.countDownTimer?.cancel()
                timer.millisLeft = 0L
            }
        }

        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Showing plays the loading animation and reveals its container. Hiding also cancels the
     * animation, so it does not keep running out of sight.
     */
    fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            ((binding.adLoadingView as ItemWaStatusBinding).loadingAnimation as LottieAnimationView).playAnimation()
            (binding.adLoadingView as ItemWaStatusBinding).root.makeVisible()
        } else {
            (binding.adLoadingView as ItemWaStatusBinding).root.hide()
            ((binding.adLoadingView as ItemWaStatusBinding).loadingAnimation as LottieAnimationView).cancelAnimation()
        }
    }

    /**
     * Goes straight to MainActivity with no ad when isAdAllowed() is true, when there is no
     * network, or when the ad is not loaded.
     */
    fun showInterAd(ad: InterAdPair) {
        if (isAdAllowed() || isNetworkAvailable().not()) {
            goToMainActivity()
            return
        }

        if (!ad.isLoaded()) {
            goToMainActivity()
            return
        }

        // The countdown is stopped before the foreground check, so even a deferred ad keeps the
        // timer from running out while the activity waits in the background.
        if (countdownStarted) {
            countdownStarted = false
            countdownFinished = true
            splashTimer?.let { timer ->
                timer.countDownTimer?.cancel()
                timer.millisLeft = 0L
            }
        }

        // Example: the ad loads after onPause has set isForeground to false, so only
        // showAdOnResume is set. The next onResume calls showInterAd again with isForeground true
        // and reaches the display step.
        if (!isForeground) {
            showAdOnResume = true
            Log.d("showingAd", "Not running: Show on Resume ")
            return
        }

        // Marks an interstitial as showing, shows the loading overlay, and starts a new
        // InterAdDisplayer, replacing any earlier one held in interAdDisplayer.
        showAdOnResume = false
        setLoadingVisible(true)
        setInterAdShowing(true)
        interAdDisplayer = InterAdDisplayer(this, ad, 0)
        interAdDisplayer?.resume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            installSplashScreen()
        }

        // The view is inflated without a parent and bound by hand: each child is looked up by ID
        // and passed to SplashBinding. A layout that drops or retypes any of these views fails
        // here at startup.
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        // Every required child view must exist; a missing one is reported by its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val adLoadingRoot = ViewBindings.findChildViewById<View>(view, R.id.adLoadingView)
            ?: throw missingView(R.id.adLoadingView)
        val adLoadingBinding = ItemWaStatusBinding.bind(adLoadingRoot)
        val imageView11 = ViewBindings.findChildViewById<View>(view, R.id.imageView11) as ImageView?
            ?: throw missingView(R.id.imageView11)
        val imageView14 = ViewBindings.findChildViewById<View>(view, R.id.imageView14) as ImageView?
            ?: throw missingView(R.id.imageView14)
        val imageView15 = ViewBindings.findChildViewById<View>(view, R.id.imageView15) as ImageView?
            ?: throw missingView(R.id.imageView15)
        val imageView16 = ViewBindings.findChildViewById<View>(view, R.id.imageView16) as ImageView?
            ?: throw missingView(R.id.imageView16)
        val splashLoadingAnimationView =
            ViewBindings.findChildViewById<View>(view, R.id.splashLoadingAnimationView) as LottieAnimationView?
                ?: throw missingView(R.id.splashLoadingAnimationView)
        val textView10 = ViewBindings.findChildViewById<View>(view, R.id.textView10) as TextView?
            ?: throw missingView(R.id.textView10)
        val textView11 = ViewBindings.findChildViewById<View>(view, R.id.textView11) as TextView?
            ?: throw missingView(R.id.textView11)
        val textViewThisAction = ViewBindings.findChildViewById<View>(view, R.id.textViewThisAction) as TextView?
            ?: throw missingView(R.id.textViewThisAction)

        // The root of activity_splash must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        val layout = view as ConstraintLayout
        binding = SplashBinding(
            layout, adLoadingBinding, imageView11, imageView14, imageView15, imageView16,
            splashLoadingAnimationView, textView10, textView11, textViewThisAction
        )
        setContentView(layout)


        val myDownloadService = DownloadService.serviceRunning

        // Subscription product IDs for BillingManager; the single in-app product ID comes from a
        // string resource.
        val subsList = ArrayList<String>()
        subsList.add("premium_sub_monthly")
        subsList.add("premium_sub_yearly")

        val inAppList = ArrayList<String>()
        inAppList.add(getString(R.string.in_app_key))


        // This activity is both the context and the BillingListener, so purchase results arrive in
        // the callbacks below; billingManager is released in onDestroy.
        billingManager = BillingManager(this, this, inAppList, subsList)

        // is_first_time defaults to true, so a store without that key counts as a new user.
        val prefs = PreferenceStore.getInstance(this)
        val isFirstTime = prefs.getBoolean("is_first_time", true)
        if (isFirstTime) {
            setNewUser(true)
        } else {
            setNewUser(false)
        }

        logFirstSessionEvent("fo_splash_shown")

        // Ads are requested only with a network and isAdAllowed() false, the same test showInterAd
        // uses to bail out. textViewThisAction is shown in this branch; in the other it is made
        // INVISIBLE, which keeps its layout space.
        if (isNetworkAvailable() && isAdAllowed().not()) {
            (binding.textViewThisAction as TextView).makeVisible()
            // The longer window is 12_000 ms against 3_000 ms in the no-ad branch.
            val durationMillis = adTimeoutMillis
            splashTimer = SplashCountdownTimer(durationMillis, this)
            splashTimer?.resume()

            // Loading native Ad
            val myApp = (application as? DownloaderApp)
            // The native ad is loaded only when the application object is a DownloaderApp;
            // otherwise ?. skips the call.
            myApp?.loadNativeAd(this)

            // Loading Inter Ad
            logFirstSessionEvent("fo_interAd_requested")
            // The loaded callback stores the ad before showing it, so a deferred show can retry it
            // from onResume. The closed and failed callbacks both clear pendingInterAd, so a later
            // onResume with showAdOnResume set goes straight to MainActivity.
            loadInterAd(
                context = this,
                adKeyName = ADUnitPlacements.INTER_AD,
                isFirstRequest = false,
                onInterAdLoaded = { ad ->
                    Log.d("MSplashActivity", "loadSplashInterAd: OnInterAdLoaded")
                    pendingInterAd = ad
                    showInterAd(ad)
                },
                onInterAdClosed = {
                    pendingInterAd = null
                    Log.d("MSplashActivity", "loadSplashInterAd: OnInterAdClosed")
                    logFirstSessionEvent("fo_interAd_dismiss")
                },
                onInterAdFailed = {
                    pendingInterAd = null
                    Log.d("MSplashActivity", "loadSplashInterAd: OnInterAdFailed")


                },
                onInterAdClicked = {
                    logFirstSessionEvent("fo_interAd_clicked")
                    Log.d("MSplashActivity", "loadSplashInterAd: onInterAdClicked")
                }
            )


        } else {
            (binding.textViewThisAction as TextView).visibility = View.INVISIBLE
            val durationMillis = splashDurationMillis
            splashTimer = SplashCountdownTimer(durationMillis, this)
            splashTimer?.resume()
        }

    }

    /**
     * Billing is released on every destroy, whether or not the hand-off happened.
     */
    override fun onDestroy() {
        super.onDestroy()
        billingManager?.release()

        // Reached only when goToMainActivity never ran. It writes is_event_first_session_completed
        // to the package's default-named preferences file and marks the user as no longer new.
        if (eventSessionPending) {
            val settings = getSharedPreferences("${packageName}_preferences", MODE_PRIVATE)
            settings.edit()
                .putBoolean("is_event_first_session_completed", true)
                .apply()
            setNewUser(false)
        }
    }

    override fun onBillingReady() {

    }

    override fun onSkuDetailsSubscription(subsItemList: ArrayList<*>?) {
        Log.d("MSplashActivity", "onQuerySkuDetailsSubscription: ")
    }

    /**
     * Skipped once inAppPremium is true, so an in-app purchase already found is not overwritten
     * with premium false.
     */
    override fun onPurchasesSubscription(purchaseSub: List<*>?) {
        if (!inAppPremium) {
            Log.d("MSplashActivity", "queryPurchaseResultSubscription: ${purchaseSub?.size}")
            // A null or empty list sets premium to false.
            if (!purchaseSub.isNullOrEmpty()) {
                @Suppress("UNCHECKED_CAST")
                val purchaseList = purchaseSub as List<Purchase>
                // Only entries in PURCHASED state count; entries in any other state are dropped.
                val purchase = purchaseList.filter { purchase ->
                    purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                }
                // For each purchased entry, premium is set true in subscriptionPremium, through
                // setPremium and in BillingManager.subsBoolean.
                purchase.let { purchases ->
                    purchases.forEach{
                        subscriptionPremium = true
                        Log.d("MSplashActivity", "queryPurchaseResultSubscription: Set Premium true")
                        setPremium(true)
                        BillingManager.subsBoolean.value = true
                    }
                }?: run {
                    Log.d("MSplashActivity", "queryPurchaseResultSubscription: Set Premium false")
                    subscriptionPremium = false
                    setPremium(false)
                }
            } else {
                Log.d("MSplashActivity", "queryPurchaseResultSubscription: Set Premium false")
                subscriptionPremium = false
                setPremium(false)
            }

        }

    }

    /**
     * Mirrors onPurchasesSubscription. It is skipped once subscriptionPremium is true; otherwise a
     * purchased item sets inAppPremium and premium to true, and a null or empty list sets them
     * false.
     */
    override fun onPurchasesInApp(purchaseInApp: List<*>?) {
        if (!subscriptionPremium) {
            Log.d("MSplashActivity", "queryPurchaseResultInApp: ${purchaseInApp?.size}")
            if (!purchaseInApp.isNullOrEmpty()) {
                @Suppress("UNCHECKED_CAST")
                val purchaseList = purchaseInApp as List<Purchase>

                val purchase = purchaseList.filter { purchase ->
                    purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                }
                purchase.let { purchase ->
                    purchase.forEach {
                        inAppPremium = true
                        Log.d("MSplashActivity", "queryPurchaseResultInApp: Set Premium true")
                        setPremium(true)
                        // The in-app path sets the same BillingManager.subsBoolean flag as the
                        // subscription path.
                        BillingManager.subsBoolean.value = true
                    }
                } ?: run {

                    Log.d("MSplashActivity", "queryPurchaseResultInApp: Set Premium false")
                    inAppPremium = false
                    setPremium(false)
                }
            } else {
                Log.d("MSplashActivity", "queryPurchaseResultInApp: Set Premium false")
                inAppPremium = false
                setPremium(false)
            }


        }
    }

    override fun onSkuDetailsInApp(skuDetailNonConsumableItem: ArrayList<*>?) {
        Log.d("MSplashActivity", "onQuerySkuDetailsInApp: ")
    }

    override fun onBillingPurchased(purchased: List<*>?) {
        Log.d("MSplashActivity", "billingPurchased: ${purchased?.size}")


    }

    override fun onBillingCanceled() {
        Log.d("MSplashActivity", "Billing Canceled")
    }

    /**
     * The timer is paused only while countdownStarted is true, and the displayer only while
     * adDisplayed is true. Clearing isForeground makes an ad that loads now wait for onResume.
     */
    override fun onPause() {
        super.onPause()

        if (countdownStarted) {
            splashTimer?.pause()

        }
        isForeground = false
        if (adDisplayed) {
            interAdDisplayer?.pause()
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start; the one BackPressCallback is taken off before it is added again.
        backPressCallback.remove()
        onBackPressedDispatcher.addCallback(backPressCallback)
    }

    override fun onItemAlreadyOwned() {
        Log.d("MSplashActivity", "Billing itemAlreadyOwned")
    }

    /**
     * The timer resumes only if it was started and has not been finished by goToMainActivity or
     * showInterAd.
     */
    override fun onResume() {
        super.onResume()

        if (countdownStarted) {
            if (!countdownFinished) {
                splashTimer?.resume()
            }
        }
        isForeground = true

        if (adDisplayed) {
            if (adShownOnResume.not()) {
                interAdDisplayer?.resume()
            }
        }
        // Retries a deferred ad. If pendingInterAd is still set, showInterAd runs again now that
        // isForeground is true; if the closed or failed callback cleared it, the flag is reset and
        // MainActivity opens.
        if (showAdOnResume) {
            Log.d("showingAd", "onResume: ")
            pendingInterAd?.let(::showInterAd) ?: run {
                showAdOnResume = false
                goToMainActivity()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

}
