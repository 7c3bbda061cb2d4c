/*
 * Wraps an inflated subscription screen. bind hands the view to a private constructor, which casts
 * it to ConstraintLayout and finds fourteen child views by id. The three plan cards and the
 * Continue button are held as ConstraintLayouts, and each has its own text view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Binding for activity_subscription: the three plan cards with their prices, Continue, close,
 * terms and privacy links and the animated header.
 */
public final class SubscriptionBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final ImageView closeInApp;
    public final LottieAnimationView animatedView;
    public final TextView labelTextView;
    public final ConstraintLayout monthlyCard;
    public final TextView monthlyPrice;
    public final ConstraintLayout yearlyCard;
    public final TextView yearlyPrice;
    public final ConstraintLayout lifeTimeCard;
    public final TextView lifeTimePrice;
    public final ConstraintLayout buttonContinueView;
    public final TextView continueTextView;
    public final TextView subscriptionTermsTV;
    public final TextView termsUseTextView;
    public final TextView privacyPolicyTextView;

    /**
     * The generic findViewById result is cast to each field's type on assignment, so a view of
     * another type throws a ClassCastException, while a missing id just leaves the field null.
     */
    private SubscriptionBinding(View view) {
        this.root = (ConstraintLayout) view;
        this.closeInApp = view.findViewById(R.id.closeInApp);
        this.animatedView = view.findViewById(R.id.animatedView);
        this.labelTextView = view.findViewById(R.id.labelTextView);
        // Each plan's card and its price TextView are looked up separately, so a card and its
        // price are distinct fields.
        this.monthlyCard = view.findViewById(R.id.monthlyCard);
        this.monthlyPrice = view.findViewById(R.id.monthlyPrice);
        this.yearlyCard = view.findViewById(R.id.yearlyCard);
        this.yearlyPrice = view.findViewById(R.id.yearlyPrice);
        this.lifeTimeCard = view.findViewById(R.id.lifeTimeCard);
        this.lifeTimePrice = view.findViewById(R.id.lifeTimePrice);
        this.buttonContinueView = view.findViewById(R.id.buttonContinueView);
        this.continueTextView = view.findViewById(R.id.continueTextView);
        this.subscriptionTermsTV = view.findViewById(R.id.subscriptionTermsTV);
        this.termsUseTextView = view.findViewById(R.id.termsUseTextView);
        this.privacyPolicyTextView = view.findViewById(R.id.privacyPolicyTextView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static SubscriptionBinding bind(View view) {
        // There is no null check: a null view passes the root cast, then the constructor's first
        // findViewById call throws a NullPointerException.
        return new SubscriptionBinding(view);
    }
}
