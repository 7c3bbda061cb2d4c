/*
 * Bottom sheet that explains a storage-access request and, when Allow is tapped, closes itself and
 * then runs the callback held in the static success field. Before it is shown, it loads a
 * description string. If that string contains the quoted folder name “.Statuses”, that part is
 * drawn bold and black. The callback field is shared by every instance and stays set until it is
 * replaced, so it must be assigned before Allow is tapped for anything beyond dismissal to happen.
 */
package com.example.downloader.dialogs;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ui.listeners.DialogClickListener;

import androidx.viewbinding.ViewBindings;

import kotlin.text.StringsKt;

import app.ui.binding.ButtonLabelBinding;

import kotlin.jvm.internal.Intrinsics;

import video.downloader.allvideodownloader.videosaver.R;

import callbacks.ActionCallback;

public final class StatusPermissionDialog extends BottomSheetDialogFragment {
    public static final String TAG = "StatusPermissionDialog";
    /**
     * Static, so one callback serves all instances; while it is null, Allow only dismisses the
     * dialog.
     */
    public static ActionCallback success;
    private ButtonLabelBinding _binding;

    public static final ActionCallback access$getSuccess$cp() {
        return success;
    }

    // Forwards the allow button click to its handler.
    public static void onAllowClicked(StatusPermissionDialog dialog, View view) {
        onViewCreated$lambda$0(dialog, view);
    }

    /**
     * Dismisses first and then invokes the callback, so the callback runs after the dialog has
     * been asked to close.
     */
    private static final void onViewCreated$lambda$0(StatusPermissionDialog statusPermissionDialog, View view) {
        statusPermissionDialog.dismiss();
        ActionCallback actionCallback = success;
        if (actionCallback != null) {
            actionCallback.invoke();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with the container's layout params but not attached to it; i records the ID
        // being checked so a missing view can be named in the exception.
        View viewInflate = getLayoutInflater().inflate(R.layout.dialog_status_permission, viewGroup, false);
        int i = R.id.allow_access_layout;
        if (((LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.allow_access_layout)) != null) {
            i = R.id.buttonAllow;
            AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(viewInflate, R.id.buttonAllow);
            if (appCompatButton != null) {
                i = R.id.imageView12;
                if (((CardView) ViewBindings.findChildViewById(viewInflate, R.id.imageView12)) != null) {
                    i = R.id.permissionLottieView;
                    if (((LottieAnimationView) ViewBindings.findChildViewById(viewInflate, R.id.permissionLottieView)) != null) {
                        i = R.id.statusDescTv;
                        if (((TextView) ViewBindings.findChildViewById(viewInflate, R.id.statusDescTv)) != null) {
                            i = R.id.statusImg;
                            if (((ImageView) ViewBindings.findChildViewById(viewInflate, R.id.statusImg)) != null) {
                                i = R.id.textView12;
                                if (((TextView) ViewBindings.findChildViewById(viewInflate, R.id.textView12)) != null) {
                                    i = R.id.textView14;
                                    if (((TextView) ViewBindings.findChildViewById(viewInflate, R.id.textView14)) != null) {
                                        i = R.id.textViewDescription;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.textViewDescription);
                                        if (textView != null) {
                                            // Only the Allow button and the description text go
                                            // into the binding; the other views are checked for
                                            // presence only.
                                            this._binding = new ButtonLabelBinding((ConstraintLayout) viewInflate, appCompatButton, textView);
                                            ConstraintLayout constraintLayoutRoot = getBinding().root;
                                            return constraintLayoutRoot;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, getBinding throws until a new view is created.
        this._binding = null;
    }

    private final ButtonLabelBinding getBinding() {
        ButtonLabelBinding buttonLabelBinding = this._binding;
        Intrinsics.checkNotNull(buttonLabelBinding);
        return buttonLabelBinding;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        String string = getString(R.string.whatsapp_permission_description);
        SpannableString spannableString = new SpannableString(string);
        Log.i(TAG, "onViewCreated: " + ((Object) spannableString));
        try {
            // The search is case-sensitive and starts at index 0, and it must match the curly
            // quotes exactly; -1 leaves the text unstyled.
            int startIndex = StringsKt.indexOf(spannableString, "“.Statuses”", 0, false);
            if (startIndex != -1) {
                // Highlight the quoted folder name, 11 characters long
                int endIndex = startIndex + 11;
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and StyleSpan(1) is Typeface.BOLD.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black)), startIndex, endIndex, 33);
                spannableString.setSpan(new StyleSpan(1), startIndex, endIndex, 33);
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "onViewCreated: Error: " + e.getLocalizedMessage());
        }
        getBinding().labelText.setText(spannableString);
        getBinding().actionButton.setOnClickListener(new DialogClickListener(this, 9));
    }
}
