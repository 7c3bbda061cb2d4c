// Stand-in for Google Play Billing (no registry here serves it): called members only.
// Not part of the real library: the store this stand-in talks to. Only test code sets "paid".
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StandInPlayStore {
    /** False as shipped: every purchase flow ends USER_CANCELED. Test code alone may set it true. */
    public static volatile boolean paid = false;

    /** Purchases made in this process while paid: JSON as the store sends it, and its type. */
    static final List<JSONObject> purchases = Collections.synchronizedList(new ArrayList<>());

    private StandInPlayStore() {
    }

    /** The catalogue: a subscription bills monthly, or yearly after a 3-day free trial; an in-app product is one price. */
    static ProductDetails details(QueryProductDetailsParams.Product product) {
        String id = product.productId;
        if (BillingClient.ProductType.SUBS.equals(product.productType)) {
            boolean yearly = id.contains("year");
            ProductDetails.PricingPhase base = yearly
                    ? new ProductDetails.PricingPhase("$9.99", 9_990_000L, "P1Y")
                    : new ProductDetails.PricingPhase("$1.99", 1_990_000L, "P1M");
            List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
            if (yearly) {
                offers.add(new ProductDetails.SubscriptionOfferDetails(id + ":trial", new ProductDetails.PricingPhases(
                        Arrays.asList(new ProductDetails.PricingPhase("Free", 0L, "P3D"), base))));
            }
            offers.add(new ProductDetails.SubscriptionOfferDetails(id + ":base",
                    new ProductDetails.PricingPhases(Collections.singletonList(base))));
            return new ProductDetails(id, product.productType, null, offers);
        }
        return new ProductDetails(id, product.productType,
                new ProductDetails.OneTimePurchaseOfferDetails("$19.99", 19_990_000L, id + ":onetime"), null);
    }

    static Purchase buy(ProductDetails product) {
        try {
            JSONObject json = new JSONObject()
                    .put("productId", product.getProductId())
                    .put("type", product.getProductType())
                    .put("purchaseToken", "token-" + product.getProductId() + "-" + purchases.size())
                    .put("purchaseState", 0)
                    .put("acknowledged", false);
            purchases.add(json);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
