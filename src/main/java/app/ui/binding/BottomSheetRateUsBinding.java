/*
 * Inflates bottom_sheet_rate_us with no parent and looks up its seven child views by id once,
 * keeping them in public final fields for the sheet's code.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.willy.ratingbar.ScaleRatingBar;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Binding for bottom_sheet_rate_us: emoji, text, star bar and the rate button with its icon and label.
 */
public final class BottomSheetRateUsBinding implements ViewBinding {

    public final View root;
    public final ScaleRatingBar ratingBar;
    public final LinearLayout buttonRateUs;
    public final TextView textViewRateUs;
    public final TextView textViewDesc;
    public final ImageView imageViewEmoji;
    public final ImageView imageViewIcon;
    public final ImageView imageViewClose;

    /**
     * findViewById returns null for an id missing from the layout and nothing here checks it, so a
     * missing view shows up later as a null field rather than failing here.
     */
    private BottomSheetRateUsBinding(View rootView) {
        this.root = rootView;
        this.ratingBar = rootView.findViewById(R.id.ratingBar);
        this.buttonRateUs = rootView.findViewById(R.id.buttonRateUs);
        this.textViewRateUs = rootView.findViewById(R.id.textViewRateUs);
        this.textViewDesc = rootView.findViewById(R.id.textViewDesc);
        this.imageViewEmoji = rootView.findViewById(R.id.imageViewEmoji);
        this.imageViewIcon = rootView.findViewById(R.id.imageViewIcon);
        this.imageViewClose = rootView.findViewById(R.id.imageViewClose);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static BottomSheetRateUsBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach set to false, the root's layout_ attributes are not turned
        // into LayoutParams, so whoever adds this view decides its size.
        return new BottomSheetRateUsBinding(inflater.inflate(R.layout.bottom_sheet_rate_us, null, false));
    }
}
