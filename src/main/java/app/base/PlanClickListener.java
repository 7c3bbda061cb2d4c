/*
 * Backs the plan cards and the purchase button of the subscription screen with one click handler
 * whose behaviour is fixed by an integer chosen at construction. A plan click highlights that
 * plan's card and price views, sets the continue label from the plan's trial length, and records
 * the plan name in the static StorageConstants.lastPath. A purchase click reads lastPath back and
 * starts Google Play billing through the activity's BillingManager, using the ProductDetails the
 * activity holds for that plan. For the monthly and yearly plans, a plan click has to set lastPath
 * before the purchase click does anything. Every billing failure shows the same
 * billing_not_initialized snackbar.
 */
package app.base;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.downloader.ui.activities.SubscriptionActivity;
import com.example.downloader.utils.Utils;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import app.extensions.AppExtensionsKt;
import app.extensions.StorageConstants;

import app.billing.BillingManager;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.SubscriptionBinding;

import java.util.ArrayList;

import video.downloader.allvideodownloader.videosaver.R;

public final class PlanClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0 is the monthly plan card, 1 the yearly card, 2 the lifetime
     * card, and any other value is the purchase button.
     */
    public final int type;
    /**
     * Shared screen whose binding, billingManager and per-plan ProductDetails fields are read on
     * each click, so they hold whatever the activity has set by then, not what it held at
     * construction.
     */
    public final SubscriptionActivity activity;

    public PlanClickListener(SubscriptionActivity subscriptionActivity, int type) {
        this.type = type;
        this.activity = subscriptionActivity;
    }

    /**
     * Reads both fields into locals and branches on type. Each branch returns right away, so one
     * click does the work of exactly one branch.
     */
    @Override
    public final void onClick(View view) {
        Unit purchaseResult;
        Unit managerResult;
        int type = this.type;
        SubscriptionActivity subscriptionActivity = this.activity;
        switch (type) {
            case 0:
                int monthlyClickSource = SubscriptionActivity.Companion.getClickSourceId();
                // Throws if the listener was built with a null activity, before any view or
                // billing state is touched.
                Intrinsics.checkNotNullParameter(subscriptionActivity, "this$0");
                Utils monthlyUtils = Utils.INSTANCE;
                // A click that Utils.INSTANCE.isClickAllowed() rejects returns at once: no event is logged
                // and no selection changes. Every branch uses the same gate.
                if (Utils.INSTANCE.isClickAllowed()) {
                    AppExtensionsKt.logFirebaseEvent(subscriptionActivity, "InapppurchaseMonthly");
                    // binding is a late-initialised field and is null-checked on every read. A
                    // click that arrives before the activity has set it throws
                    // UninitializedPropertyAccessException. The throw null after it is never
                    // reached.
                    SubscriptionBinding subscriptionBinding = subscriptionActivity.binding;
                    if (subscriptionBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Selects the monthly card and price and clears the yearly and lifetime ones,
                    // so only monthly shows as chosen. Adding a plan means clearing its views in
                    // every branch.
                    subscriptionBinding.monthlyCard.setSelected(true);
                    SubscriptionBinding subscriptionBinding2 = subscriptionActivity.binding;
                    if (subscriptionBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    subscriptionBinding2.yearlyCard.setSelected(false);
                    SubscriptionBinding subscriptionBinding3 = subscriptionActivity.binding;
                    if (subscriptionBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    subscriptionBinding3.lifeTimeCard.setSelected(false);
                    SubscriptionBinding subscriptionBinding4 = subscriptionActivity.binding;
                    if (subscriptionBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    subscriptionBinding4.monthlyPrice.setSelected(true);
                    SubscriptionBinding subscriptionBinding5 = subscriptionActivity.binding;
                    if (subscriptionBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    subscriptionBinding5.yearlyPrice.setSelected(false);
                    SubscriptionBinding subscriptionBinding6 = subscriptionActivity.binding;
                    if (subscriptionBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    subscriptionBinding6.lifeTimePrice.setSelected(false);
                    // A positive count fills the days_free_trial text with that number, so 7
                    // becomes "7" in the label. Zero or a negative count shows plain
                    // continue_text.
                    int monthlyTrialDays = subscriptionActivity.getMonthlyTrialDays();
                    if (monthlyTrialDays > 0) {
                        SubscriptionBinding subscriptionBinding7 = subscriptionActivity.binding;
                        if (subscriptionBinding7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        subscriptionBinding7.continueTextView.setText(subscriptionActivity.getString(R.string.days_free_trial, String.valueOf(monthlyTrialDays)));
                    } else {
                        SubscriptionBinding subscriptionBinding8 = subscriptionActivity.binding;
                        if (subscriptionBinding8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        subscriptionBinding8.continueTextView.setText(subscriptionActivity.getString(R.string.continue_text));
                    }
                    // Static state that the purchase branch below reads. It keeps its value across
                    // clicks and across instances, so the last plan clicked decides what the
                    // button buys.
                    StorageConstants.lastPath = "monthlyPlan";
                    return;
                }
                return;
            case 1:
                int yearlyClickSource = SubscriptionActivity.Companion.getClickSourceId();
                Intrinsics.checkNotNullParameter(subscriptionActivity, "this$0");
                Utils yearlyUtils = Utils.INSTANCE;
                if (Utils.INSTANCE.isClickAllowed()) {
                    AppExtensionsKt.logFirebaseEvent(subscriptionActivity, "InapppurchaseYearly");
                    SubscriptionBinding subscriptionBinding9 = subscriptionActivity.binding;
                    if (subscriptionBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Mirror of the monthly branch: yearly card and price become selected, and the
                    // other two plans are cleared.
                    subscriptionBinding9.monthlyCard.setSelected(false);
                    SubscriptionBinding subscriptionBinding10 = subscriptionActivity.binding;
                    if (subscriptionBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    subscriptionBinding10.yearlyCard.setSelected(true);
                    SubscriptionBinding subscriptionBinding11 = subscriptionActivity.binding;
                    if (subscriptionBinding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    subscriptionBinding11.lifeTimeCard.setSelected(false);
                    SubscriptionBinding subscriptionBinding12 = subscriptionActivity.binding;
                    if (subscriptionBinding12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    subscriptionBinding12.monthlyPrice.setSelected(false);
                    SubscriptionBinding subscriptionBinding13 = subscriptionActivity.binding;
                    if (subscriptionBinding13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    subscriptionBinding13.yearlyPrice.setSelected(true);
                    SubscriptionBinding subscriptionBinding14 = subscriptionActivity.binding;
                    if (subscriptionBinding14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    subscriptionBinding14.lifeTimePrice.setSelected(false);
                    // Same rule as monthly but with the yearly count: for example, 3 shows the
                    // trial text with "3", and 0 falls back to continue_text.
                    int yearlyTrialDays = subscriptionActivity.getYearlyTrialDays();
                    if (yearlyTrialDays > 0) {
                        SubscriptionBinding subscriptionBinding15 = subscriptionActivity.binding;
                        if (subscriptionBinding15 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        subscriptionBinding15.continueTextView.setText(subscriptionActivity.getString(R.string.days_free_trial, String.valueOf(yearlyTrialDays)));
                    } else {
                        SubscriptionBinding subscriptionBinding16 = subscriptionActivity.binding;
                        if (subscriptionBinding16 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        subscriptionBinding16.continueTextView.setText(subscriptionActivity.getString(R.string.continue_text));
                    }
                    // Makes a later purchase click take the yearlyPlan branch.
                    StorageConstants.lastPath = "yearlyPlan";
                    return;
                }
                return;
            case 2:
                int lifetimeClickSource = SubscriptionActivity.Companion.getClickSourceId();
                Intrinsics.checkNotNullParameter(subscriptionActivity, "this$0");
                Utils lifetimeUtils = Utils.INSTANCE;
                if (Utils.INSTANCE.isClickAllowed()) {
                    AppExtensionsKt.logFirebaseEvent(subscriptionActivity, "InapppurchaseLifetime");
                    // Lifetime leaves the view updates to the activity. This branch writes no
                    // lastPath itself, so whether a purchase click then matches lifeTimePlan
                    // depends on selectLifetimePlan.
                    subscriptionActivity.selectLifetimePlan();
                    return;
                }
                return;
            default:
                int purchaseClickSource = SubscriptionActivity.Companion.getClickSourceId();
                Intrinsics.checkNotNullParameter(subscriptionActivity, "this$0");
                Utils purchaseUtils = Utils.INSTANCE;
                if (Utils.INSTANCE.isClickAllowed()) {
                    // Read at click time, so it holds whatever plan name was stored last, from
                    // this screen or any earlier one.
                    String str = StorageConstants.lastPath;
                    // Starts the purchase for the currently selected plan.
                    switch (str.hashCode()) {
                        // The case constants are String.hashCode values of the names that the
                        // equals checks test. Those checks reject any other string that has the
                        // same hash, and return without doing anything.
                        case -1616304941:
                            if (!str.equals("yearlyPlan")) {
                                return;
                            }
                            // Three cases are tried in order: no manager, a manager whose client
                            // is not ready, and a ready client with no product details. Each of
                            // them shows the billing_not_initialized snackbar once and then
                            // returns.
                            BillingManager billingManager = subscriptionActivity.billingManager;
                            if (billingManager != null) {
                                BillingClient billingClient = billingManager.billingClient;
                                // A manager that exists but has a null billingClient throws here
                                // instead of showing the snackbar.
                                Intrinsics.checkNotNull(billingClient);
                                // isReady reports whether the client's connection to Play billing
                                // is set up. Only a ready client moves on to the purchase.
                                if (billingClient.isReady()) {
                                    ProductDetails productDetails = subscriptionActivity.yearlyProductDetails;
                                    if (productDetails != null) {
                                        // Subscriptions go through the manager's
                                        // purchaseSubscription, while the lifetime branch builds
                                        // its own flow parameters.
                                        billingManager.purchaseSubscription(productDetails);
                                        purchaseResult = Unit.INSTANCE;
                                    } else {
                                        purchaseResult = null;
                                    }
                                    // Null here means no yearly ProductDetails has been set yet.
                                    // The user gets the snackbar, and no billing call is made.
                                    if (purchaseResult == null) {
                                        SubscriptionBinding subscriptionBinding17 = subscriptionActivity.binding;
                                        if (subscriptionBinding17 != null) {
                                            ConstraintLayout constraintLayout = subscriptionBinding17.root;
                                            Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                                            String string = subscriptionActivity.getString(R.string.billing_not_initialized);
                                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                            AppExtensionsKt.showSnackBar(constraintLayout, string);
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    return;
                                }
                                // The client is not ready. managerResult is then set to Unit after
                                // the snackbar, so the check below does not show it a second time.
                                SubscriptionBinding subscriptionBinding18 = subscriptionActivity.binding;
                                if (subscriptionBinding18 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ConstraintLayout constraintLayout2 = subscriptionBinding18.root;
                                Intrinsics.checkNotNullExpressionValue(constraintLayout2, "getRoot(...)");
                                String string2 = subscriptionActivity.getString(R.string.billing_not_initialized);
                                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                                AppExtensionsKt.showSnackBar(constraintLayout2, string2);
                                managerResult = Unit.INSTANCE;
                            } else {
                                // No BillingManager on the activity. The null result sends control
                                // to the snackbar below.
                                managerResult = null;
                            }
                            // Example: lastPath is "yearlyPlan" and billingManager is null. Then
                            // managerResult is null, the root layout shows
                            // billing_not_initialized, and the method returns without starting
                            // billing.
                            if (managerResult == null) {
                                SubscriptionBinding subscriptionBinding19 = subscriptionActivity.binding;
                                if (subscriptionBinding19 != null) {
                                    ConstraintLayout constraintLayout3 = subscriptionBinding19.root;
                                    Intrinsics.checkNotNullExpressionValue(constraintLayout3, "getRoot(...)");
                                    String string3 = subscriptionActivity.getString(R.string.billing_not_initialized);
                                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                                    AppExtensionsKt.showSnackBar(constraintLayout3, string3);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            return;
                        case -1391953230:
                            if (!str.equals("lifeTimePlan")) {
                                return;
                            }
                            // Same guard sequence as the yearly branch, but it reads
                            // lifetimeProductDetails and does not call purchaseSubscription.
                            BillingManager billingManager2 = subscriptionActivity.billingManager;
                            if (billingManager2 != null) {
                                BillingClient billingClient2 = billingManager2.billingClient;
                                Intrinsics.checkNotNull(billingClient2);
                                if (billingClient2.isReady()) {
                                    ProductDetails productDetails2 = subscriptionActivity.lifetimeProductDetails;
                                    if (productDetails2 != null) {
                                        // Unlike the subscription plans, the lifetime purchase
                                        // builds its BillingFlowParams here from one
                                        // ProductDetailsParams entry.
                                        BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                                        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                                        // setProductDetails also takes the one-time offer's token,
                                        // and build() throws when product details or offer token
                                        // are missing.
                                        paramsBuilder.setProductDetails(productDetails2);
                                        // The flow parameters take a list, so the single product
                                        // is wrapped in a one-element list and copied into an
                                        // ArrayList.
                                        flowParamsBuilder.setProductDetailsParamsList(new ArrayList<>(CollectionsKt.listOf(paramsBuilder.build())));
                                        BillingFlowParams flowParams = flowParamsBuilder.build();
                                        // The flow is launched with the manager's own activity
                                        // field, not with the subscriptionActivity this listener
                                        // holds.
                                        billingManager2.launchBillingFlow(billingManager2.activity, flowParams);
                                        purchaseResult = Unit.INSTANCE;
                                    } else {
                                        purchaseResult = null;
                                    }
                                    // No lifetime ProductDetails loaded: shows the snackbar and
                                    // returns.
                                    if (purchaseResult == null) {
                                        SubscriptionBinding subscriptionBinding20 = subscriptionActivity.binding;
                                        if (subscriptionBinding20 != null) {
                                            ConstraintLayout constraintLayout4 = subscriptionBinding20.root;
                                            Intrinsics.checkNotNullExpressionValue(constraintLayout4, "getRoot(...)");
                                            String string4 = subscriptionActivity.getString(R.string.billing_not_initialized);
                                            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                                            AppExtensionsKt.showSnackBar(constraintLayout4, string4);
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    return;
                                }
                                // The client exists but is not ready: one snackbar, after which
                                // managerResult stops a repeat.
                                SubscriptionBinding subscriptionBinding21 = subscriptionActivity.binding;
                                if (subscriptionBinding21 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ConstraintLayout constraintLayout5 = subscriptionBinding21.root;
                                Intrinsics.checkNotNullExpressionValue(constraintLayout5, "getRoot(...)");
                                String string5 = subscriptionActivity.getString(R.string.billing_not_initialized);
                                Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                                AppExtensionsKt.showSnackBar(constraintLayout5, string5);
                                managerResult = Unit.INSTANCE;
                            } else {
                                managerResult = null;
                            }
                            if (managerResult == null) {
                                SubscriptionBinding subscriptionBinding22 = subscriptionActivity.binding;
                                if (subscriptionBinding22 != null) {
                                    ConstraintLayout constraintLayout6 = subscriptionBinding22.root;
                                    Intrinsics.checkNotNullExpressionValue(constraintLayout6, "getRoot(...)");
                                    String string6 = subscriptionActivity.getString(R.string.billing_not_initialized);
                                    Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                                    AppExtensionsKt.showSnackBar(constraintLayout6, string6);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            return;
                        // Monthly checkout: the same guards as yearly, buying
                        // monthlyProductDetails through purchaseSubscription.
                        case 1430962390:
                            if (!str.equals("monthlyPlan")) {
                                return;
                            }
                            BillingManager billingManager3 = subscriptionActivity.billingManager;
                            if (billingManager3 != null) {
                                BillingClient billingClient3 = billingManager3.billingClient;
                                Intrinsics.checkNotNull(billingClient3);
                                if (billingClient3.isReady()) {
                                    // Null until the activity has loaded monthly product details.
                                    // Until then each purchase click only shows the snackbar.
                                    ProductDetails productDetails3 = subscriptionActivity.monthlyProductDetails;
                                    if (productDetails3 != null) {
                                        billingManager3.purchaseSubscription(productDetails3);
                                        purchaseResult = Unit.INSTANCE;
                                    } else {
                                        purchaseResult = null;
                                    }
                                    if (purchaseResult == null) {
                                        SubscriptionBinding subscriptionBinding23 = subscriptionActivity.binding;
                                        if (subscriptionBinding23 != null) {
                                            ConstraintLayout constraintLayout7 = subscriptionBinding23.root;
                                            Intrinsics.checkNotNullExpressionValue(constraintLayout7, "getRoot(...)");
                                            String string7 = subscriptionActivity.getString(R.string.billing_not_initialized);
                                            Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                                            AppExtensionsKt.showSnackBar(constraintLayout7, string7);
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    return;
                                }
                                // The not-ready path, same as in the other plans.
                                SubscriptionBinding subscriptionBinding24 = subscriptionActivity.binding;
                                if (subscriptionBinding24 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ConstraintLayout constraintLayout8 = subscriptionBinding24.root;
                                Intrinsics.checkNotNullExpressionValue(constraintLayout8, "getRoot(...)");
                                String string8 = subscriptionActivity.getString(R.string.billing_not_initialized);
                                Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");
                                AppExtensionsKt.showSnackBar(constraintLayout8, string8);
                                managerResult = Unit.INSTANCE;
                            } else {
                                managerResult = null;
                            }
                            if (managerResult == null) {
                                SubscriptionBinding subscriptionBinding25 = subscriptionActivity.binding;
                                if (subscriptionBinding25 != null) {
                                    ConstraintLayout constraintLayout9 = subscriptionBinding25.root;
                                    Intrinsics.checkNotNullExpressionValue(constraintLayout9, "getRoot(...)");
                                    String string9 = subscriptionActivity.getString(R.string.billing_not_initialized);
                                    Intrinsics.checkNotNullExpressionValue(string9, "getString(...)");
                                    AppExtensionsKt.showSnackBar(constraintLayout9, string9);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            return;
                        // Any other lastPath, including an empty or unknown name, ends the click
                        // with no purchase and no snackbar.
                        default:
                            return;
                    }
                }
                // A purchase click rejected by isClickAllowed ends here without reading lastPath.
                return;
        }
    }
}
