/*
 * Inflates bottom_sheet_subscription_terms without a parent and keeps the three price text views
 * and the close icon, each found by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Binding for bottom_sheet_subscription_terms: the three price lines and the close icon.
 */
public final class BottomSheetSubscriptionTermsBinding implements ViewBinding {

    public final View root;
    public final TextView trialWithPriceLifetime;
    public final TextView trialWithPriceYearly;
    public final TextView trialWithPriceMonthly;
    public final ImageView imageViewClose;

    /**
     * The lookups are unchecked, so an id absent from the layout leaves its field null instead of
     * failing here.
     */
    private BottomSheetSubscriptionTermsBinding(View rootView) {
        this.root = rootView;
        this.trialWithPriceLifetime = rootView.findViewById(R.id.trialWithPriceLifetime);
        this.trialWithPriceYearly = rootView.findViewById(R.id.trialWithPriceYearly);
        this.trialWithPriceMonthly = rootView.findViewById(R.id.trialWithPriceMonthly);
        this.imageViewClose = rootView.findViewById(R.id.imageViewClose);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static BottomSheetSubscriptionTermsBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are dropped and the code that shows
        // the view sets its layout.
        return new BottomSheetSubscriptionTermsBinding(inflater.inflate(R.layout.bottom_sheet_subscription_terms, null, false));
    }
}
