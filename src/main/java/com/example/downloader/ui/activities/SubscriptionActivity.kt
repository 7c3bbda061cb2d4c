/*
 * Subscription screen that lets the user choose a monthly, yearly or lifetime plan and mirrors
 * billing results into the UI. onCreate wires the views and creates a BillingManager with this
 * activity as its listener. The product-loaded callbacks store the ProductDetails and formatted
 * prices in the activity's fields, then post SubscriptionUiUpdater tasks carrying a numeric code.
 * Purchase callbacks all funnel into handlePurchase, which either acknowledges a purchase through
 * the manager's billing client or posts another updater task.
 */
package com.example.downloader.ui.activities

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.text.HtmlCompat
import app.base.BaseDownloadActivity
import app.base.PlanClickListener
import app.base.SubscriptionUiUpdater
import app.billing.BillingListener
import app.billing.BillingManager
import app.extensions.StorageConstants
import app.extensions.logFirebaseEvent
import app.extensions.setOnClick
import app.extensions.setOutside
import app.extensions.setPremium
import app.fragment.AckCallback
import app.fragment.BackPressCallback
import app.ui.binding.SubscriptionBinding
import app.extensions.setLightNavigationBar
import app.extensions.setLightStatusBar
import app.extensions.setNavigationBarColor
import app.extensions.setStatusBarColor
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.Purchase
import com.example.downloader.dialogs.SubscriptionTermsBottomSheet
import video.downloader.allvideodownloader.videosaver.R

class SubscriptionActivity : BaseDownloadActivity(), BillingListener {


    @JvmField
    var billingManager: BillingManager? = null

    @JvmField
    var monthlyProductDetails: ProductDetails? = null
    @JvmField
    var yearlyProductDetails: ProductDetails? = null
    @JvmField
    var lifetimeProductDetails: ProductDetails? = null
    /**
     * Trial lengths stay 0 until a free pricing phase is found for that subscription in
     * onSubscriptionProductsLoaded.
     */
    var monthlyTrialDays = 0
    var yearlyTrialDays = 0
    /**
     * Prices start empty and are filled from the loaded product offers with a trailing ".00"
     * stripped.
     */
    var lifeTimePrice: String = ""
    var yearlyPrice: String = ""
    var monthlyPrice: String = ""

    companion object {
        val clickSourceId = 0

        // Trial periods look like "P3D" or "P1W": the digit is the count, the letter the unit
        fun parseTrialDays(trialPeriod: String): Int {
            // Only the single character after "P" is read as the count, so "P3D" gives 3 and "P1W"
            // gives 1 * 7 = 7. Any other unit letter, such as "M" in "P1M", gives 0. A string
            // shorter than three characters throws in substring and falls to the catch, which also
            // gives 0.
            return try {
                val days = trialPeriod.substring(1, 2).toInt()
                val period = trialPeriod.substring(2, 3)
                when (period) {
                    "W" -> days * 7
                    "D" -> days * 1
                    else -> 0
                }
            } catch (e: Exception) {
                0
            }
        }
    }

    lateinit var binding: SubscriptionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = layoutInflater.inflate(R.layout.activity_subscription, null, false)
        binding = SubscriptionBinding.bind(rootView)


        setContentView(binding.root)
        setStatusBarColor(R.color.black_status_bar)
        setNavigationBarColor(R.color.black_status_bar)
        setLightStatusBar(false)
        setLightNavigationBar(false)
        // Runs an updater with code 0 on the main thread 300 ms after onCreate, rather than
        // immediately.
        Handler(Looper.getMainLooper()).postDelayed(SubscriptionUiUpdater(this, 0), 300)

