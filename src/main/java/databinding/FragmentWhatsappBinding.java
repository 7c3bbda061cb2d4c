/*
 * Holds the WhatsApp screen's back, help and app icons plus its tab strip and pager as final
 * fields, assigned once by a public constructor from views the caller has already found; nothing
 * here inflates the layout or checks it.
 */
package databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of fragment_whatsapp, looked up by WhatsAppFragment.
 */
public final class FragmentWhatsappBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imageViewBack;
    public final ImageView imageViewHelp;
    public final ImageView imageViewWhatsApp;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    /**
     * Arguments are stored as given, including null, so a view that was not found shows up only
     * when a caller uses that field.
     */
    public FragmentWhatsappBinding(ConstraintLayout rootView, ImageView imageViewBack, ImageView imageViewHelp,
                                   ImageView imageViewWhatsApp, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.imageViewBack = imageViewBack;
        this.imageViewHelp = imageViewHelp;
        this.imageViewWhatsApp = imageViewWhatsApp;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
