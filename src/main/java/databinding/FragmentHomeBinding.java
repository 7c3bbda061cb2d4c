/*
 * Inflates fragment_home, one browser tab's screen, and resolves twenty-three child views by id
 * into final fields in the private constructor. The fields cover the toolbar row with search, mic,
 * tab count and settings, the web view with its progress bar, the scrolling home page with speed
 * dials and paste-a-link controls, a suggestions list with its shadow, and the download button
 * area. inflate builds the view detached and adds it to the parent only when asked, so the binding
 * is the same in both cases.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Views of one browser tab (fragment_home): search bar, web view, home page and download button.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * The root field is public and getRoot returns the same object, so callers may use either.
     */
    public final ConstraintLayout root;
    public final LinearLayout toolbar;
    public final EditText editTextSearchWeb;
    public final ImageView imageViewSearchEngine;
    public final ImageView imageViewMic;
    public final ImageView imageViewMoreOptions;
    public final FrameLayout buttonTabs;
    public final TextView countText;
    public final ImageView imageViewSettings;
    public final ProgressBar progressBar;
    public final WebView webView;
    public final NestedScrollView scrollView;
    public final LinearLayout homeLayout;
    public final ViewPager2 speedDialPager;
    public final TextView seeAllIxteNexTextView;
    public final EditText editTextLink;
    public final Button buttonPasteLink;
    public final Button buttonDownloadFromLink;
    public final RecyclerView suggestionsRecyclerView;
    public final View suggestionsShadowView;
    public final ConstraintLayout downloadBtnContainer;
    /**
     * Typed as LottieAnimationView; since the cast happens at this assignment, a buttonDownload
     * element of another class would throw ClassCastException when the binding is built.
     */
    public final LottieAnimationView buttonDownload;
    public final ImageView buttonNoVideo;
    public final FrameLayout contentView;

    /**
     * Every lookup is a plain findViewById with no null check, so an id absent from the layout
     * leaves its field null rather than failing here; the order of lookups does not matter because
     * none depends on another.
     */
    private FragmentHomeBinding(ConstraintLayout root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.editTextSearchWeb = root.findViewById(R.id.editTextSearchWeb);
        this.imageViewSearchEngine = root.findViewById(R.id.imageViewSearchEngine);
        this.imageViewMic = root.findViewById(R.id.imageViewMic);
        this.imageViewMoreOptions = root.findViewById(R.id.imageViewMoreOptions);
        this.buttonTabs = root.findViewById(R.id.buttonTabs);
        this.countText = root.findViewById(R.id.countText);
        this.imageViewSettings = root.findViewById(R.id.imageViewSettings);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.webView = root.findViewById(R.id.webView);
        this.scrollView = root.findViewById(R.id.scrollView);
        this.homeLayout = root.findViewById(R.id.homeLayout);
        this.speedDialPager = root.findViewById(R.id.speedDialPager);
        this.seeAllIxteNexTextView = root.findViewById(R.id.seeAllIxteNexTextView);
        this.editTextLink = root.findViewById(R.id.editTextLink);
        this.buttonPasteLink = root.findViewById(R.id.buttonPasteLink);
        this.buttonDownloadFromLink = root.findViewById(R.id.buttonDownloadFromLink);
        this.suggestionsRecyclerView = root.findViewById(R.id.suggestionsRecyclerView);
        this.suggestionsShadowView = root.findViewById(R.id.suggestionsShadowView);
        this.downloadBtnContainer = root.findViewById(R.id.downloadBtnContainer);
        this.buttonDownload = root.findViewById(R.id.buttonDownload);
        this.buttonNoVideo = root.findViewById(R.id.buttonNoVideo);
        this.contentView = root.findViewById(R.id.contentView);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast assumes the layout's root is a ConstraintLayout; inflating with the parent
        // supplied but attach false keeps the parent's layout params while returning the inflated
        // root.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentHomeBinding(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
