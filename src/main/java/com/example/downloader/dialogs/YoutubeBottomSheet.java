/*
 * Shows a one-off notice as a bottom sheet: it inflates a fixed layout, checks that seven child
 * views exist, and keeps them in a binding that is valid only between onCreateView and
 * onDestroyView. The first time the sheet ever opens, a persisted boolean stored under TAG is
 * flipped and the title, description, images and button text are switched to the intro variant.
 * Two static flags in StorageConstants are shared with the rest of the app: isYoutubeDialogShown
 * is raised on attach, and both flags are lowered when the view is destroyed. The close icon and
 * done button each get a YoutubeClickListener, and both static handlers end in dismiss().
 */
package com.example.downloader.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;

import app.dialogs.YoutubeBottomSheetCompanion;
import app.dialogs.YoutubeClickListener;
import app.extensions.AppExtensionsKt;
import app.extensions.StorageConstants;
import app.extensions.PreferenceStore;
import app.ui.binding.YoutubeBottomSheetBinding;
import androidx.viewbinding.ViewBindings;

import video.downloader.allvideodownloader.videosaver.R;

public final class YoutubeBottomSheet extends BottomSheetDialogFragment {
    public static final String TAG = "YoutubeBottomSheet";
    public static final YoutubeBottomSheetCompanion Companion = new YoutubeBottomSheetCompanion();
    /**
     * Non-null only while the view exists; getBinding turns any access outside that window into a
     * NullPointerException.
     */
    private YoutubeBottomSheetBinding _binding;

    // Entry points used by YoutubeClickListener.
    public static void handleDoneClick(YoutubeBottomSheet sheet, View view) {
        dismissFromDone(sheet, view);
    }

    public static void handleCloseClick(YoutubeBottomSheet sheet, View view) {
        dismissFromClose(sheet, view);
    }

    /**
     * Fails fast if called before onCreateView has stored the binding or after onDestroyView has
     * cleared it.
     */
    private final YoutubeBottomSheetBinding getBinding() {
        YoutubeBottomSheetBinding youtubeBottomSheetBinding = this._binding;
        Objects.requireNonNull(youtubeBottomSheetBinding);
        return youtubeBottomSheetBinding;
    }

    /**
     * The view argument is ignored, and close and done both just dismiss, so neither path records
     * which button was used.
     */
    private static final void dismissFromClose(YoutubeBottomSheet youtubeBottomSheet, View view) {
        youtubeBottomSheet.dismiss();
    }

    private static final void dismissFromDone(YoutubeBottomSheet youtubeBottomSheet, View view) {
        youtubeBottomSheet.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Raised on attach and lowered in onDestroyView, so other readers see true only while this
        // sheet is attached.
        StorageConstants.isYoutubeDialogShown = true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates with a null parent and attachToRoot false, ignoring the inflater and container
        // passed in; the returned root becomes the fragment's view.
        View inflate = getLayoutInflater().inflate(R.layout.bottom_sheet_youtube, null, false);
        // i always holds the id currently being looked up, so the exception names the view that
        // was missing. For example, if imageView2 is absent, i is R.id.imageView2 when the throw
        // runs.
        int i = R.id.buttonDone;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.buttonDone);
        if (appCompatButton != null) {
            i = R.id.constraintLayout;
            // This child is only checked for presence and is not passed into the binding.
            if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.constraintLayout)) != null) {
                i = R.id.imageView;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageView);
                if (imageView != null) {
                    i = R.id.imageView2;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageView2);
                    if (imageView2 != null) {
                        i = R.id.imageViewClose;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewClose);
                        if (imageView3 != null) {
                            i = R.id.textViewDescription;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewDescription);
                            if (textView != null) {
                                i = R.id.textViewTitle;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewTitle);
                                if (textView2 != null) {
                                    // The inflated root itself is cast to ConstraintLayout, so the
                                    // layout's top-level element must be one.
                                    this._binding = new YoutubeBottomSheetBinding((ConstraintLayout) inflate, appCompatButton, imageView, imageView2, imageView3, textView, textView2);
                                    ConstraintLayout constraintLayout = getBinding().root;
                                    return constraintLayout;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the seven lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are reset on every view teardown, whichever button closed the sheet.
        StorageConstants.isSavingEnabled = false;
        StorageConstants.isYoutubeDialogShown = false;
        // Dropped so the fragment keeps no destroyed views; later getBinding calls throw.
        this._binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentActivity activity = getActivity();
        // The intro content is only shown the first time the sheet opens.
        if (activity != null && !PreferenceStore.getInstance(activity).getBoolean(TAG, false)) {
            Log.d("Test", "openYoutubeDialog: Not Already Shown");
            // The flag is written before the views are changed, so the intro never shows twice
            // even if a later step fails. When activity is null, the layout's default content
            // stays.
            PreferenceStore.getInstance(activity).putBoolean(TAG, true);
            getBinding().textViewTitle.setText(getString(R.string.youtube_dialog_title1));
            ImageView imageView = getBinding().imageView;
            // The intro variant shows imageView and hides imageView2; on later openings the
            // layout's own visibility and texts apply.
            AppExtensionsKt.makeVisible(imageView);
            ImageView imageView2 = getBinding().imageView2;
            AppExtensionsKt.hide(imageView2);
            getBinding().textViewDescription.setText(getString(R.string.youtube_dialog_description1));
            getBinding().buttonDone.setText(getString(R.string.done));
        }
        // Listeners are set on every opening, intro or not; the int argument tells the listener
        // which action it stands for.
        getBinding().imageViewClose.setOnClickListener(new YoutubeClickListener(this, 0));
        getBinding().buttonDone.setOnClickListener(new YoutubeClickListener(this, 1));
    }
}
