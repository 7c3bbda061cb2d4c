package app.base;

import android.view.View;

import androidx.appcompat.widget.b0_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.downloader.ui.activities.SubscriptionActivity;
import com.example.downloader.utils.Utils;
import com.google.android.gms.internal.play_billing.zzm;

import app.extensions.AppExtensionsKt;
import app.extensions.StorageConstants;

import m6.BillingManager;

import mc.n_2;

import app.ui.binding.SubscriptionBinding;

import java.util.ArrayList;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * One click handler for the subscription screen. Types 0, 1 and 2 select the monthly, yearly and
 * lifetime plan. Any other value starts the purchase of the plan named in
 * StorageConstants.lastPath.
 */
public final class PlanClickListener implements View.OnClickListener {

    public final int type;
    public final SubscriptionActivity activity;

    public PlanClickListener(SubscriptionActivity subscriptionActivity, int type) {
        this.type = type;
        this.activity = subscriptionActivity;
    }

    @Override
    public final void onClick(View view) {
        n_2 purchaseResult;
        n_2 managerResult;
        int type = this.type;
        SubscriptionActivity subscriptionActivity = this.activity;
        switch (type) {
            case 0:
                int monthlyClickSource = SubscriptionActivity.clickSourceId;
                nc.i_2.q(subscriptionActivity, "this$0");
                Utils monthlyUtils = Utils.INSTANCE;
                // A click that Utils.isClickAllowed() rejects returns at once: no event is logged
                // and no selection changes. Every branch uses the same gate.
                if (Utils.isClickAllowed()) {
                    AppExtensionsKt.logFirebaseEvent(subscriptionActivity, "InapppurchaseMonthly");
                    SubscriptionBinding subscriptionBinding = subscriptionActivity.binding;
                    // The binding is read again before each change. If it is null the click ends
                    // in a throw instead of silently leaving part of the screen unchanged.
                    if (subscriptionBinding == null) {
                        nc.i_2.i0("binding");
                        throw null;
                    }
                    // Exactly one plan layout and its matching price text are selected, and the
                    // other two are cleared. This keeps the three plans mutually exclusive on
                    // screen.
                    subscriptionBinding.monthlyPlanLayout.setSelected(true);
                    SubscriptionBinding subscriptionBinding2 = subscriptionActivity.binding;
                    if (subscriptionBinding2 == null) {
                        nc.i_2.i0("binding");
                        throw null;
                    }
                    subscriptionBinding2.yearlyPlanLayout.setSelected(false);
                    SubscriptionBinding subscriptionBinding3 = subscriptionActivity.binding;
                    if (subscriptionBinding3 == null) {
                        nc.i_2.i0("binding");
                        throw null;
                    }
                    subscriptionBinding3.lifetimePlanLayout.setSelected(false);
                    SubscriptionBinding subscriptionBinding4 = subscriptionActivity.binding;
                    if (subscriptionBinding4 == null) {
                        nc.i_2.i0("binding");
                        throw null;
                    }
                    subscriptionBinding4.monthlyPriceText.setSelected(true);
                    SubscriptionBinding subscriptionBinding5 = subscriptionActivity.binding;
                    if (subscriptionBinding5 == null) {
                        nc.i_2.i0("binding");
                        throw null;
                    }
                    subscriptionBinding5.yearlyPriceText.setSelected(false);
                    SubscriptionBinding subscriptionBinding6 = subscriptionActivity.binding;
                    if (subscriptionBinding6 == null) {
                        nc.i_2.i0("binding");
                        throw null;
                    }
                    subscriptionBinding6.lifetimePriceText.setSelected(false);
                    int monthlyTrialDays = subscriptionActivity.monthlyTrialDays;
                    // A positive trial count shows the trial label with the count as its argument,
                    // for example 7 becomes "7". Zero or a negative count falls back to the plain
                    // continue label.
                    if (monthlyTrialDays > 0) {
                        SubscriptionBinding subscriptionBinding7 = subscriptionActivity.binding;
                        if (subscriptionBinding7 == null) {
                            nc.i_2.i0("binding");
                            throw null;
                        }
                        subscriptionBinding7.continueButton.setText(subscriptionActivity.getString(R.string.days_free_trial, String.valueOf(monthlyTrialDays)));
                    } else {
                        SubscriptionBinding subscriptionBinding8 = subscriptionActivity.binding;
                        if (subscriptionBinding8 == null) {
                            nc.i_2.i0("binding");
                            throw null;
                        }
                        subscriptionBinding8.continueButton.setText(subscriptionActivity.getString(R.string.continue_text));
                    }
                    // The purchase button reads this value. It must equal "monthlyPlan" exactly,
                    // or the purchase switch below matches nothing and the click does nothing. It
                    // is written only after the screen has been updated.
                    StorageConstants.lastPath = "monthlyPlan";
                    return;
                }
                return;
            case 1:
                int yearlyClickSource = SubscriptionActivity.clickSourceId;
                nc.i_2.q(subscriptionActivity, "this$0");
                Utils yearlyUtils = Utils.INSTANCE;
                if (Utils.isClickAllowed()) {
                    AppExtensionsKt.logFirebaseEvent(subscriptionActivity, "InapppurchaseYearly");
                    SubscriptionBinding subscriptionBinding9 = subscriptionActivity.binding;
                    if (subscriptionBinding9 == null) {
                        nc.i_2.i0("binding");
                        throw null;
                    }
                    // Mirrors the monthly branch, with the yearly layout and price selected.
                    subscriptionBinding9.monthlyPlanLayout.setSelected(false);
                    SubscriptionBinding subscriptionBinding10 = subscriptionActivity.binding;
                    if (subscriptionBinding10 == null) {
                        nc.i_2.i0("binding");
                        throw null;
                    }
                    subscriptionBinding10.yearlyPlanLayout.setSelected(true);
                    SubscriptionBinding subscriptionBinding11 = subscriptionActivity.binding;
                    if (subscriptionBinding11 == null) {
                        nc.i_2.i0("binding");
                        throw null;
                    }
                    subscriptionBinding11.lifetimePlanLayout.setSelected(false);
                    SubscriptionBinding subscriptionBinding12 = subscriptionActivity.binding;
                    if (subscriptionBinding12 == null) {
                        nc.i_2.i0("binding");
                        throw null;
                    }
                    subscriptionBinding12.monthlyPriceText.setSelected(false);
                    SubscriptionBinding subscriptionBinding13 = subscriptionActivity.binding;
                    if (subscriptionBinding13 == null) {
                        nc.i_2.i0("binding");
                        throw null;
                    }
                    subscriptionBinding13.yearlyPriceText.setSelected(true);
                    SubscriptionBinding subscriptionBinding14 = subscriptionActivity.binding;
                    if (subscriptionBinding14 == null) {
                        nc.i_2.i0("binding");
                        throw null;
                    }
                    subscriptionBinding14.lifetimePriceText.setSelected(false);
                    int yearlyTrialDays = subscriptionActivity.yearlyTrialDays;
                    // Same trial rule as the monthly plan, using the yearly trial count.
                    if (yearlyTrialDays > 0) {
                        SubscriptionBinding subscriptionBinding15 = subscriptionActivity.binding;
                        if (subscriptionBinding15 == null) {
                            nc.i_2.i0("binding");
                            throw null;
                        }
                        subscriptionBinding15.continueButton.setText(subscriptionActivity.getString(R.string.days_free_trial, String.valueOf(yearlyTrialDays)));
                    } else {
                        SubscriptionBinding subscriptionBinding16 = subscriptionActivity.binding;
                        if (subscriptionBinding16 == null) {
                            nc.i_2.i0("binding");
                            throw null;
                        }
                        subscriptionBinding16.continueButton.setText(subscriptionActivity.getString(R.string.continue_text));
                    }
                    // Must equal "yearlyPlan" exactly to reach the yearly purchase case.
                    StorageConstants.lastPath = "yearlyPlan";
                    return;
                }
                return;
            case 2:
                int lifetimeClickSource = SubscriptionActivity.clickSourceId;
                nc.i_2.q(subscriptionActivity, "this$0");
                Utils lifetimeUtils = Utils.INSTANCE;
                if (Utils.isClickAllowed()) {
                    AppExtensionsKt.logFirebaseEvent(subscriptionActivity, "InapppurchaseLifetime");
                    // The lifetime purchase below runs only when lastPath equals "lifeTimePlan",
                    // with that exact capitalisation.
                    subscriptionActivity.selectLifetimePlan();
                    return;
                }
                return;
            default:
                int purchaseClickSource = SubscriptionActivity.clickSourceId;
                nc.i_2.q(subscriptionActivity, "this$0");
                Utils purchaseUtils = Utils.INSTANCE;
                if (Utils.isClickAllowed()) {
                    // lastPath must be non-null here, because hashCode() on a null String throws.
                    String str = StorageConstants.lastPath;
                    // Starts the purchase for the currently selected plan.
                    switch (str.hashCode()) {
                        case -1616304941:
                            if (!str.equals("yearlyPlan")) {
                                return;
                            }
                            // Three outcomes lead to the not-initialized message. If there is no
                            // billing manager, the check at the end of the case shows it. If the
                            // client fails a(), it is shown here. If the client passes but product
                            // details are missing, the inner check shows it.
                            BillingManager billingManager = subscriptionActivity.billingManager;
                            if (billingManager != null) {
                                j5.c_2 billingClient = billingManager.billingClient;
                                nc.i_2.n(billingClient);
                                // When a() is false, the message is shown below and managerResult
                                // is set non-null, so the later null check does not show it a
                                // second time.
                                if (billingClient.a()) {
                                    j5.n_2 productDetails = subscriptionActivity.yearlyProductDetails;
                                    // purchaseResult stays null only when yearlyProductDetails has
                                    // not been set.
                                    if (productDetails != null) {
                                        billingManager.purchaseSubscription(productDetails);
                                        purchaseResult = n_2.a;
                                    } else {
                                        purchaseResult = null;
                                    }
                                    if (purchaseResult == null) {
                                        SubscriptionBinding subscriptionBinding17 = subscriptionActivity.binding;
                                        if (subscriptionBinding17 != null) {
                                            ConstraintLayout constraintLayout = subscriptionBinding17.root;
                                            nc.i_2.p(constraintLayout, "getRoot(...)");
                                            String string = subscriptionActivity.getString(R.string.billing_not_initialized);
                                            nc.i_2.p(string, "getString(...)");
                                            AppExtensionsKt.showSnackBar(constraintLayout, string);
                                            return;
                                        }
                                        nc.i_2.i0("binding");
                                        throw null;
                                    }
                                    return;
                                }
                                SubscriptionBinding subscriptionBinding18 = subscriptionActivity.binding;
                                if (subscriptionBinding18 == null) {
                                    nc.i_2.i0("binding");
                                    throw null;
                                }
                                ConstraintLayout constraintLayout2 = subscriptionBinding18.root;
                                nc.i_2.p(constraintLayout2, "getRoot(...)");
                                String string2 = subscriptionActivity.getString(R.string.billing_not_initialized);
                                nc.i_2.p(string2, "getString(...)");
                                AppExtensionsKt.showSnackBar(constraintLayout2, string2);
                                // Marks this path as handled so the message is not repeated by the
                                // check that follows.
                                managerResult = n_2.a;
                            } else {
                                managerResult = null;
                            }
                            // Null here means the activity has no billing manager.
                            if (managerResult == null) {
                                SubscriptionBinding subscriptionBinding19 = subscriptionActivity.binding;
                                if (subscriptionBinding19 != null) {
                                    ConstraintLayout constraintLayout3 = subscriptionBinding19.root;
                                    nc.i_2.p(constraintLayout3, "getRoot(...)");
                                    String string3 = subscriptionActivity.getString(R.string.billing_not_initialized);
                                    nc.i_2.p(string3, "getString(...)");
                                    AppExtensionsKt.showSnackBar(constraintLayout3, string3);
                                    return;
                                }
                                nc.i_2.i0("binding");
                                throw null;
                            }
                            return;
                        case -1391953230:
                            if (!str.equals("lifeTimePlan")) {
                                return;
                            }
                            BillingManager billingManager2 = subscriptionActivity.billingManager;
                            if (billingManager2 != null) {
                                j5.c_2 billingClient2 = billingManager2.billingClient;
                                nc.i_2.n(billingClient2);
                                if (billingClient2.a()) {
                                    j5.n_2 productDetails2 = subscriptionActivity.lifetimeProductDetails;
                                    if (productDetails2 != null) {
                                        // The lifetime plan builds its flow parameters here
                                        // instead of calling purchaseSubscription(). The flow is
                                        // launched on the billing manager's own activity.
                                        j5.e_2 flowParamsBuilder = new j5.e_2();
                                        b0_2 paramsBuilder = new b0_2();
                                        paramsBuilder.c = productDetails2;
                                        // The offer token is copied only when a() returns
                                        // non-null. Both checks that follow carry messages saying
                                        // product details and offer token are required.
                                        if (productDetails2.a() != null) {
                                            productDetails2.a().getClass();
                                            paramsBuilder.d = productDetails2.a().b;
                                        }
                                        zzm.zzc((j5.n_2) paramsBuilder.c, "ProductDetails is required for constructing ProductDetailsParams.");
                                        zzm.zzc((String) paramsBuilder.d, "offerToken is required for constructing ProductDetailsParams.");
                                        // The flow parameters hold exactly one product entry.
                                        flowParamsBuilder.a = new ArrayList<>(fc.a_2.H0(new j5.f_2(paramsBuilder)));
                                        j5.g_2 flowParams = flowParamsBuilder.a();
                                        billingManager2.launchBillingFlow(billingManager2.activity, flowParams);
                                        purchaseResult = n_2.a;
                                    } else {
                                        purchaseResult = null;
                                    }
                                    if (purchaseResult == null) {
                                        SubscriptionBinding subscriptionBinding20 = subscriptionActivity.binding;
                                        if (subscriptionBinding20 != null) {
                                            ConstraintLayout constraintLayout4 = subscriptionBinding20.root;
                                            nc.i_2.p(constraintLayout4, "getRoot(...)");
                                            String string4 = subscriptionActivity.getString(R.string.billing_not_initialized);
                                            nc.i_2.p(string4, "getString(...)");
                                            AppExtensionsKt.showSnackBar(constraintLayout4, string4);
                                            return;
                                        }
                                        nc.i_2.i0("binding");
                                        throw null;
                                    }
                                    return;
                                }
                                SubscriptionBinding subscriptionBinding21 = subscriptionActivity.binding;
                                if (subscriptionBinding21 == null) {
                                    nc.i_2.i0("binding");
                                    throw null;
                                }
                                ConstraintLayout constraintLayout5 = subscriptionBinding21.root;
                                nc.i_2.p(constraintLayout5, "getRoot(...)");
                                String string5 = subscriptionActivity.getString(R.string.billing_not_initialized);
                                nc.i_2.p(string5, "getString(...)");
                                AppExtensionsKt.showSnackBar(constraintLayout5, string5);
                                managerResult = n_2.a;
                            } else {
                                managerResult = null;
                            }
                            if (managerResult == null) {
                                SubscriptionBinding subscriptionBinding22 = subscriptionActivity.binding;
                                if (subscriptionBinding22 != null) {
                                    ConstraintLayout constraintLayout6 = subscriptionBinding22.root;
                                    nc.i_2.p(constraintLayout6, "getRoot(...)");
                                    String string6 = subscriptionActivity.getString(R.string.billing_not_initialized);
                                    nc.i_2.p(string6, "getString(...)");
                                    AppExtensionsKt.showSnackBar(constraintLayout6, string6);
                                    return;
                                }
                                nc.i_2.i0("binding");
                                throw null;
                            }
                            return;
                        case 1430962390:
                            // Mirrors the yearly case, using monthlyProductDetails.
                            if (!str.equals("monthlyPlan")) {
                                return;
                            }
                            BillingManager billingManager3 = subscriptionActivity.billingManager;
                            if (billingManager3 != null) {
                                j5.c_2 billingClient3 = billingManager3.billingClient;
                                nc.i_2.n(billingClient3);
                                if (billingClient3.a()) {
                                    j5.n_2 productDetails3 = subscriptionActivity.monthlyProductDetails;
                                    if (productDetails3 != null) {
                                        billingManager3.purchaseSubscription(productDetails3);
                                        purchaseResult = n_2.a;
                                    } else {
                                        purchaseResult = null;
                                    }
                                    if (purchaseResult == null) {
                                        SubscriptionBinding subscriptionBinding23 = subscriptionActivity.binding;
                                        if (subscriptionBinding23 != null) {
                                            ConstraintLayout constraintLayout7 = subscriptionBinding23.root;
                                            nc.i_2.p(constraintLayout7, "getRoot(...)");
                                            String string7 = subscriptionActivity.getString(R.string.billing_not_initialized);
                                            nc.i_2.p(string7, "getString(...)");
                                            AppExtensionsKt.showSnackBar(constraintLayout7, string7);
                                            return;
                                        }
                                        nc.i_2.i0("binding");
                                        throw null;
                                    }
                                    return;
                                }
                                SubscriptionBinding subscriptionBinding24 = subscriptionActivity.binding;
                                if (subscriptionBinding24 == null) {
                                    nc.i_2.i0("binding");
                                    throw null;
                                }
                                ConstraintLayout constraintLayout8 = subscriptionBinding24.root;
                                nc.i_2.p(constraintLayout8, "getRoot(...)");
                                String string8 = subscriptionActivity.getString(R.string.billing_not_initialized);
                                nc.i_2.p(string8, "getString(...)");
                                AppExtensionsKt.showSnackBar(constraintLayout8, string8);
                                managerResult = n_2.a;
                            } else {
                                managerResult = null;
                            }
                            if (managerResult == null) {
                                SubscriptionBinding subscriptionBinding25 = subscriptionActivity.binding;
                                if (subscriptionBinding25 != null) {
                                    ConstraintLayout constraintLayout9 = subscriptionBinding25.root;
                                    nc.i_2.p(constraintLayout9, "getRoot(...)");
                                    String string9 = subscriptionActivity.getString(R.string.billing_not_initialized);
                                    nc.i_2.p(string9, "getString(...)");
                                    AppExtensionsKt.showSnackBar(constraintLayout9, string9);
                                    return;
                                }
                                nc.i_2.i0("binding");
                                throw null;
                            }
                            return;
                        default:
                            // A lastPath that matches none of the three plans leaves the click
                            // without any message or purchase.
                            return;
                    }
                }
                return;
        }
    }
}
