/*
 * Routes a list-row click to one of several screens, chosen by an integer type fixed at
 * construction. Each branch casts the stored target and data, then either passes a value to a
 * listener or moves a single-selection highlight. The selection branches read the old position
 * before writing the new one, so both the old and new rows can be redrawn.
 */
package ui.adapters;

import android.view.View;


import com.example.downloader.dialogs.download.DownloadQualityAdapter;

import j7.LanguageAdapter;
import j7.LanguageAdapter.LanguageViewHolder;

import quality.QualityViewHolder;

import app.ui.sort.ChipViewHolder;
import app.ui.sort.SortChipAdapter;

// Shared click listener; type selects which screen's handler runs.
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Per-click payload whose class depends on type, for example the suggestion String for type 0.
     */
    public final Object data;
    /**
     * Object whose state the click changes; for type 1 this is the view holder rather than an
     * adapter.
     */
    public final Object target;
    public final int type;

    /**
     * Each case casts target and data, so type must match this pairing or the click throws
     * ClassCastException: 0 SuggestionAdapter and String, 1 QualityViewHolder and
     * DownloadQualityAdapter, 2 SortChipAdapter and ChipViewHolder, 4
     * LanguageAdapter and LanguageViewHolder; no other type is used.
     */
    public DispatchClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override
    public final void onClick(View view) {
        int integer = this.type;
        Object obj = this.data;
        Object obj2 = this.target;
        SuggestionListener suggestionListener;
        Integer num;
        switch (integer) {
            case 0:
                SuggestionAdapter suggestionAdapter = (SuggestionAdapter) obj2;
                String str = (String) obj;
                suggestionListener = suggestionAdapter.listener;
                // The listener is a public field that may be unset, in which case the click does
                // nothing.
                if (suggestionListener != null) {
                    suggestionListener.onSelectSuggestion(str);
                    return;
                }
                return;
            case 1:
                final QualityViewHolder qualityViewHolder = (QualityViewHolder) obj2;
                final DownloadQualityAdapter downloadQualityAdapter = (DownloadQualityAdapter) obj;
                num = QualityViewHolder.DEFAULT_TYPE;
                // Read the old selection before overwriting it: if row 2 was selected and row 5 is
                // clicked, rows 5 and 2 are both refreshed so the old highlight clears and the new
                // one appears.
                integer = downloadQualityAdapter.getSelectedPosition();
                int absoluteAdapterPosition = qualityViewHolder.getAbsoluteAdapterPosition();
                DownloadQualityAdapter holderAdapter = qualityViewHolder.adapter;
                holderAdapter.setSelectedPosition(absoluteAdapterPosition);
                holderAdapter.notifyItemChanged(absoluteAdapterPosition);
                holderAdapter.notifyItemChanged(integer);
                // Also copies the clicked position into the selected index held by the adapter's
                // item callback data.
                downloadQualityAdapter.getItemCallback().data.setSelectedIndex(qualityViewHolder.getAbsoluteAdapterPosition());
                return;
            case 2:
                SortChipAdapter sortChipAdapter = (SortChipAdapter) obj2;
                ChipViewHolder chipViewHolder = (ChipViewHolder) obj;
                num = Integer.valueOf(ChipViewHolder.DEFAULT_TYPE);
                // Same old-then-new order as type 1; after both rows are refreshed, the callback
                // receives the new position.
                integer = sortChipAdapter.selectedPosition;
                sortChipAdapter.selectedPosition = chipViewHolder.getAbsoluteAdapterPosition();
                sortChipAdapter.notifyItemChanged(integer);
                sortChipAdapter.notifyItemChanged(sortChipAdapter.selectedPosition);
                sortChipAdapter.callback.invoke(Integer.valueOf(chipViewHolder.getAbsoluteAdapterPosition()));
                return;
            case 4:
                LanguageAdapter languageAdapter = (LanguageAdapter) obj2;
                LanguageViewHolder languageViewHolder = (LanguageViewHolder) obj;
                num = LanguageViewHolder.DEFAULT_TYPE;
                // Like type 2 but with no callback, so only the highlight changes.
                integer = languageAdapter.selectedPosition;
                languageAdapter.selectedPosition = languageViewHolder.getAbsoluteAdapterPosition();
                languageAdapter.notifyItemChanged(integer);
                languageAdapter.notifyItemChanged(languageAdapter.selectedPosition);
                return;
            // Any other type, including 3, is ignored.
            default:
                return;
        }
    }
}
