/*
 * Performs one of five updates on the subscription screen, chosen by an integer; as a Runnable it
 * can be handed to whatever runs it later. Value 0 plays the zoom animation on the animated view.
 * Values 1 to 3 copy the lifetime, yearly and monthly price text from the activity's getters into
 * the matching price view. Any other value stores premium as true, publishes true to
 * BillingManager.premiumStatus and closes the screen.
 */
package app.base;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.example.downloader.ui.activities.SubscriptionActivity;

import app.extensions.AppExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import app.billing.BillingManager;

import app.ui.binding.SubscriptionBinding;

import video.downloader.allvideodownloader.videosaver.R;

public final class SubscriptionUiUpdater implements Runnable {

    /**
     * Selects the update: 0 animation, 1 lifetime price, 2 yearly price, 3 monthly price, any
     * other value is grant premium and finish.
     */
    public final int type;
    public final SubscriptionActivity activity;

    public SubscriptionUiUpdater(SubscriptionActivity subscriptionActivity, int type) {
        this.type = type;
        this.activity = subscriptionActivity;
    }

    @Override
    public final void run() {
        int type = this.type;
        SubscriptionActivity subscriptionActivity = this.activity;
        switch (type) {
            case 0:
                int animationClickSource = SubscriptionActivity.Companion.getClickSourceId();
                Intrinsics.checkNotNullParameter(subscriptionActivity, "this$0");
                // The animation is loaded again on each run, so running it again starts a fresh
                // copy of zoomin_out.
                Animation loadAnimation = AnimationUtils.loadAnimation(subscriptionActivity, R.anim.zoomin_out);
                SubscriptionBinding subscriptionBinding = subscriptionActivity.binding;
                // binding is a late-initialised field; running before the activity has set it
                // throws UninitializedPropertyAccessException, and throw null is never reached.
                if (subscriptionBinding != null) {
                    subscriptionBinding.animatedView.startAnimation(loadAnimation);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                int lifetimePriceClickSource = SubscriptionActivity.Companion.getClickSourceId();
                Intrinsics.checkNotNullParameter(subscriptionActivity, "this$0");
                SubscriptionBinding subscriptionBinding2 = subscriptionActivity.binding;
                if (subscriptionBinding2 != null) {
                    // The price is read from the activity when the task runs, not when it is
                    // built, so it shows the value at that moment.
                    subscriptionBinding2.lifeTimePrice.setText(subscriptionActivity.getLifeTimePrice());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 2:
                int yearlyPriceClickSource = SubscriptionActivity.Companion.getClickSourceId();
                Intrinsics.checkNotNullParameter(subscriptionActivity, "this$0");
                SubscriptionBinding subscriptionBinding3 = subscriptionActivity.binding;
                if (subscriptionBinding3 != null) {
                    subscriptionBinding3.yearlyPrice.setText(subscriptionActivity.getYearlyPrice());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 3:
                int monthlyPriceClickSource = SubscriptionActivity.Companion.getClickSourceId();
                Intrinsics.checkNotNullParameter(subscriptionActivity, "this$0");
                SubscriptionBinding subscriptionBinding4 = subscriptionActivity.binding;
                if (subscriptionBinding4 != null) {
                    subscriptionBinding4.monthlyPrice.setText(subscriptionActivity.getMonthlyPrice());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                int premiumClickSource = SubscriptionActivity.Companion.getClickSourceId();
                Intrinsics.checkNotNullParameter(subscriptionActivity, "this$0");
                // The order is stored premium flag first, then the observable premiumStatus, then
                // finish, so both are set before the screen closes.
                AppExtensionsKt.setPremium(subscriptionActivity, true);
                BillingManager.premiumStatus.setValue(Boolean.TRUE);
                subscriptionActivity.finish();
                return;
        }
    }
}
