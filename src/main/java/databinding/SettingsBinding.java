/*
 * Collects the views of the settings screen so the fragment can attach listeners and update labels
 * without looking them up. The constructor takes twenty views in field order and stores each one
 * in a public final field, and getRoot returns the screen's ConstraintLayout. Some rows are held
 * apart from the widgets that show their state. For example, downloadWithWifi and syncToGallery
 * are LinearLayouts that sit beside their SwitchCompat controls. The language row is a
 * ConstraintLayout whose current value appears in selectedLangTextView.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for fragment_settings: the rows, switches and value labels of the settings screen.
 */
public final class SettingsBinding implements ViewBinding {

    public final ConstraintLayout root;
    /**
     * Typed as a LottieAnimationView, so callers can drive its animation as well as react to its
     * clicks.
     */
    public final LottieAnimationView buttonDownload;
    public final LinearLayout downloadWithWifi;
    /**
     * homepage and searchEngine are ConstraintLayout rows. Their shown values belong in
     * textViewHomepage and textViewSearchEngine, not on the rows themselves.
     */
    public final ConstraintLayout homepage;
    public final LinearLayout lLRemoveAds;
    public final ConstraintLayout searchEngine;
    public final TextView selectedLangTextView;
    public final SwitchCompat switchDownloadWithWifi;
    public final SwitchCompat switchSyncToGallery;
    public final LinearLayout syncToGallery;
    public final TextView textViewClearCache;
    public final TextView textViewClearCookies;
    public final TextView textViewClearHistory;
    public final TextView textViewHomepage;
    public final TextView textViewHowToDownload;
    /**
     * Typed as a ConstraintLayout although named like a label; the chosen language's text goes
     * into selectedLangTextView instead.
     */
    public final ConstraintLayout textViewLanguage;
    public final TextView textViewPrivacyPolicy;
    public final TextView textViewRateUs;
    public final TextView textViewSearchEngine;
    public final TextView textViewShare;

    /**
     * Arguments must come in the same order as the fields. Several arguments share a type
     * (LinearLayout, ConstraintLayout, TextView, SwitchCompat), so swapping two of the same type
     * still compiles but binds the wrong views.
     */
    public SettingsBinding(ConstraintLayout root, LottieAnimationView buttonDownload, LinearLayout downloadWithWifi,
                           ConstraintLayout homepage, LinearLayout lLRemoveAds, ConstraintLayout searchEngine,
                           TextView selectedLangTextView, SwitchCompat switchDownloadWithWifi,
                           SwitchCompat switchSyncToGallery, LinearLayout syncToGallery, TextView textViewClearCache,
                           TextView textViewClearCookies, TextView textViewClearHistory, TextView textViewHomepage,
                           TextView textViewHowToDownload, ConstraintLayout textViewLanguage,
                           TextView textViewPrivacyPolicy, TextView textViewRateUs, TextView textViewSearchEngine,
                           TextView textViewShare) {
        this.root = root;
        this.buttonDownload = buttonDownload;
        this.downloadWithWifi = downloadWithWifi;
        this.homepage = homepage;
        this.lLRemoveAds = lLRemoveAds;
        this.searchEngine = searchEngine;
        this.selectedLangTextView = selectedLangTextView;
        this.switchDownloadWithWifi = switchDownloadWithWifi;
        this.switchSyncToGallery = switchSyncToGallery;
        this.syncToGallery = syncToGallery;
        this.textViewClearCache = textViewClearCache;
        this.textViewClearCookies = textViewClearCookies;
        this.textViewClearHistory = textViewClearHistory;
        this.textViewHomepage = textViewHomepage;
        this.textViewHowToDownload = textViewHowToDownload;
        this.textViewLanguage = textViewLanguage;
        this.textViewPrivacyPolicy = textViewPrivacyPolicy;
        this.textViewRateUs = textViewRateUs;
        this.textViewSearchEngine = textViewSearchEngine;
        this.textViewShare = textViewShare;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
