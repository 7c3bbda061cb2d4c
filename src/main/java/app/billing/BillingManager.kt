/*
 * Wraps one BillingClient for a screen. The constructor builds the client with this object as its
 * purchase listener and starts the connection at once, so creating the manager is enough to begin.
 * After a successful setup it reports connected and ready, then requests product details for
 * subsIds and inAppIds and the owned purchases of both types; each answer reaches the listener
 * asynchronously. purchaseSubscription and launchBillingFlow start a purchase, and its outcome
 * arrives in onPurchasesUpdated, sorted by response code. The companion flows hold subscription
 * state shared across screens.
 */
package app.billing

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Connects to Play Billing for one screen, loads the given in-app and subscription products and
 * the purchases already owned, and reports each step to the listener.
 */
class BillingManager(
    @JvmField val activity: Activity,
    private val listener: BillingListener,
    private val inAppIds: ArrayList<String>,
    private val subsIds: ArrayList<String>,
) : PurchasesUpdatedListener {

    companion object {
        // Set when the splash finds an owned purchase.
        @JvmField
        val subsBoolean = MutableStateFlow(false)

        // Set when the subscription screen has acknowledged a purchase.
        @JvmField
        val premiumStatus = MutableStateFlow(false)

        // Whether an owned or just acknowledged purchase removes the ads; settings hides its remove-ads row then.
        @JvmField
        val subscriptionFlow = combine(subsBoolean, premiumStatus) { owned, bought -> SubscriptionState(owned || bought) }

        // The same state as a plain flag, for the screens that keep it in their view model.
        @JvmField
        val isProUser = subscriptionFlow.map { it.isSubscribed }
    }

    class SubscriptionState(val isSubscribed: Boolean)

    /**
     * The client is nullable, and every call below goes through ?., so a null client turns them
     * into no-ops. Pending one-time purchases are accepted, so a purchase can arrive in the
     * PENDING state.
     */
    @JvmField
    var billingClient: BillingClient? = BillingClient.newBuilder(activity)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    init {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Any non-OK code stops here, before any query, so a failed setup produces only
                // onBillingFailed.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    Log.e("BillingManager", "setup failed: ${billingResult.debugMessage}")
                    listener.onBillingFailed()
                    return
                }
                listener.onBillingConnected()
                listener.onBillingReady()
                // These are four independent asynchronous queries. Their answers reach the
                // listener in whatever order they complete, not necessarily the order issued.
                queryProducts(BillingClient.ProductType.SUBS, subsIds)
                queryProducts(BillingClient.ProductType.INAPP, inAppIds)
                queryPurchases(BillingClient.ProductType.SUBS)
                queryPurchases(BillingClient.ProductType.INAPP)
            }

            override fun onBillingServiceDisconnected() {
                // No reconnection is attempted here; the event is only passed on.
                listener.onBillingDisconnected()
            }
        })
    }

    private fun queryProducts(type: String, ids: List<String>) {
        // An empty id list skips the request entirely, so neither product callback fires for that
        // type.
        if (ids.isEmpty()) return
        val products = ids.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build() }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        // A non-OK result returns without calling the listener. Otherwise the details are copied
        // into a new ArrayList for each callback, so one listener method can keep or change its
        // list without affecting the other.
        billingClient?.queryProductDetailsAsync(params) { result, details ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) return@queryProductDetailsAsync
            if (type == BillingClient.ProductType.SUBS) {
                listener.onSkuDetailsSubscription(ArrayList(details))
                listener.onSubscriptionProductsLoaded(ArrayList(details))
            } else {
                listener.onSkuDetailsInApp(ArrayList(details))
                listener.onInAppProductsLoaded(ArrayList(details))
            }
        }
    }

    private fun queryPurchases(type: String) {
        val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
        // As with products, a non-OK result ends without a callback. Each type's result also goes
        // to onPurchasesRestored, so that callback can fire twice: once for subscriptions and once
        // for in-app items.
        billingClient?.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) return@queryPurchasesAsync
            if (type == BillingClient.ProductType.SUBS) listener.onPurchasesSubscription(purchases)
            else listener.onPurchasesInApp(purchases)
            listener.onPurchasesRestored(purchases.toMutableList())
        }
    }

    // A subscription is bought with its first offer: the trial offer when there is one.
    fun purchaseSubscription(productDetails: ProductDetails) {
        // If there is no offer, for example for an in-app product whose subscriptionOfferDetails
        // is null, the method returns without launching a flow.
        val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerToken)
            .build()
        // Uses the activity given at construction; launchBillingFlow below lets a caller pass a
        // different one.
        launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build())
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) {
        billingClient?.launchBillingFlow(activity, params)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // OK carries the purchases, which may be null. User cancellation and already-owned items
        // get their own events, and every other code is reported as a failure.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                listener.onBillingPurchased(purchases)
                listener.onPurchasesUpdated(purchases)
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> listener.onBillingCanceled()
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> listener.onItemAlreadyOwned()
            else -> listener.onBillingFailed()
        }
    }

    /**
     * Ends the client's connection. The client field stays set, and nothing here reconnects it.
     */
    fun release() {
        billingClient?.endConnection()
    }

    /**
     * Has the same effect as release.
     */
    fun disconnect() {
        billingClient?.endConnection()
    }
}
