/*
 * RecyclerView adapter that shows browsing-history entries. onCreateViewHolder inflates
 * item_history, checks each required child view by hand and wraps them in an ImageTextItemBinding.
 * onBindViewHolder loads the entry's logo with Glide, fills both text views and attaches two click
 * listeners. Each listener receives the holder's adapter, which carries the FragmentHolder,
 * together with the History entry and an action code. Item diffing is handed to a
 * FileDiffCallback.
 */
package app.history;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.bookmarks.FileDiffCallback;
import app.historyback.FragmentHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.downloader.ui.history.models.History;

import androidx.recyclerview.widget.ListAdapter;

import app.ui.binding.ImageTextItemBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;

import video.downloader.allvideodownloader.videosaver.R;

public final class HistoryAdapter extends ListAdapter {
    public final FragmentHolder clickListener;

    public HistoryAdapter(FragmentHolder clickListener) {
        super(new FileDiffCallback(6));
        this.clickListener = clickListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
        History history = (History) getCurrentList().get(position);
        Log.i("HistoryAdapter", "bind: " + history);

        ImageTextItemBinding binding = holder.binding;
        // Glide decodes the logo at 40 by 40 pixels and shows the placeholder until it loads; the
        // casts are needed because the raw RequestBuilder type loses its generic return types.
        RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(binding.root.getContext()).load(history.getLogo()).override(40, 40)).placeholder(R.drawable.ic_g);

        ImageView imageViewLogo = binding.primaryImage;

        request.into(imageViewLogo);
        binding.subtitleText.setText(history.getTitle());
        binding.titleText.setText(history.getLink());

        // 0: options icon, 1: whole item
        ImageView options = binding.secondaryImage;
        options.setOnClickListener(new HistoryItemClickListener(holder.adapter, history, 0));

        ConstraintLayout btnAction = binding.root;
        // Both listeners are replaced on every bind because holders are recycled and would
        // otherwise act on a previous entry.
        btnAction.setOnClickListener(new HistoryItemClickListener(holder.adapter, history, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        // missingViewId always names the view currently being looked up, so the exception below
        // reports the first one absent from the layout.
        int missingViewId = R.id.imageViewLogo;
        ImageView imageViewLogo = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewLogo);
        if (imageViewLogo != null) {
            missingViewId = R.id.imageViewOptions;
            ImageView imageViewOptions = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewOptions);
            if (imageViewOptions != null) {
                missingViewId = R.id.textViewLink;
                TextView textViewLink = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewLink);
                if (textViewLink != null) {
                    missingViewId = R.id.textViewTitle;
                    TextView textViewTitle = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewTitle);
                    if (textViewTitle != null) {
                        // The inflated root is itself the item container, so the layout root must
                        // be a ConstraintLayout or this cast fails.
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                        return new HistoryViewHolder(this, new ImageTextItemBinding(constraintLayout, imageViewLogo, imageViewOptions, textViewLink, textViewTitle, 1));
                    }
                }
            }
        }
        // Reached only when a required view is missing, which surfaces a layout mismatch at
        // creation rather than during binding.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingViewId)));
    }

}
