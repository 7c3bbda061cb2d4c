/*
 * Bottom sheet that renames a file. It reads the current name and folder from its arguments and
 * pre-fills the edit box with the name minus its extension. On Done it checks that the entry is
 * non-empty, uses only allowed characters and does not clash with another file in that folder. A
 * valid new name, with the old extension added back, is posted as a fragment result under TAG in a
 * Bundle keyed by TITLE, and then the sheet closes. Views are reached through getBinding, which
 * works only between onCreateView and onDestroyView.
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

import androidx.fragment.app.FragmentKt;
import com.example.downloader.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.extensions.AppExtensionsKt;
import app.extensions.StorageConstants;

import ui.listeners.DialogClickListener;

import androidx.viewbinding.ViewBindings;

import java.io.File;
import java.util.Locale;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import app.ui.binding.RenameBottomSheetBinding;

import kotlin.jvm.internal.Intrinsics;

import app.dialogs.ItemClickListener;
import app.dialogs.RenameCompanion;

import video.downloader.allvideodownloader.videosaver.R;

public final class RenameBottomSheet extends BottomSheetDialogFragment {
    public static final RenameCompanion Companion = new RenameCompanion();
    public static final String TAG = "RenameBottomSheet";
    public static final String TITLE = "title";
    public static final String PATH = "path";

    /**
     * Holds the views built in onCreateView; it is null before that and after onDestroyView, and
     * getBinding throws while it is null.
     */
    private RenameBottomSheetBinding _binding;

    // Forwards the done button click to its handler.
    public static void onDoneClicked(RenameBottomSheet sheet, String title, String path, View view) {
        onViewCreated$lambda$3(sheet, title, path, view);
    }

    // Forwards the cancel button click to its handler.
    public static void onCancelClicked(RenameBottomSheet sheet, View view) {
        onViewCreated$lambda$1(sheet, view);
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetWithEditTextTheme;
    }

    private static final void onViewCreated$lambda$1(RenameBottomSheet renameBottomSheet, View view) {
        renameBottomSheet.dismiss();
    }

    private static final void onViewCreated$lambda$3(RenameBottomSheet renameBottomSheet, String title, String path, View view) {
        boolean nameTaken = false;
        // Surrounding whitespace is removed before any check, so an entry made only of spaces
        // counts as empty.
        String newName = StringsKt.trim((CharSequence) renameBottomSheet.getBinding().editTextName.getText().toString()).toString();
        if (Intrinsics.areEqual(newName, "")) {
            String message = renameBottomSheet.getString(R.string.name_cannot_be_empty);
            renameBottomSheet.showError(message);
            return;
        }
        if (!renameBottomSheet.validateName(newName)) {
            String message = renameBottomSheet.getString(R.string.enter_a_valid_name);
            renameBottomSheet.showError(message);
            return;
        }
        // Keep the extension of the original name, from its last dot on
        String fileExtension = "";
        // For example, the title "clip.final.mp4" gives ".mp4"; a title with no dot gets nothing
        // appended.
        int dotIndex = title.lastIndexOf(".");
        if (dotIndex >= 0) {
            fileExtension = title.substring(dotIndex, title.length());
        }
        String fileName = newName + fileExtension;
        Utils utils = Utils.INSTANCE;
        // The folder and file name are joined with no separator added, so PATH must already end
        // with one for the existence check to look inside that folder.
        String filePath = path + fileName;
        Log.i(TAG, "nameAlreadyExists: " + filePath);
        // An existing file is a clash only when its name differs from the current title by more
        // than letter case, so renaming "Clip.mp4" to "clip" (giving "clip.mp4") is still allowed
        // if that file is found.
        if (new File(filePath).exists()) {
            String lowerCase = fileName.toLowerCase(Locale.ROOT);
            String lowerCase2 = title.toLowerCase(Locale.ROOT);
            if (!Intrinsics.areEqual(lowerCase, lowerCase2)) {
                nameTaken = true;
            }
        }
        if (nameTaken) {
            String message = renameBottomSheet.getString(R.string.name_already_exists);
            renameBottomSheet.showError(message);
            return;
        }
        // An unchanged name posts no result, but the sheet still closes.
        if (!Intrinsics.areEqual(fileName, title)) {
            Bundle bundle = new Bundle();
            bundle.putString(TITLE, StringsKt.trim((CharSequence) fileName).toString());
            FragmentKt.setFragmentResult(renameBottomSheet, TAG, bundle);
        }
        renameBottomSheet.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Log.i(TAG, "onCreateView: ");
        // The view is inflated without a parent. Each required child is looked up in turn, and i
        // tracks the ID being checked so the exception below names the first one missing.
        View viewInflate = getLayoutInflater().inflate(R.layout.bottom_sheet_rename, (ViewGroup) null, false);
        int i = R.id.clearText;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.clearText);
        if (imageView != null) {
            i = R.id.editTextName;
            EditText editText = (EditText) ViewBindings.findChildViewById(viewInflate, R.id.editTextName);
            if (editText != null) {
                i = R.id.editTextNameContainer;
                if (((LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.editTextNameContainer)) != null) {
                    i = R.id.textViewCancel;
                    AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(viewInflate, R.id.textViewCancel);
                    if (appCompatButton != null) {
                        i = R.id.textViewDone;
                        AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(viewInflate, R.id.textViewDone);
                        if (appCompatButton2 != null) {
                            i = R.id.textViewTitle;
                            if (((TextView) ViewBindings.findChildViewById(viewInflate, R.id.textViewTitle)) != null) {
                                // Only the clear icon, the edit box and the two buttons are kept;
                                // the container and the title view are checked for presence only.
                                this._binding = new RenameBottomSheetBinding((LinearLayoutCompat) viewInflate, imageView, editText, appCompatButton, appCompatButton2);
                                LinearLayoutCompat linearLayoutCompatRoot = getBinding().root;
                                return linearLayoutCompatRoot;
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
        // Resets the shared StorageConstants.isSavingEnabled flag to false every time this sheet's
        // view is torn down, however it was closed.
        StorageConstants.isSavingEnabled = false;
        this._binding = null;
    }

    private final RenameBottomSheetBinding getBinding() {
        RenameBottomSheetBinding renameBottomSheetBinding = this._binding;
        Intrinsics.checkNotNull(renameBottomSheetBinding);
        return renameBottomSheetBinding;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppExtensionsKt.expandBottomSheet(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        String path = "";
        String title;
        // Missing arguments or keys fall back to empty strings; with an empty title, no extension
        // is appended on Done.
        if (arguments == null || (title = arguments.getString(TITLE)) == null) {
            title = "";
        }
        Bundle arguments2 = getArguments();
        String pathArgument;
        if (arguments2 != null && (pathArgument = arguments2.getString(PATH)) != null) {
            path = pathArgument;
        }
        EditText editText = getBinding().editTextName;
        editText.setText(AppExtensionsKt.stripExtension(title));
        ImageView imageView = getBinding().clearText;
        AppExtensionsKt.bindClearTextButton(editText, imageView);
        editText.requestFocus();
        getBinding().textViewCancel.setOnClickListener(new DialogClickListener(this, 8));
        // The title and path read here are handed to the Done listener together with this sheet.
        getBinding().textViewDone.setOnClickListener(new ItemClickListener(0, this, title, path));
    }

    private final void showError(String message) {
        EditText editText = getBinding().editTextName;
        AppExtensionsKt.showError(editText, message);
    }

    /**
     * Accepts word characters, parentheses, space, plus, dot and hyphen, at least one of them; for
     * example "My clip (2)" passes and "a/b" fails.
     */
    private final boolean validateName(String name) {
        return new Regex("^[\\w() +.-]+$").matches(name);
    }
}
