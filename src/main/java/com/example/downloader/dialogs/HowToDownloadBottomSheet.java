/*
 * Shows a tutorial bottom sheet with a start button and a skip button. onCreateView checks five
 * child views and keeps only the two buttons in a DualButtonBinding. Skip logs "fo_tutorial_skip"
 * and closes the sheet. Start is gated by Utils.isClickAllowed; when allowed, it runs the static
 * open callback if one is set, logs "fo_tutorial_started" and closes the sheet. Tearing down the
 * view resets the shared StorageConstants.isSavingEnabled flag.
 */
package com.example.downloader.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.DualButtonBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.example.downloader.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.dialogs.HowToDownloadCompanion;

import app.extensions.AppExtensionsKt;
import app.extensions.StorageConstants;

import java.util.Objects;

import video.downloader.allvideodownloader.videosaver.R;

import androidx.viewbinding.ViewBindings;

public final class HowToDownloadBottomSheet extends BottomSheetDialogFragment {
    public static final String TAG = "HowToDownloadDialog";
    /**
     * This field is static, so it is shared by every instance, and it may be null. Nothing in this
     * class assigns it. The value is read when the button is clicked.
     */
    public static Function0<Unit> open;
    public static final HowToDownloadCompanion Companion = new HowToDownloadCompanion();
    private DualButtonBinding _binding;

    private DualButtonBinding getBinding() {
        return Objects.requireNonNull(_binding);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_how_to_download, null, false);
        // Id of the view currently being looked up, reported if it is missing
        int id = R.id.buttonGetStarted;
        // Each step advances id before its lookup so the exception names the missing view.
        // imageViewIcon, textViewDescription and textViewTitle are only checked for presence.
        AppCompatButton firstButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.buttonGetStarted);
        if (firstButton != null) {
            id = R.id.buttonSkip;
            AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.buttonSkip);
            if (secondButton != null) {
                id = R.id.imageViewIcon;
                if (ViewBindings.findChildViewById(view, R.id.imageViewIcon) != null) {
                    id = R.id.textViewDescription;
                    if (ViewBindings.findChildViewById(view, R.id.textViewDescription) != null) {
                        id = R.id.textViewTitle;
                        if (ViewBindings.findChildViewById(view, R.id.textViewTitle) != null) {
                            _binding = new DualButtonBinding((ConstraintLayout) view, firstButton, secondButton);
                            return getBinding().root;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs whenever the view is torn down, whichever button or gesture closed the sheet,
        // so the flag is false afterwards.
        StorageConstants.isSavingEnabled = false;
        _binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getBinding().secondButton.setOnClickListener(v -> {
            Context context = getBinding().root.getContext();
            AppExtensionsKt.logFirstSessionEvent(context, "fo_tutorial_skip");
            dismiss();
        });
        getBinding().firstButton.setOnClickListener(v -> {
            // A refused click returns before the callback, the log event and the dismiss, so the
            // sheet stays open.
            if (!Utils.isClickAllowed()) {
                return;
            }
            // The callback is copied into a local so the null check and the invoke use the same
            // value even if the static field changes.
            Function0<Unit> callback = open;
            if (callback != null) {
                callback.invoke();
            }
            Context context = getBinding().root.getContext();
            AppExtensionsKt.logFirstSessionEvent(context, "fo_tutorial_started");
            dismiss();
        });
    }
}
