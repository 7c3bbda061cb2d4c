/*
 * Shows bookmarks in a RecyclerView, one row each. An AsyncListDiffer owns the shown list:
 * submitList hands it a new one, and FileDiffCallback decides which rows changed.
 * onCreateViewHolder finds the row's four child views and wraps them in an ImageTextItemBinding
 * inside a BookmarkViewHolder. onBindViewHolder fills those views from the bookmark at the
 * position and attaches click listeners that carry the adapter and that bookmark.
 */
package app.bookmarks;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageTextItemBinding;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.downloader.dialogs.bookmarks.Bookmark;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import video.downloader.allvideodownloader.videosaver.R;

public final class BookmarkAdapter extends RecyclerView.Adapter {

    @NotNull
    public final BookmarkClickListener clickListener;
    /**
     * Holds the shown list. Reads through getCurrentList see a new list only after its diff has
     * been computed and dispatched.
     */
    @NotNull
    public final AsyncListDiffer differ;

    public BookmarkAdapter(@NotNull BookmarkClickListener clickListener) {
        super();
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.clickListener = clickListener;
        // Type 0 has no case of its own in FileDiffCallback; bookmarks are matched by id.
        FileDiffCallback diffCallback = new FileDiffCallback(0);
        this.differ = new AsyncListDiffer(this, diffCallback);
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches rows itself; passing the parent
        // still keeps the row's layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmarks, parent, false);

        // Holds the id being looked up so a missing view can be named in the error
        int missingId = R.id.imageViewLogo;
        ImageView imageViewLogo = (ImageView) ViewBindings.findChildViewById(itemView, R.id.imageViewLogo);

        // Views are looked up in order, and missingId moves ahead before each lookup, so the error
        // names the first absent view. For example, with logo and options found but textViewLink
        // absent, the error names textViewLink.
        if (imageViewLogo != null) {
            missingId = R.id.imageViewOptions;
            ImageView imageViewOptions = (ImageView) ViewBindings.findChildViewById(itemView, R.id.imageViewOptions);

            if (imageViewOptions != null) {
                missingId = R.id.textViewLink;
                TextView textViewLink = (TextView) ViewBindings.findChildViewById(itemView, R.id.textViewLink);

                if (textViewLink != null) {

                    missingId = R.id.textViewTitle;
                    TextView textViewTitle = (TextView) ViewBindings.findChildViewById(itemView, R.id.textViewTitle);

                    if (textViewTitle != null) {

                        // A layout root that is not a ConstraintLayout throws ClassCastException
                        // here.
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
        // Reached only after a lookup returned null; the id's full resource name goes into the
        // exception message.
        String resourceName = resources.getResourceName(missingId);
        message = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(message);
    }

    @Override
    public int getItemCount() {
        // Count and binding both read the differ's current list, so bound positions stay within its size.
        return this.differ.getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast holds because onCreateViewHolder creates nothing but BookmarkViewHolder.
        BookmarkViewHolder bookmarkHolder = (BookmarkViewHolder) holder;
        Bookmark bookmark = (Bookmark) this.differ.getCurrentList().get(position);
        // A null entry in the submitted list throws NullPointerException here.
        Intrinsics.checkNotNull(bookmark);
        ImageTextItemBinding binding = bookmarkHolder.binding;
        // ic_web_small shows until the logo loads, and into() replaces any earlier request a
        // recycled row still has on primaryImage.
        RequestBuilder request = (RequestBuilder) Glide.with(binding.root.getContext()).load(bookmark.getLogoUrl()).placeholder(R.drawable.ic_web_small);
        request.into(binding.primaryImage);
        Log.i("BookmarksAdapter", "bind: " + bookmark.getTitle());
        String title = bookmark.getTitle();
        // A title of "" shows R.string.homepage instead; any other title is shown as it is.
        String displayTitle = Intrinsics.areEqual(title, "")
                                ? binding.root.getContext().getString(R.string.homepage)
                                : title;
        binding.subtitleText.setText((CharSequence) displayTitle);
        binding.titleText.setText((CharSequence) bookmark.getUrl());
        // Set on every bind so a recycled holder acts on the bookmark now at this position. The
        // row gets selector 0 and the options icon gets selector 1.
        binding.root.setOnClickListener(new BookmarkRowClickListener(bookmarkHolder.adapter, bookmark, 0));

        View.OnClickListener optionsListener = new BookmarkRowClickListener(bookmarkHolder.adapter, bookmark, 1);
        ImageView optionsView = binding.secondaryImage;
        optionsView.setOnClickListener(optionsListener);
    }

    /** Hands a new list of bookmarks to the differ, which updates the rows that changed. */
    public void submitList(@NotNull List bookmarks) {
        this.differ.submitList(bookmarks);
    }
}
