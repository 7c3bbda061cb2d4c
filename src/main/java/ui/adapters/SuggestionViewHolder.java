/*
 * Holds a suggestion row's title and subtitle views, looked up once when the holder is created so
 * each bind only sets their text.
 */
package ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import video.downloader.allvideodownloader.videosaver.R;

public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subTitleView;

    public SuggestionViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.suggestion_title);
        this.titleView = (TextView) findViewById;
        findViewById = view.findViewById(R.id.suggestion_sub_title);
        this.subTitleView = (TextView) findViewById;
    }
}
