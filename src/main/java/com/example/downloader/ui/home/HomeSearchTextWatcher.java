/*
 * One TextWatcher class serves two roles, chosen by mode. Mode 0 drives the search suggestion list
 * as the user types. Any other mode swaps the search field's button between microphone and clear.
 * Only onTextChanged does any work.
 */
package com.example.downloader.ui.home;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import com.example.downloader.enums.SearchButton;

import app.extensions.AppExtensionsKt;

public final class HomeSearchTextWatcher implements TextWatcher
{
    /** 0 loads search suggestions; any other value toggles the mic/clear button. */
    public final int mode;
    public final HomeFragment fragment;
    
    public HomeSearchTextWatcher(final HomeFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        final HomeFragment fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                String text;
                // Null text is treated as empty, so clearing the field or getting no text resets
                // the suggestions.
                if (charSequence == null || (text = charSequence.toString()) == null) {
                    text = "";
                }
                if (text.length() == 0) {
                    fragment.resetSuggestions();
                }
                else {
                    final RecyclerView suggestionsRecyclerView = fragment.getBinding().suggestionsRecyclerView;
                    // 0 is View.VISIBLE, so the list is made visible only when it is currently
                    // hidden or gone.
                    if (suggestionsRecyclerView.getVisibility() != 0) {
                        final RecyclerView suggestionsRecyclerView2 = fragment.getBinding().suggestionsRecyclerView;
                        AppExtensionsKt.makeVisible(suggestionsRecyclerView2);
                    }
                    final HomeViewModel viewModel = fragment.getViewModel();
                    final SuggestionsUpdateCallback onSuggestions = new SuggestionsUpdateCallback(fragment);
                    viewModel.getClass();
                    // Each change requests suggestions for the whole current text; typing "ca"
                    // requests "c" and then "ca".
                    viewModel.getSuggestions(text, onSuggestions);
                }
                return;
            }
            default:
                // Null or empty text shows the microphone, and any character shows the delete
                // button.
                if (charSequence == null || charSequence.length() == 0) {
                    fragment.updateClearImage(SearchButton.MIC);
                }
                else {
                    fragment.updateClearImage(SearchButton.DELETE);
                }
                return;
        }
    }
}
