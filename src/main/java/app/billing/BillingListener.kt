/*
 * Declares the callbacks BillingManager fires. Each has an empty default body, so an implementer
 * overrides only the events it needs.
 */
package app.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * What BillingManager reports. The splash and the subscription screen each override the events
 * they use; the rest are left empty.
 */
interface BillingListener {
    fun onBillingReady() {}
    fun onBillingConnected() {}
    fun onBillingDisconnected() {}
    fun onBillingFailed() {}
    fun onBillingCanceled() {}
    fun onItemAlreadyOwned() {}
    /**
     * Receives the same product details as onSubscriptionProductsLoaded, as a loosely typed list,
     * just before it is called.
     */
    fun onSkuDetailsSubscription(subsItemList: ArrayList<*>?) {}
    fun onSkuDetailsInApp(skuDetailNonConsumableItem: ArrayList<*>?) {}
    fun onSubscriptionProductsLoaded(products: ArrayList<ProductDetails>) {}
    fun onInAppProductsLoaded(products: ArrayList<ProductDetails>) {}
    /**
     * Fired with the owned subscriptions, followed by onPurchasesRestored with the same purchases.
     */
    fun onPurchasesSubscription(purchaseSub: List<*>?) {}
    fun onPurchasesInApp(purchaseInApp: List<*>?) {}
    /**
     * Fired on a successful purchase flow just before onPurchasesUpdated, with the same list,
     * which may be null.
     */
    fun onBillingPurchased(purchased: List<*>?) {}
    fun onPurchasesUpdated(purchases: MutableList<Purchase>?) {}
    fun onPurchaseHistoryLoaded(purchases: MutableList<Purchase>?) {}
    fun onPurchasesRestored(purchases: MutableList<Purchase>?) {}
}
