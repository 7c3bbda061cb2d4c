package app.bookmarks;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.s0_2;
import androidx.recyclerview.widget.u1_2;

import app.ui.binding.ImageTextItemBinding;
import app.util.HashCombiner;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.b_2;
import com.bumptech.glide.k_2;
import com.example.downloader.dialogs.bookmarks.Bookmark;

import nc.i_2;

import org.jetbrains.annotations.NotNull;

import video.downloader.allvideodownloader.videosaver.R;

public final class BookmarkAdapter extends s0_2 {

    @NotNull
    public final BookmarkClickListener clickListener;
    @NotNull
    public final androidx.recyclerview.widget.g_2 differ;

    public BookmarkAdapter(@NotNull BookmarkClickListener clickListener) {
        super();
        i_2.q(clickListener, "clickListener");
        this.clickListener = clickListener;
        // Type 0 has no case of its own in FileDiffCallback, so this list gets the default rules.
        FileDiffCallback diffCallback = new FileDiffCallback(0);
        this.differ = new androidx.recyclerview.widget.g_2(this, diffCallback);
    }

    @Override
    @NotNull
    public u1_2 onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        i_2.q(parent, "parent");
        View itemView = HashCombiner.inflate(parent, R.layout.item_bookmarks, parent, false);

        // Holds the id being looked up so a missing view can be named in the error
        int missingId = R.id.imageViewLogo;
        ImageView imageViewLogo = (ImageView) ViewBindings.findChildViewById(itemView, R.id.imageViewLogo);

        if (imageViewLogo != null) {
            // missingId is advanced before each lookup, so the error names the first absent view.
            // If only textViewLink is missing, the message ends with its resource name.
            missingId = R.id.imageViewOptions;
            ImageView imageViewOptions = (ImageView) ViewBindings.findChildViewById(itemView, R.id.imageViewOptions);

            if (imageViewOptions != null) {
                missingId = R.id.textViewLink;
                TextView textViewLink = (TextView) ViewBindings.findChildViewById(itemView, R.id.textViewLink);

                if (textViewLink != null) {

                    missingId = R.id.textViewTitle;
                    TextView textViewTitle = (TextView) ViewBindings.findChildViewById(itemView, R.id.textViewTitle);

                    if (textViewTitle != null) {

                        // The layout's root must be a ConstraintLayout. Any other root type makes
                        // this cast throw ClassCastException.
                        ConstraintLayout root = (ConstraintLayout) itemView;
                        ImageTextItemBinding binding = new ImageTextItemBinding(root, imageViewLogo, imageViewOptions, textViewLink, textViewTitle, 0);
                        BookmarkViewHolder viewHolder = new BookmarkViewHolder(this, binding);
                        return viewHolder;

                    }
                }
            }
        }

        String message;

        Resources resources = itemView.getResources();
        String resourceName = resources.getResourceName(missingId);
        message = "Missing required view with ID: ".concat(resourceName);
        // An incomplete item layout fails here at creation rather than later at bind time.
        throw new NullPointerException(message);
    }

    @Override
    public int getItemCount() {
        // Count and binding both read differ.f, so bound positions stay within its size.
        return this.differ.f.size();
    }

    @Override
    public void onBindViewHolder(@NotNull u1_2 holder, int position) {
        i_2.q(holder, "holder");
        BookmarkViewHolder bookmarkHolder = (BookmarkViewHolder) holder;
        Bookmark bookmark = (Bookmark) this.differ.f.get(position);
        i_2.n(bookmark);
        ImageTextItemBinding binding = bookmarkHolder.binding;
        k_2 request = (k_2) b_2.e(binding.root.getContext()).j(bookmark.getLogoUrl()).f(R.drawable.ic_web_small);
        request.w(binding.primaryImage);
        Log.i("BookmarksAdapter", "bind: " + bookmark.getTitle());
        String title = bookmark.getTitle();
        // When the title checks equal to "", the homepage string is shown in its place.
        String displayTitle = i_2.f(title, "")
                                ? binding.root.getContext().getString(R.string.homepage)
                                : title;
        // The title goes into subtitleText and the URL into titleText.
        binding.subtitleText.setText((CharSequence) displayTitle);
        binding.titleText.setText((CharSequence) bookmark.getUrl());
        // The row and the options icon share one handler class. The last argument tells them
        // apart: 0 for the row, 1 for the icon.
        binding.root.setOnClickListener(new g_2(bookmarkHolder.adapter, bookmark, 0));

        View.OnClickListener optionsListener = new g_2(bookmarkHolder.adapter, bookmark, 1);
        ImageView optionsView = binding.secondaryImage;
        optionsView.setOnClickListener(optionsListener);
    }
}
