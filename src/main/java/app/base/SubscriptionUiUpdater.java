package app.base;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.example.downloader.ui.activities.SubscriptionActivity;

import app.extensions.AppExtensionsKt;

import m6.BillingManager;

import app.ui.binding.SubscriptionBinding;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * One runnable for several subscription-screen steps. Type 0 starts the zoom animation. Types 1, 2
 * and 3 copy the lifetime, yearly and monthly price into their texts. Any other value grants
 * premium and closes the screen.
 */
public final class SubscriptionUiUpdater implements Runnable {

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
                int animationClickSource = SubscriptionActivity.clickSourceId;
                nc.i_2.q(subscriptionActivity, "this$0");
                Animation loadAnimation = AnimationUtils.loadAnimation(subscriptionActivity, R.anim.zoomin_out);
                SubscriptionBinding subscriptionBinding = subscriptionActivity.binding;
                // With no binding the branch ends in a throw, so a missing view never just skips
                // the update.
                if (subscriptionBinding != null) {
                    subscriptionBinding.animatedView.startAnimation(loadAnimation);
                    return;
                } else {
                    nc.i_2.i0("binding");
                    throw null;
                }
            case 1:
                int lifetimePriceClickSource = SubscriptionActivity.clickSourceId;
                nc.i_2.q(subscriptionActivity, "this$0");
                SubscriptionBinding subscriptionBinding2 = subscriptionActivity.binding;
                if (subscriptionBinding2 != null) {
                    // The text shows whatever lifeTimePrice holds when the runnable runs, not when
                    // it was created.
                    subscriptionBinding2.lifetimePriceText.setText(subscriptionActivity.lifeTimePrice);
                    return;
                } else {
                    nc.i_2.i0("binding");
                    throw null;
                }
            case 2:
                int yearlyPriceClickSource = SubscriptionActivity.clickSourceId;
                nc.i_2.q(subscriptionActivity, "this$0");
                SubscriptionBinding subscriptionBinding3 = subscriptionActivity.binding;
                if (subscriptionBinding3 != null) {
                    subscriptionBinding3.yearlyPriceText.setText(subscriptionActivity.yearlyPrice);
                    return;
                } else {
                    nc.i_2.i0("binding");
                    throw null;
                }
            case 3:
                int monthlyPriceClickSource = SubscriptionActivity.clickSourceId;
                nc.i_2.q(subscriptionActivity, "this$0");
                SubscriptionBinding subscriptionBinding4 = subscriptionActivity.binding;
                if (subscriptionBinding4 != null) {
                    subscriptionBinding4.monthlyPriceText.setText(subscriptionActivity.monthlyPrice);
                    return;
                } else {
                    nc.i_2.i0("binding");
                    throw null;
                }
            default:
                int premiumClickSource = SubscriptionActivity.clickSourceId;
                nc.i_2.q(subscriptionActivity, "this$0");
                // Premium is set, and premiumStatus receives TRUE, before finish(), so both happen
                // even though the screen then closes.
                AppExtensionsKt.setPremium(subscriptionActivity, true);
                BillingManager.premiumStatus.h(Boolean.TRUE);
                subscriptionActivity.finish();
                return;
        }
    }
}
