/*
 * Shows a bottom sheet with a continue button and a cancel text. onCreateView checks five child
 * views and keeps buttonContinue as actionButton and textViewCancel as messageText. Both clicks go
 * through NoWiFiClickListener with codes 0 and 1. The static onContinueClick runs the shared
 * download callback, if one is set, and then dismisses. onCancelClick only dismisses.
 */
package com.example.downloader.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialogs.NoWiFiClickListener;
import app.ui.binding.ButtonTextBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dialogs.NoWiFiCompanion;

import java.util.Objects;

import video.downloader.allvideodownloader.videosaver.R;

import androidx.viewbinding.ViewBindings;

public final class NoWiFiBottomSheet extends BottomSheetDialogFragment {
    public static final String TAG = "NoWiFiBottomSheet";
    /**
     * This field is static, so it is shared across instances, and it may be null. Its value is
     * read at click time.
     */
    public static Function0<Unit> download;
    public static final NoWiFiCompanion Companion = new NoWiFiCompanion();
    private ButtonTextBinding _binding;

    private ButtonTextBinding getBinding() {
        return Objects.requireNonNull(_binding);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_no_wifi, null, false);
        // Id of the view currently being looked up, reported if it is missing
        int id = R.id.buttonContinue;
        // Each step sets id before its lookup so the exception names the missing view. imageView8,
        // textView8 and textView9 are only checked for presence.
        AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.buttonContinue);
        if (actionButton != null) {
            id = R.id.imageView8;
            if (ViewBindings.findChildViewById(view, R.id.imageView8) != null) {
                id = R.id.textView8;
                if (ViewBindings.findChildViewById(view, R.id.textView8) != null) {
                    id = R.id.textView9;
                    if (ViewBindings.findChildViewById(view, R.id.textView9) != null) {
                        id = R.id.textViewCancel;
                        TextView messageText = (TextView) ViewBindings.findChildViewById(view, R.id.textViewCancel);
                        if (messageText != null) {
                            _binding = new ButtonTextBinding((ConstraintLayout) view, actionButton, messageText);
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
        _binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both views use the same listener class with this sheet and a code. The continue button
        // gets 0 and the cancel text gets 1.
        getBinding().actionButton.setOnClickListener(new NoWiFiClickListener(this, 0));
        getBinding().messageText.setOnClickListener(new NoWiFiClickListener(this, 1));
    }

    public static void onContinueClick(NoWiFiBottomSheet sheet, View view) {
            // The callback is copied into a local so the null check and the invoke use the same
            // value. It runs before the dismiss; when it is null, the sheet just closes.
            Function0<Unit> callback = download;
            if (callback != null) {
                callback.invoke();
            }
            sheet.dismiss();
    }

    public static void onCancelClick(NoWiFiBottomSheet sheet, View view) {
        sheet.dismiss();
    }
}
