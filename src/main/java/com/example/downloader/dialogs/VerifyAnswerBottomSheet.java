/*
 * Bottom sheet that shows the saved security question and checks the typed answer against the
 * answer stored in PreferenceStore. When the view is created, a question index read from
 * preferences picks one of three string resources, and then setListeners wires the Cancel and Done
 * buttons. A correct answer posts an empty fragment result under TAG to the parent fragment
 * manager and dismisses the sheet. A wrong one shows an error on the input and leaves the sheet
 * open. Views are reached through getBinding, valid only between onCreateView and onDestroyView.
 */
package com.example.downloader.dialogs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.extensions.AppExtensionsKt;
import app.extensions.StorageConstants;

import androidx.viewbinding.ViewBindings;

import java.util.Locale;

import kotlin.text.StringsKt;

import app.ui.binding.VerifyAnswerBinding;

import kotlin.jvm.internal.Intrinsics;

import app.dialogs.VerifyAnswerClickListener;

import app.extensions.PreferenceStore;

import video.downloader.allvideodownloader.videosaver.R;

public final class VerifyAnswerBottomSheet extends BottomSheetDialogFragment {
    public static final String TAG = "VerifyAnswerBottomSheet";

    private VerifyAnswerBinding _binding;

    // Forwards the done button click to its handler.
    public static void onDoneClicked(VerifyAnswerBottomSheet sheet, View view) {
        setListeners$lambda$2(sheet, view);
    }

    // Forwards the cancel button click to its handler.
    public static void onCancelClicked(VerifyAnswerBottomSheet sheet, View view) {
        setListeners$lambda$1(sheet, view);
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetWithEditTextTheme;
    }

    private static final void setListeners$lambda$1(VerifyAnswerBottomSheet verifyAnswerBottomSheet, View view) {
        verifyAnswerBottomSheet.dismiss();
    }

    private static final void setListeners$lambda$2(VerifyAnswerBottomSheet verifyAnswerBottomSheet, View view) {
        String storedAnswer = PreferenceStore.getInstance(view.getContext()).getString("db_security_answer");
        // The entry is trimmed and lower-cased with Locale.ROOT, so "  Paris " becomes "paris";
        // the stored answer matches only if it was saved in that same form.
        String enteredAnswer = StringsKt.trim((CharSequence) verifyAnswerBottomSheet.getBinding().editTextAnswer.getText().toString()).toString().toLowerCase(Locale.ROOT);
        // If the stored answer is null, it never equals the entered string, so every attempt shows
        // the error.
        if (!Intrinsics.areEqual(storedAnswer, enteredAnswer)) {
            EditText editText = verifyAnswerBottomSheet.getBinding().editTextAnswer;
            String message = verifyAnswerBottomSheet.getString(R.string.wrong_answer);
            AppExtensionsKt.showError(editText, message);
            return;
        }
        // The bundle is empty, so a listener keyed on TAG learns only that the answer was correct.
        verifyAnswerBottomSheet.getParentFragmentManager().setFragmentResult(TAG, new Bundle());
        verifyAnswerBottomSheet.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent; i tracks the ID being checked so the exception names the
        // first missing view.
        View viewInflate = getLayoutInflater().inflate(R.layout.bottom_sheet_verify_answer, (ViewGroup) null, false);
        int i = R.id.clearText;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.clearText);
        if (imageView != null) {
            i = R.id.editTextAnswer;
            EditText editText = (EditText) ViewBindings.findChildViewById(viewInflate, R.id.editTextAnswer);
            if (editText != null) {
                i = R.id.editTextAnswerContainer;
                if (((LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.editTextAnswerContainer)) != null) {
                    i = R.id.textView2;
                    if (((TextView) ViewBindings.findChildViewById(viewInflate, R.id.textView2)) != null) {
                        i = R.id.textViewCancel;
                        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(viewInflate, R.id.textViewCancel);
                        if (appCompatButton != null) {
                            i = R.id.textViewDone;
                            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(viewInflate, R.id.textViewDone);
                            if (appCompatButton2 != null) {
                                i = R.id.textViewQuestion;
                                TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.textViewQuestion);
                                if (textView != null) {
                                    // The container and textView2 are checked for presence only;
                                    // every other view found is kept in the binding.
                                    this._binding = new VerifyAnswerBinding((LinearLayoutCompat) viewInflate, imageView, editText, appCompatButton, appCompatButton2, textView);
                                    LinearLayoutCompat linearLayoutCompatRoot = getBinding().root;
                                    return linearLayoutCompatRoot;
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
        Log.i(TAG, "onDestroyView: ");
        // Resets the shared isSavingEnabled flag to false whenever this sheet's view is torn down.
        StorageConstants.isSavingEnabled = false;
        this._binding = null;
    }

    private final VerifyAnswerBinding getBinding() {
        VerifyAnswerBinding verifyAnswerBinding = this._binding;
        Intrinsics.checkNotNull(verifyAnswerBinding);
        return verifyAnswerBinding;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppExtensionsKt.expandBottomSheet(this);
    }

    /**
     * Reads the buttons through getBinding, so it must run after onCreateView and before
     * onDestroyView; onViewCreated calls it last.
     */
    private final void setListeners() {
        getBinding().textViewCancel.setOnClickListener(new VerifyAnswerClickListener(this, 0));
        getBinding().textViewDone.setOnClickListener(new VerifyAnswerClickListener(this, 1));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Log.i(TAG, "onViewCreated: ");
        EditText editText = getBinding().editTextAnswer;
        editText.setText("");
        ImageView imageView = getBinding().clearText;
        AppExtensionsKt.bindClearTextButton(editText, imageView);
        editText.requestFocus();
        // Index 0 shows question1 and 1 shows question2; any other value, such as 2, falls through
        // to question3. With no saved index, the default 0 gives question1.
        int questionIndex = PreferenceStore.getInstance(getBinding().root.getContext()).getInt("db_security_question", 0);
        int questionRes = R.string.question3;
        if (questionIndex != 0) {
            if (questionIndex == 1) {
                questionRes = R.string.question2;
            }
            getBinding().textViewQuestion.setText(questionRes);
        } else {
            questionRes = R.string.question1;
            getBinding().textViewQuestion.setText(questionRes);
        }
        setListeners();
    }
}
