package app.fragment;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.example.downloader.ui.activities.SubscriptionActivity;

import app.base.SubscriptionUiUpdater;

/**
 * Answer to acknowledging a purchase on the subscription screen: once the store has it, premium is
 * granted and the screen closes (SubscriptionUiUpdater type 4).
 */
public final class AckCallback implements AcknowledgePurchaseResponseListener {
    public final SubscriptionActivity activity;
    public final int kind;

    public AckCallback(SubscriptionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            activity.runOnUiThread(new SubscriptionUiUpdater(activity, 4));
        }
    }
}
