/*
 * Lets the user edit a bookmark's title and address in a bottom sheet and hands the edited
 * bookmark back to the caller. onViewCreated reads the Bookmark argument, fills both fields and
 * binds their clear buttons. The Done button runs handleDone, which validates, normalises the
 * address, updates the bookmark in place and posts it as a fragment result under TAG before
 * dismissing; Cancel only dismisses. The binding lives from onCreateView to onDestroyView, and the
 * bookmark field carries the argument from onViewCreated to handleDone.
 */
package com.example.downloader.dialogs;

import android.os.Build;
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

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import databinding.BottomSheetEditBookmarkBinding;

import app.dialogs.EditBookmarkClickListener;
import dialoghelpers.EditBookmarkCompanion;

import app.extensions.AppExtensionsKt;
import app.extensions.StorageConstants;

import java.util.Objects;

import androidx.fragment.app.FragmentKt;

import kotlin.text.StringsKt;

import video.downloader.allvideodownloader.videosaver.R;

import androidx.viewbinding.ViewBindings;

public final class EditBookmarkBottomSheet extends BottomSheetDialogFragment {
    public static final EditBookmarkCompanion Companion = new EditBookmarkCompanion();
    public static final String TAG = "EditBookmarkBottomSheet";
    /**
     * Key of the bookmark both in the arguments and in the result bundle.
     */
    public static final String BOOKMARK = "bookmark";

    private BottomSheetEditBookmarkBinding _binding;

    /**
     * The same object read from the arguments; handleDone changes it in place before returning it.
     */
    private Bookmark bookmark;

    public static void onCancelClick(EditBookmarkBottomSheet editBookmarkBottomSheet, View view) {
        handleCancel(editBookmarkBottomSheet, view);
    }

    public static void onDoneClick(EditBookmarkBottomSheet editBookmarkBottomSheet, View view) {
        handleDone(editBookmarkBottomSheet, view);
    }

    /**
     * Throws if called before onCreateView or after onDestroyView, when the binding is null.
     */
    private final BottomSheetEditBookmarkBinding getBinding() {
        BottomSheetEditBookmarkBinding binding = this._binding;
        Objects.requireNonNull(binding);
        return binding;
    }

    private final void setListeners() {
        // The name field gets focus first, so typing starts there.
        getBinding().editTextName.requestFocus();
        // 0 marks the cancel button and 1 the done button for the shared listener class.
        getBinding().textViewCancel.setOnClickListener(new EditBookmarkClickListener(this, 0));
        getBinding().textViewDone.setOnClickListener(new EditBookmarkClickListener(this, 1));
    }

    private static final void handleCancel(EditBookmarkBottomSheet editBookmarkBottomSheet, View view) {
        editBookmarkBottomSheet.dismiss();
    }

