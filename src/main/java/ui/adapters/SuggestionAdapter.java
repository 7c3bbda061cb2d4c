/*
 * Lists search suggestions, showing each one as a title plus a subtitle built from the search_for
 * string resource. Row clicks go through DispatchClickListener type 0, which hands the suggestion
 * to the listener if one is set.
 */
package ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import video.downloader.allvideodownloader.videosaver.R;

public final class SuggestionAdapter extends RecyclerView.Adapter {
    public SuggestionListener listener;
    /**
     * Public and replaceable; if it is set to null, the item count becomes zero.
     */
    public ArrayList suggestions = new ArrayList();

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.suggestions;
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder) viewHolder;
        ArrayList arrayList = this.suggestions;
        Object obj = arrayList != null ? arrayList.get(i) : null;
        suggestionViewHolder.titleView.setText((String) obj);
        // The suggestion fills the format argument of search_for.
        suggestionViewHolder.subTitleView.setText(suggestionViewHolder.subTitleView.getContext().getString(R.string.search_for, new Object[]{obj}));
        // A new listener on each bind captures this row's current suggestion, so a recycled view
        // reports its new value.
        suggestionViewHolder.itemView.setOnClickListener(new DispatchClickListener(0, this, obj));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_suggestion, viewGroup, false);
        return new SuggestionViewHolder(inflate);
    }
}
