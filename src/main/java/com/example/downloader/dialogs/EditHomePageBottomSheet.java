/*
 * Shows a bottom sheet where the user edits the home page address and returns the accepted value
 * to whoever listens for the result key TAG. onCreateView checks that every required child view
 * exists before it builds the binding. onViewCreated fills the field from the stored "home_page"
 * preference and gives the Done and Cancel buttons EditHomePageClickListener with codes 0 and 1.
 * The static onSaveClick checks the edited text and either shows an error on the field or posts
 * the URL and closes. The binding exists only between onCreateView and onDestroyView.
 */
package com.example.downloader.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import binding.EditHomePageBinding;

import androidx.fragment.app.FragmentKt;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dialogs.EditHomePageCompanion;

import app.dialogs.EditHomePageClickListener;
import app.extensions.AppExtensionsKt;

import java.util.Objects;

import kotlin.text.StringsKt;

import app.extensions.PreferenceStore;

import video.downloader.allvideodownloader.videosaver.R;

import androidx.viewbinding.ViewBindings;

/**
 * Bottom sheet for editing the home page URL. On Done it hands a Bundle holding the URL under the
 * key URL as the fragment result TAG and closes. Cancel closes without passing anything.
 */
public final class EditHomePageBottomSheet extends BottomSheetDialogFragment {
    public static final String TAG = "EditHomePageBottomSheet";
    public static final String URL = "url";
    public static final EditHomePageCompanion Companion = new EditHomePageCompanion();
    private EditHomePageBinding _binding;

    /**
     * requireNonNull throws a NullPointerException if this is called before onCreateView has built
     * the binding or after onDestroyView has cleared it.
     */
    private EditHomePageBinding getBinding() {
        return Objects.requireNonNull(_binding);
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetWithEditTextTheme;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The supplied inflater and container are not used. With a null parent, the root's
        // layout_* attributes from the XML are not resolved against any container.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_edit_home_page, null, false);
        // Id of the view currently being looked up, reported if it is missing
        int id = R.id.clearText;
        // Each nested step sets id before its lookup, so the throw below names the first view that
        // is missing. For example, if editTextHomepage is absent, id still holds editTextHomepage
        // when control reaches the throw. linearLayout and textViewTitle are only checked for
        // presence and are not kept in the binding.
        ImageView clearText = (ImageView) ViewBindings.findChildViewById(view, R.id.clearText);
        if (clearText != null) {
            id = R.id.editTextHomepage;
            EditText editTextHomepage = (EditText) ViewBindings.findChildViewById(view, R.id.editTextHomepage);
            if (editTextHomepage != null) {
                id = R.id.linearLayout;
                if (ViewBindings.findChildViewById(view, R.id.linearLayout) != null) {
                    id = R.id.textViewCancel;
                    AppCompatButton textViewCancel = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.textViewCancel);
                    if (textViewCancel != null) {
                        id = R.id.textViewDone;
                        AppCompatButton textViewDone = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.textViewDone);
                        if (textViewDone != null) {
                            id = R.id.textViewTitle;
                            if (ViewBindings.findChildViewById(view, R.id.textViewTitle) != null) {
                                // The cast requires the layout root to be a LinearLayoutCompat;
                                // any other root type throws ClassCastException here.
                                _binding = new EditHomePageBinding((LinearLayoutCompat) view, clearText, editTextHomepage, textViewCancel, textViewDone);
                                return getBinding().root;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its "package:type/name" form so the exception
        // message is readable.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view hierarchy can now be released while the fragment instance lives on. Any later
        // getBinding call throws.
        _binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Load saved home page url
        String savedUrl = PreferenceStore.getInstance(getBinding().root.getContext()).getString("home_page");
        EditText editTextHomepage = getBinding().editTextHomepage;
        editTextHomepage.setText("".equals(savedUrl) || getString(R.string.default_text).equals(savedUrl) ? "https://www.google.com/" : savedUrl);
        AppExtensionsKt.bindClearTextButton(editTextHomepage, getBinding().clearText);
        editTextHomepage.requestFocus();
        // Both buttons use the same listener class with this sheet and a code. Done gets 0 and
        // Cancel gets 1.
        getBinding().textViewDone.setOnClickListener(new EditHomePageClickListener(this, 0));
        getBinding().textViewCancel.setOnClickListener(new EditHomePageClickListener(this, 1));
    }

    public static void onCancelClick(EditHomePageBottomSheet sheet, View view) {
        sheet.dismiss();
    }

    public static void onSaveClick(EditHomePageBottomSheet sheet, View view) {
            String text = sheet.getBinding().editTextHomepage.getText().toString();
            String url;
            if ("".equals(text)) {
                url = "https://www.google.com/";
            } else {
                url = StringsKt.trim((CharSequence) text).toString();
            }
            if (!StringsKt.startsWith(url, "https://", false)) {
                AppExtensionsKt.showError(sheet.getBinding().editTextHomepage, sheet.getString(R.string.enter_valid_url));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(URL, url);
                // The result is set before dismiss, under the key TAG with the URL stored under
                // URL.
                FragmentKt.setFragmentResult(sheet, TAG, bundle);
                sheet.dismiss();
            }
    }
}
