/*
 * Collects three home-screen flows, chosen by kind, and updates the fragment's views for each
 * emitted value. Kind 0 swaps the download and no-video buttons based on a link-found flag, kind 1
 * drives the loading dialog and the download dialog from a Holder state, and any other kind shows
 * a list's size as the count text. Every branch returns Unit at once, so emit never suspends.
 */
package app.ui.listeners;

import android.util.Log;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import api.EmptyHolder;
import api.Holder;
import api.NullHolder;
import api.StringHolder;

import com.airbnb.lottie.LottieAnimationView;
import com.example.downloader.ui.home.HomeFragment;

import app.extensions.AppExtensionsKt;

import java.util.List;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import video.downloader.allvideodownloader.videosaver.R;

public final class HomeStateCollector implements FlowCollector<Object> {
    public final int kind;
    public final HomeFragment fragment;

    public HomeStateCollector(HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.fragment = homeFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        HomeFragment homeFragment = this.fragment;
        switch (kind) {
            case 0:
                boolean booleanValue = ((Boolean) value).booleanValue();
                // For website ordinals 0 to 3 this flag switches no buttons.
                int ordinal = homeFragment.getViewModel().website.ordinal();
                if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
                    Log.i("HomeFragment", "setListeners: linkFound " + booleanValue);
                    if (booleanValue) {
                        ImageView imageView = homeFragment.getBinding().buttonNoVideo;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "buttonNoVideo");
                        AppExtensionsKt.hide(imageView);
                        LottieAnimationView lottieAnimationView = homeFragment.getBinding().buttonDownload;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "buttonDownload");
                        AppExtensionsKt.makeVisible(lottieAnimationView);
                    } else {
                        LottieAnimationView lottieAnimationView2 = homeFragment.getBinding().buttonDownload;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lottieAnimationView2, "buttonDownload");
                        AppExtensionsKt.hide(lottieAnimationView2);
                        if (homeFragment.getBinding().contentView.getVisibility() == 0) {
                            ImageView imageView2 = homeFragment.getBinding().buttonNoVideo;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView2, "buttonNoVideo");
                            AppExtensionsKt.makeVisible(imageView2);
                        }
                    }
                }
                return unit;
            case 1:
                // A null holder is ignored; NullHolder opens the loading dialog, and StringHolder
                // and EmptyHolder both close it.
                Holder holder = (Holder) value;
                if (holder != null) {
                    if (holder instanceof NullHolder) {
                        homeFragment.openLoadingDialog();
                    } else if (holder instanceof StringHolder) {
                        // The snackbar appears only if showDownloadDialog was set, and the flag is
                        // cleared afterwards, so one request shows at most one message.
                        if (homeFragment.showDownloadDialog) {
                            ConstraintLayout constraintLayout = homeFragment.getBinding().getRoot();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                            String string = homeFragment.getString(R.string.unable_to_find_video_resource);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            AppExtensionsKt.showSnackBar(constraintLayout, string);
                        }
                        homeFragment.dismissLoadingDialog();
                        homeFragment.showDownloadDialog = false;
                    } else if (holder instanceof EmptyHolder) {
                        homeFragment.dismissLoadingDialog();
                        int websiteOrdinal = homeFragment.getViewModel().website.ordinal();
                        // For ordinals 0 to 3 the download click runs on every EmptyHolder; for
                        // other sites it runs only when showDownloadDialog was set. For example,
                        // ordinal 5 with the flag false just closes the dialog.
                        if (websiteOrdinal == 0 || websiteOrdinal == 1 || websiteOrdinal == 2 || websiteOrdinal == 3) {
                            homeFragment.downloadButtonClick();
                        } else if (homeFragment.showDownloadDialog) {
                            homeFragment.downloadButtonClick();
                        }
                        // Once cleared, a later EmptyHolder for other sites triggers no click
                        // unless the flag is set again.
                        homeFragment.showDownloadDialog = false;
                    }
                }
                return unit;
            default:
                // The value must be a List; an empty list shows 0.
                homeFragment.getBinding().countText.setText(String.valueOf(((List) value).size()));
                return unit;
        }
    }
}