        // The lifetime plan starts selected, and selectLifetimePlan also records "lifeTimePlan" in
        // StorageConstants.lastPath.
        selectLifetimePlan()
        val labelText = getString(R.string.label_all_video_sub)
        binding.labelTextView.text = HtmlCompat.fromHtml(labelText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Each card and the continue button gets a PlanClickListener with its own index (0 to 3),
        // so the listener can tell which view was tapped.
        binding.monthlyCard.setOnClickListener(PlanClickListener(this, 0))
        binding.yearlyCard.setOnClickListener(PlanClickListener(this, 1))
        binding.lifeTimeCard.setOnClickListener(PlanClickListener(this, 2))
        binding.buttonContinueView.setOnClickListener(PlanClickListener(this, 3))


        binding.closeInApp.setOnClick() {
            logFirebaseEvent("InappCross")
            onBackPressedDispatcher.onBackPressed()
        }

        binding.termsUseTextView.setOnClick()
        {
            try {
                val builder = CustomTabsIntent.Builder()
                val customTabsIntent = builder.build()
                // Pinning the package to Chrome makes launchUrl throw when Chrome is missing. The
                // catch below logs that and leaves the screen as it is.
                customTabsIntent.intent.setPackage("com.android.chrome")
                customTabsIntent.launchUrl(this, Uri.parse("https://publisher.example/terms-and-conditions/"))
                setOutside(this, true)
            } catch (e: Exception) {
                Log.e("SettingsFragment", "openPrivacyPolicyView: ", e)
            }

        }

        binding.privacyPolicyTextView.setOnClick() {
            try {
                val builder = CustomTabsIntent.Builder()
                val customTabsIntent = builder.build()
                customTabsIntent.intent.setPackage("com.android.chrome")
                customTabsIntent.launchUrl(
                    this,
                    Uri.parse("https://publisher.example/video-downloader-app/")
                )
                setOutside(this, true)
            } catch (e: Exception) {
                Log.e("SettingsFragment", "openPrivacyPolicyView: ", e)
            }
        }

        binding.subscriptionTermsTV.setOnClick() {
            // Create an instance of your BottomSheetDialogFragment
            val bottomSheet = SubscriptionTermsBottomSheet()
            // Pass prices to the bottom sheet through arguments
            val args = Bundle().apply {
                // The prices are read when the user taps, so if products have not loaded yet the
                // sheet receives the initial empty strings and a trial value of "0".
                putString("MonthlyP", monthlyPrice)
                putString("YearlyP", yearlyPrice)
                putString("YearlyTrialValue",yearlyTrialDays.toString())
                putString("LifeTimeP",lifeTimePrice)

            }
            bottomSheet.arguments = args
            // Show the bottom sheet
            bottomSheet.show(supportFragmentManager.beginTransaction(), "SubscriptionTermsBottomSheet")
        }

        // These IDs must match the strings compared in onSubscriptionProductsLoaded and
        // handlePurchase. The one-time product ID comes from the in_app_key string resource and is
        // matched against that same resource.
        val list: ArrayList<String> = ArrayList()
        list.add("premium_sub_monthly")
        list.add("premium_sub_yearly")

        var pro = ArrayList<String>()
        pro.add(getString(R.string.in_app_key))
        // The activity is passed as both the context and the BillingListener, so every billing
        // callback below arrives here.
        billingManager = BillingManager(this, this, pro, list)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnects the billing connection when the activity is destroyed, since the manager is
        // created in onCreate.
        billingManager?.disconnect()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    private var backPressCallback: BackPressCallback? = null

    override fun onStart() {
        super.onStart()
        // A fresh callback is registered on every start and removed in onStop, so repeated
        // start/stop cycles never leave more than one registered.
        val onBackPressedCallback = BackPressCallback(this)
        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        backPressCallback = onBackPressedCallback
    }

    override fun onStop() {
        super.onStop()
        backPressCallback?.remove()
        backPressCallback = null
    }



    fun selectLifetimePlan() {
        binding.yearlyCard.isSelected = false
        binding.monthlyCard.isSelected = false
        binding.lifeTimeCard.isSelected = true
        binding.yearlyPrice.isSelected = false
        binding.monthlyPrice.isSelected = false
        binding.lifeTimePrice.isSelected = true
        val buttonText = getString(R.string.continue_text)
        binding.continueTextView.text = buttonText
        StorageConstants.lastPath = "lifeTimePlan"
    }




    override fun onBillingConnected() {

    }

    override fun onBillingDisconnected() {

    }

    /**
     * If billing fails, premium status is explicitly set to false.
     */
    override fun onBillingFailed() {
        setPremium(this@SubscriptionActivity, false)
    }

    override fun onSubscriptionProductsLoaded(products: ArrayList<ProductDetails>) {
        for (product in products) {
            when (product.productId) {
                "premium_sub_monthly" -> {
                    monthlyProductDetails = product
                    // For each offer, only the first pricing phase is inspected. A zero-cost first
                    // phase is read as a trial, and when several offers have one, the last offer
                    // processed sets the days.
                    val offers = product.subscriptionOfferDetails
                    if (offers != null) {
                        for (offer in offers) {
                            val pricing = offer.pricingPhases.pricingPhaseList
                            val phase: PricingPhase = pricing[0]
                            val amount = phase.priceAmountMicros
                            val billingPeriod = phase.billingPeriod

                            if (amount == 0L && billingPeriod.isNotEmpty()) {
                                monthlyTrialDays = parseTrialDays(billingPeriod)
                            }

                            if (billingPeriod == "P1M") {
                                // For example, "$4.00" becomes "$4", while "$4.99" is unchanged.
                                // runOnUiThread is used so the updater runs on the UI thread
                                // whichever thread delivers this callback.
                                monthlyPrice = phase.formattedPrice.removeSuffix(".00")
                                runOnUiThread(SubscriptionUiUpdater(this, 3))
                            }
                        }
                    }
                }

                "premium_sub_yearly" -> {
                    // This branch mirrors the monthly one, but matches "P1Y" and posts updater
                    // code 2 instead of 3.
                    yearlyProductDetails = product
                    val offers = product.subscriptionOfferDetails
                    if (offers != null) {
                        for (offer in offers) {
                            val pricing = offer.pricingPhases.pricingPhaseList
                            val phase: PricingPhase = pricing[0]
                            val amount = phase.priceAmountMicros
                            val billingPeriod = phase.billingPeriod

                            if (amount == 0L && billingPeriod.isNotEmpty()) {
                                yearlyTrialDays = parseTrialDays(billingPeriod)
                            }

                            if (billingPeriod == "P1Y") {
                                yearlyPrice = phase.formattedPrice.removeSuffix(".00")

                                runOnUiThread(SubscriptionUiUpdater(this, 2))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onInAppProductsLoaded(products: ArrayList<ProductDetails>) {
        for (product in products) {
            // Every product in the list overwrites the stored details, so the last one wins. Price
            // and UI updates happen only for products that have a one-time offer.
            lifetimeProductDetails = product
            product.oneTimePurchaseOfferDetails?.let { offer ->
                lifeTimePrice = offer.formattedPrice.removeSuffix(".00")
                runOnUiThread(SubscriptionUiUpdater(this, 1))
            }
        }
    }


    override fun onPurchasesUpdated(purchases: MutableList<Purchase>?) {
        // All three purchase callbacks share handlePurchase, so a purchase delivered by more than
        // one of them is processed each time. A null list is ignored.
        purchases?.forEach { purchase ->
            handlePurchase(purchase)
        }
    }

    override fun onPurchaseHistoryLoaded(purchases: MutableList<Purchase>?) {
        purchases?.forEach { purchase ->
            handlePurchase(purchase)
        }
    }

    override fun onPurchasesRestored(purchases: MutableList<Purchase>?) {
        purchases?.forEach { purchase ->
            handlePurchase(purchase)
        }
    }

    fun handlePurchase(purchase: Purchase) {
        // Purchases in any state other than PURCHASED, such as pending ones, are skipped without
        // acknowledging them or updating the UI.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }

        val productIds = purchase.products

        // A purchase listing several matching product IDs is processed once per ID, so it can
        // trigger more than one acknowledgement or UI update.
        for (productId in productIds) {
            when (productId) {
                "premium_sub_yearly", "premium_sub_monthly", getString(R.string.in_app_key) -> {
                    val isAck = purchase.isAcknowledged
                    if (!isAck) {
                        val token = purchase.purchaseToken

                        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(token)
                            .build()

                        // This relies on billingManager having been set in onCreate. The
                        // acknowledgement is sent only when the manager exposes a non-null
                        // billingClient, and its result goes to an AckCallback with code 21.
                        billingManager!!.let {
                            val wrapper = it.billingClient

                            if (wrapper != null) {
                                wrapper.acknowledgePurchase(acknowledgeParams, AckCallback(this, 21))
                            }
                        }
                    } else {
                        // An already-acknowledged purchase skips the acknowledgement call and
                        // directly posts updater code 4 on the UI thread.
                        runOnUiThread(SubscriptionUiUpdater(this, 4))
                    }
                }
            }
        }
    }
}
