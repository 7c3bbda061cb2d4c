/*
 * Gives the status viewer screen typed access to its views: a ViewPager2 of statuses, a back
 * arrow, a title, a frame for native ads and three action rows for download, repost and share. The
 * constructor stores the ten views as given, and getRoot returns the private root.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Views of fragment_view_status, looked up by ViewStatusFragment.
 */
public final class ViewStatusBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout adNativeFrame;
    /**
     * The download action is a LinearLayout row with its own imageViewDownload and
     * textViewDownload, so its icon and label can be reached separately from the row itself.
     */
    public final LinearLayout buttonDownload;
    public final LinearLayout buttonRepost;
    public final LinearLayout buttonShare;
    public final ImageView imageViewBack;
    public final ImageView imageViewDownload;
    public final TextView textViewDownload;
    public final TextView textViewTitle;
    public final ViewPager2 viewPager;

    public ViewStatusBinding(ConstraintLayout rootView, FrameLayout adNativeFrame, LinearLayout buttonDownload,
                             LinearLayout buttonRepost, LinearLayout buttonShare, ImageView imageViewBack,
                             ImageView imageViewDownload, TextView textViewDownload, TextView textViewTitle,
                             ViewPager2 viewPager) {
        this.rootView = rootView;
        this.adNativeFrame = adNativeFrame;
        this.buttonDownload = buttonDownload;
        this.buttonRepost = buttonRepost;
        this.buttonShare = buttonShare;
        this.imageViewBack = imageViewBack;
        this.imageViewDownload = imageViewDownload;
        this.textViewDownload = textViewDownload;
        this.textViewTitle = textViewTitle;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