    private static final void handleDone(EditBookmarkBottomSheet editBookmarkBottomSheet, View view) {
        // Example: name "  News " becomes "News", and address " example.com " becomes
        // "example.com" before the scheme check.
        CharSequence trimmedName = StringsKt.trim((CharSequence) editBookmarkBottomSheet.getBinding().editTextName.getText().toString());
        String string = trimmedName.toString();
        CharSequence trimmedAddress = StringsKt.trim((CharSequence) editBookmarkBottomSheet.getBinding().editTextAddress.getText().toString());
        String string2 = trimmedAddress.toString();
        if (!StringsKt.startsWith(string2, "https://", false) && !StringsKt.startsWith(string2, "http://", false)) {
            string2 = "https://".concat(string2);
        }
        // Checks run name first, then address, so only one field error is shown per tap.
        if (string.length() == 0) {
            EditText editText = editBookmarkBottomSheet.getBinding().editTextName;
            String string3 = editBookmarkBottomSheet.getString(R.string.title_cannot_be_empty);
            AppExtensionsKt.showError(editText, string3);
            return;
        }
        if (trimmedAddress.length() == 0) {
            EditText editText2 = editBookmarkBottomSheet.getBinding().editTextAddress;
            String string4 = editBookmarkBottomSheet.getString(R.string.url_cannot_be_empty);
            AppExtensionsKt.showError(editText2, string4);
            return;
        }
        if (Objects.equals(trimmedAddress.toString(), "https://")) {
            EditText editText3 = editBookmarkBottomSheet.getBinding().editTextAddress;
            String string5 = editBookmarkBottomSheet.getString(R.string.enter_valid_url);
            AppExtensionsKt.showError(editText3, string5);
            return;
        }
        Bookmark bookmark = editBookmarkBottomSheet.bookmark;
        if (bookmark != null) {
            bookmark.setTitle(editBookmarkBottomSheet.getBinding().editTextName.getText().toString());
        }
        String url = bookmark != null ? bookmark.getUrl() : null;
        // When the address differs from the stored URL, the logo URL is reset to empty; an
        // unchanged address keeps its logo.
        if (!Objects.equals(string2, url)) {
            if (bookmark != null) {
                bookmark.setLogoUrl("");
            }
        }
        if (bookmark != null) {
            bookmark.setUrl(string2);
        }
        Bundle bundle = new Bundle();
        // Requires a bookmark argument: with none, requireNonNull throws here, after validation
        // has passed.
        Objects.requireNonNull(bookmark);
        bundle.putParcelable(BOOKMARK, bookmark);
        // Callers listening for TAG as the request key receive this bundle.
        FragmentKt.setFragmentResult(editBookmarkBottomSheet, TAG, bundle);
        editBookmarkBottomSheet.dismiss();
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetWithEditTextTheme;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // i tracks the ID being looked up so the exception names the first missing view; the two
        // containers and textView2 are only checked for presence.
        int i = R.id.clearTextAddress;
        View viewInflate = getLayoutInflater().inflate(R.layout.bottom_sheet_edit_bookmark, (ViewGroup) null, false);
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.clearTextAddress);
        if (imageView != null) {
            i = R.id.clearTextName;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.clearTextName);
            if (imageView2 != null) {
                i = R.id.editTextAddress;
                EditText editText = (EditText) ViewBindings.findChildViewById(viewInflate, R.id.editTextAddress);
                if (editText != null) {
                    i = R.id.editTextAddressContainer;
                    if (((LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.editTextAddressContainer)) != null) {
                        i = R.id.editTextName;
                        EditText editText2 = (EditText) ViewBindings.findChildViewById(viewInflate, R.id.editTextName);
                        if (editText2 != null) {
                            i = R.id.editTextNameContainer;
                            if (((LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.editTextNameContainer)) != null) {
                                i = R.id.textView2;
                                if (((TextView) ViewBindings.findChildViewById(viewInflate, R.id.textView2)) != null) {
                                    i = R.id.textViewCancel;
                                    AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(viewInflate, R.id.textViewCancel);
                                    if (appCompatButton != null) {
                                        i = R.id.textViewDone;
                                        AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(viewInflate, R.id.textViewDone);
                                        if (appCompatButton2 != null) {
                                            this._binding = new BottomSheetEditBookmarkBinding((LinearLayout) viewInflate, imageView, imageView2, editText, editText2, appCompatButton, appCompatButton2);
                                            LinearLayout root = getBinding().getRoot();
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView: ");
        // Resets the shared static saving flag each time this sheet's view is destroyed, whether
        // the sheet was cancelled or completed.
        StorageConstants.isSavingEnabled = false;
        this._binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Log.i(TAG, "onViewCreated: ");
        Bookmark bookmark;
        // From API 33 the bookmark is read with the typed getParcelable; older releases use the
        // untyped one. Both use the BOOKMARK key.
        if (Build.VERSION.SDK_INT >= 33) {
            Bundle arguments = getArguments();
            // Null when there are no arguments or nothing is stored under the key.
            bookmark = arguments != null ? arguments.getParcelable(BOOKMARK, Bookmark.class) : null;
        } else {
            Bundle arguments = getArguments();
            bookmark = arguments != null ? (Bookmark) arguments.getParcelable(BOOKMARK) : null;
        }
        this.bookmark = bookmark;
        // Without a bookmark the fields stay as inflated and the clear buttons are not bound.
        if (bookmark != null) {
            EditText editText = getBinding().editTextName;
            editText.setText(bookmark.getTitle());
            ImageView imageView = getBinding().clearTextName;
            AppExtensionsKt.bindClearTextButton(editText, imageView);
            EditText editText2 = getBinding().editTextAddress;
            editText2.setText(bookmark.getUrl());
            ImageView imageView2 = getBinding().clearTextAddress;
            AppExtensionsKt.bindClearTextButton(editText2, imageView2);
        }
        // An empty title, including when no bookmark arrived, hides the name clear button.
        if (getBinding().editTextName.getText().toString().length() == 0) {
            ImageView imageView3 = getBinding().clearTextName;
            AppExtensionsKt.hide(imageView3);
        }
        // Listeners are set whether or not a bookmark arrived.
        setListeners();
    }
}
