/*
 * Builds and fills views for Google native ads. inflateNativeAdView wraps a layout, inflated
 * through an Activity's inflater, in a new NativeAdView. populateNativeAdView looks up the ad_*
 * child views by id and registers them with the NativeAdView. It copies headline, body,
 * call-to-action, icon and advertiser from the NativeAd, hides the parts the ad lacks and binds
 * the ad last.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import video.downloader.allvideodownloader.videosaver.R;

public abstract class NativeAdsKt {

    /**
     * Returns null when layout is -1, when context is not an Activity, or when inflation yields
     * nothing. For example, an application context gives null, so callers must check.
     */
    public static final NativeAdView inflateNativeAdView(Context context, int layout) {
        NativeAdView nativeAdView = null;
        if (layout != -1) {
            Activity activity;
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                activity = null;
            }
            if (activity != null) {
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                if (layoutInflater != null) {
                    // The layout is inflated with no parent, so the root's layout params only
                    // apply once it is added to the NativeAdView.
                    View layoutView = layoutInflater.inflate(layout, null);
                    if (layoutView != null) {
                        nativeAdView = new NativeAdView(context);
                        nativeAdView.addView(layoutView);
                    }
                }
            }
        }

        return nativeAdView;
    }

    /**
     * Looks up ad_media, ad_headline, ad_body, ad_call_to_action and ad_icon in adView; each
     * lookup is null-checked before use, so a missing one is skipped.
     */
    public static final void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        if (mediaView != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (mediaView != null) {
            // Any image the media view adds later is set to keep its aspect ratio and to
            // center-crop.
            mediaView.setOnHierarchyChangeListener(new NativeChildImageAdjuster());
        }

        adView.setMediaView(mediaView);
        if (mediaView != null) {
            mediaView.setVisibility(View.VISIBLE);
        }


        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        // Each text is set only when the registered view really is a TextView; views of other
        // types are left untouched.
        View view = adView.getHeadlineView();
        TextView textView;
        if (view instanceof TextView) {
            textView = (TextView) view;
        } else {
            textView = null;
        }

        if (textView != null) {
            textView.setText(nativeAd.getHeadline());
        }

        view = adView.getBodyView();
        if (view instanceof TextView) {
            textView = (TextView) view;
        } else {
            textView = null;
        }

        if (textView != null) {
            textView.setText(nativeAd.getBody());
        }

        view = adView.getCallToActionView();
        if (view instanceof TextView) {
            textView = (TextView) view;
        } else {
            textView = null;
        }

        if (textView != null) {
            textView.setText(nativeAd.getCallToAction());
        }

        NativeAd.Image img = nativeAd.getIcon();
        // Without an icon, the icon view is made INVISIBLE rather than GONE, so it keeps its space
        // in the layout.
        if (img == null) {
            view = adView.getIconView();
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            view = adView.getIconView();
            ImageView iconImageView;
            if (view instanceof ImageView) {
                iconImageView = (ImageView) view;
            } else {
                iconImageView = null;
            }

            if (iconImageView != null) {
                iconImageView.setImageDrawable(nativeAd.getIcon().getDrawable());
            }

            view = adView.getIconView();
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

        view = adView.getBodyView();
        if (view != null) {
            // For example, a body of three spaces gives GONE, and so does a null body.
            String body = nativeAd.getBody();
            // the body is shown only when it has non-blank text
            boolean hasBody = body != null && !kotlin.text.StringsKt.isBlank(body);
            view.setVisibility(hasBody ? View.VISIBLE : View.GONE);
        }

        view = adView.getBodyView();
        if (view instanceof TextView) {
            textView = (TextView) view;
        } else {
            textView = null;
        }

        if (textView != null) {
            textView.setText(nativeAd.getBody());
        }

        // The advertiser view is read but not registered in this method, so it is non-null only if
        // adView already had one set.
        if (nativeAd.getAdvertiser() == null) {
            view = adView.getAdvertiserView();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            view = adView.getAdvertiserView();
            if (view instanceof TextView) {
                textView = (TextView) view;
            } else {
                textView = null;
            }

            if (textView != null) {
                textView.setText(nativeAd.getAdvertiser());
            }

            view = adView.getAdvertiserView();
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

        // The ad is bound last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
