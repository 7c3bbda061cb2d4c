/*
 * Opens SubscriptionActivity and checks the plan cards, their prices, and what Continue does with
 * and without a paid purchase in StandInPlayStore. Premium state is checked in both places it
 * appears: the IS_PREMIUM preference and BillingManager.premiumStatus. Static state carries over
 * between tests, so @Before clears the PreferenceStore singleton, the click time and the premium
 * flag, and @After resets paid. Name sorting runs a_ before b_.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.StandInPlayStore;
import com.example.downloader.ui.activities.SubscriptionActivity;
import com.example.downloader.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.billing.BillingManager;
import app.extensions.PreferenceStore;
import video.downloader.allvideodownloader.videosaver.R;

/** The subscription screen on the Play Billing stand-in. The store keeps what was bought, so the unpaid case runs first. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SubscriptionTest {

    @Before
    public void fresh() {
        // With the singleton cleared, getInstance builds a fresh store for this test's
        // application.
        PreferenceStore.instance = null;
        // Clearing the last click time keeps the app's click-time check from ignoring this test's
        // first tap.
        Utils.INSTANCE.resetClickTime();
        BillingManager.premiumStatus.setValue(false);
    }

    @After
    public void unpaid() {
        // paid is static, so leaving it true would let a later test see a purchase it never made.
        StandInPlayStore.paid = false;
    }

    private static SubscriptionActivity open() {
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        Hosts.idle(1);
        return activity;
    }

    @Test
    public void a_plansShowLifetimeSelectedTapSelectsAnotherAndContinueStaysUnpaid() {
        SubscriptionActivity activity = open();
        View lifetime = activity.findViewById(R.id.lifeTimeCard);
        View yearly = activity.findViewById(R.id.yearlyCard);
        // Lifetime starts selected; tapping yearly moves the selection off lifetime.
        assertTrue(lifetime.isSelected());
        assertEquals("$1.99", ((TextView) activity.findViewById(R.id.monthlyPrice)).getText().toString());
        assertEquals("$9.99", ((TextView) activity.findViewById(R.id.yearlyPrice)).getText().toString());
        assertEquals("$19.99", ((TextView) activity.findViewById(R.id.lifeTimePrice)).getText().toString());

        yearly.performClick();
        assertTrue(yearly.isSelected());
        assertFalse(lifetime.isSelected());
        Hosts.idle(1);

        activity.findViewById(R.id.buttonContinueView).performClick();
        Hosts.idle(1);
        // Without a paid purchase, Continue leaves the activity open and sets neither premium
        // marker.
        assertFalse(activity.isFinishing());
        assertFalse(PreferenceStore.getInstance(activity).getBoolean("IS_PREMIUM", false));
        assertFalse(BillingManager.premiumStatus.getValue());
    }

    @Test
    public void b_paidPurchaseIsAcknowledgedStoredAndCloses() {
        StandInPlayStore.paid = true;
        SubscriptionActivity activity = open();
        activity.findViewById(R.id.buttonContinueView).performClick();
        Hosts.idle(1);

        // With a paid purchase, Continue stores premium in both places and finishes the activity.
        assertTrue(activity.isFinishing());
        assertTrue(PreferenceStore.getInstance(activity).getBoolean("IS_PREMIUM", false));
        assertTrue(BillingManager.premiumStatus.getValue());
    }
}
