/*
 * Shows a dialog with an underlined description and two buttons. onCreateView inflates the layout
 * and builds the binding, onViewCreated fills the description from the DESCRIPTION argument and
 * wires both buttons, and onDestroyView drops the binding. Cancel only dismisses; Open first runs
 * the static openLink callback, if one is set, then dismisses.
 */
package com.example.downloader.dialogs;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import databinding.DialogCopyLinkBinding;

import app.dialogs.CopyLinkClickListener;
import app.dialogs.CopyLinkCompanion;

import java.util.Objects;

import video.downloader.allvideodownloader.videosaver.R;

import androidx.viewbinding.ViewBindings;

public final class CopyLinkDialog extends DialogFragment {
    public static final CopyLinkCompanion Companion = new CopyLinkCompanion();
    public static final String DESCRIPTION = "description";
    public static final String TAG = "CopyLinkDialog";
    /**
     * Static, so one callback is shared by every instance and stays set after the dialog closes.
     */
    public static Function0<Unit> openLink;

    private DialogCopyLinkBinding _binding;

    /**
     * Static accessor for openLink.
     */
    public static final Function0<Unit> access$getOpenLink$cp() {
        return openLink;
    }

    public static void onCancelClick(CopyLinkDialog copyLinkDialog, View view) {
        handleCancel(copyLinkDialog, view);
    }

    public static void onOpenClick(CopyLinkDialog copyLinkDialog, View view) {
        handleOpen(copyLinkDialog, view);
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the null binding
     * makes requireNonNull throw.
     */
    private final DialogCopyLinkBinding getBinding() {
        DialogCopyLinkBinding binding = this._binding;
        Objects.requireNonNull(binding);
        return binding;
    }

    private static final void handleCancel(CopyLinkDialog copyLinkDialog, View view) {
        copyLinkDialog.dismiss();
    }

    private static final void handleOpen(CopyLinkDialog copyLinkDialog, View view) {
        Function0<Unit> callback = openLink;
        // A null callback is skipped, but the dialog still dismisses.
        if (callback != null) {
            callback.invoke();
        }
        copyLinkDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, so no title bar is drawn, with the AppDialog
        // theme.
        setStyle(1, R.style.AppDialog);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // i always holds the ID being looked up, so the exception at the end names the first
        // missing view.
        int i = R.id.buttonCopyCancel;
        View viewInflate = getLayoutInflater().inflate(R.layout.dialog_copy_link, (ViewGroup) null, false);
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(viewInflate, R.id.buttonCopyCancel);
        if (appCompatButton != null) {
            i = R.id.buttonCopyOpen;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(viewInflate, R.id.buttonCopyOpen);
            if (appCompatButton2 != null) {
                i = R.id.textViewDescription;
                TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.textViewDescription);
                if (textView != null) {
                    i = R.id.textViewTitle;
                    // The title view is only checked for presence; the binding does not keep it.
                    if (((TextView) ViewBindings.findChildViewById(viewInflate, R.id.textViewTitle)) != null) {
                        this._binding = new DialogCopyLinkBinding((ConstraintLayout) viewInflate, appCompatButton, appCompatButton2, textView);
                        ConstraintLayout root = getBinding().getRoot();
                        return root;
                    }
                }
            }
        }
        // Reached only if a required child view is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped here because the view is gone while the fragment itself may live on.
        this._binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            SpannableString spannableString = new SpannableString(arguments.getString(DESCRIPTION));
            // The underline spans the whole text, from 0 to its length.
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            getBinding().textViewDescription.setText(spannableString);
        }
        // The int tells the shared listener class which button it serves: 0 for cancel, 1 for
        // open.
        getBinding().buttonCopyCancel.setOnClickListener(new CopyLinkClickListener(this, 0));
        getBinding().buttonCopyOpen.setOnClickListener(new CopyLinkClickListener(this, 1));
    }
}
