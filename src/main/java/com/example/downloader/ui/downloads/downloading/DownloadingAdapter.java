/*
 * Shows in-progress downloads as list rows, one FileData item per row, taken from the current list
 * held by an AsyncListDiffer. onCreateViewHolder inflates the row layout, looks up every child
 * view and wraps them in a binding inside a DownloadViewHolder. onBindViewHolder then fills the
 * row from the item's MIME type, sizes, speed, percentage and status code. The speed label's
 * layout colors are saved on the view when it is created and restored on each bind, because one
 * status paints them blue and rows are recycled. Click handlers are rebuilt on each bind from the
 * bound item and the holder's adapter.
 */
package com.example.downloader.ui.downloads.downloading;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import app.bookmarks.FileDiffCallback;
import app.extensions.AppExtensionsKt;
import app.listeners.DownloadActionListener;
import databinding.ItemFileDownloadingBinding;

import downloadui.DownloadViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.downloader.models.FileData;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

import video.downloader.allvideodownloader.videosaver.R;

public final class DownloadingAdapter extends RecyclerView.Adapter {
    public final DownloadActionListener clickListener;
    /**
     * Holds the rows' data; getItemCount and onBindViewHolder both read its current list, so row
     * count and row content come from the same snapshot.
     */
    public final AsyncListDiffer differ;

    public DownloadingAdapter(DownloadActionListener clickListener) {
        super();
        this.clickListener = clickListener;
        this.differ = new AsyncListDiffer(this, new FileDiffCallback(5));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_downloading, parent, false);
        // missingId always holds the ID about to be looked up, so when a lookup fails it names
        // that view; if imageViewPlay is absent, the exception names imageViewPlay and no later
        // view is checked.
        int missingId = R.id.imageViewDelete;
        ImageView imageViewDelete = (ImageView) ViewBindings.findChildViewById(itemView, R.id.imageViewDelete);
        if (imageViewDelete != null) {
            missingId = R.id.imageViewPlay;
            ImageView imageViewPlay = (ImageView) ViewBindings.findChildViewById(itemView, R.id.imageViewPlay);
            if (imageViewPlay != null) {
                missingId = R.id.imageViewPlayPause;
                ImageView imageViewPlayPause = (ImageView) ViewBindings.findChildViewById(itemView, R.id.imageViewPlayPause);
                if (imageViewPlayPause != null) {
                    missingId = R.id.imageViewThumbnail;
                    ShapeableImageView imageViewThumbnail = (ShapeableImageView) ViewBindings.findChildViewById(itemView, R.id.imageViewThumbnail);
                    if (imageViewThumbnail != null) {
                        missingId = R.id.progressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(itemView, R.id.progressBar);
                        if (progressBar != null) {
                            missingId = R.id.remainingTimeViews;
                            Group remainingTimeViews = (Group) ViewBindings.findChildViewById(itemView, R.id.remainingTimeViews);
                            if (remainingTimeViews != null) {
                                missingId = R.id.textView;
                                TextView textView = (TextView) ViewBindings.findChildViewById(itemView, R.id.textView);
                                if (textView != null) {
                                    missingId = R.id.textViewInfo;
                                    TextView textViewInfo = (TextView) ViewBindings.findChildViewById(itemView, R.id.textViewInfo);
                                    if (textViewInfo != null) {
                                        missingId = R.id.textViewRemainingTime;
                                        TextView textViewRemainingTime = (TextView) ViewBindings.findChildViewById(itemView, R.id.textViewRemainingTime);
                                        if (textViewRemainingTime != null) {
                                            missingId = R.id.textViewSpeed;
                                            TextView textViewSpeed = (TextView) ViewBindings.findChildViewById(itemView, R.id.textViewSpeed);
                                            if (textViewSpeed != null) {
                                                missingId = R.id.textViewTitle;
                                                TextView textViewTitle = (TextView) ViewBindings.findChildViewById(itemView, R.id.textViewTitle);
                                                if (textViewTitle != null) {
                                                    // Saves the layout's original speed colors on the
                                                    // view under its own ID before any bind changes
                                                    // them; onBindViewHolder reads this tag back.
                                                    textViewSpeed.setTag(R.id.textViewSpeed, textViewSpeed.getTextColors());
                                                    // The root must be a ConstraintLayout, or the cast
                                                    // throws.
                                                    ConstraintLayout root = (ConstraintLayout) itemView;
                                                    ItemFileDownloadingBinding binding = new ItemFileDownloadingBinding(root, imageViewDelete, imageViewPlay,
                                                            imageViewPlayPause, imageViewThumbnail, progressBar, remainingTimeViews,
                                                            textView, textViewInfo, textViewRemainingTime, textViewSpeed, textViewTitle);
                                                    return new DownloadViewHolder(this, binding);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
    }

    @Override
    public final int getItemCount() {
        // An empty list yields zero rows.
        return this.differ.getCurrentList().size();
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
        FileData data = (FileData) this.differ.getCurrentList().get(position);
        ItemFileDownloadingBinding binding = holder.binding;
        
        // Load thumbnail
        int placeholder = "audio/mp4".equals(data.getMimeType()) 
            ? R.drawable.thumbnail_music 
            : R.drawable.thumbnail;
        
        
        ((ImageView) binding.imageViewPlay).setVisibility(
            "video/mp4".equals(data.getMimeType()) 
            ? View.VISIBLE 
            : View.GONE
        );
        
        // Audio items load the placeholder resource itself, so Glide receives an Integer ID for
        // them and the item's thumbnail object for other types.
        Object thumbnail = "audio/mp4".equals(data.getMimeType()) 
            ? (Object) Integer.valueOf(placeholder) 
            : (Object) data.getThumbnail();
        
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(((ConstraintLayout) binding.root).getContext())
            .load(thumbnail)
            .placeholder(placeholder))
            .error(placeholder))
            .override(150, 150))
            .into((ShapeableImageView) binding.imageViewThumbnail);
        
        // Set title
        ((TextView) binding.textViewTitle).setText(data.getTitle());
        
        // Set info text (downloaded size / total size)
        ((TextView) binding.textViewInfo).setText(
            ((ConstraintLayout) binding.root).getContext().getString(
                R.string.notification_size_text,
                AppExtensionsKt.formatFileSize(data.getDownloadedSize()),
                AppExtensionsKt.formatFileSize(data.getSize())
            )
        );
        
        // Progress bar drawable while downloading
        ProgressBar progressBar = (ProgressBar) binding.progressBar;
        // Reset on every bind because status 5 swaps in the completed drawable and a recycled row
        // would otherwise keep it.
        Context context = progressBar.getContext();
        progressBar.setProgressDrawable(
            ContextCompat.getDrawable(context, R.drawable.pb_downloading)
        );
        // Restore the layout's speed text colors, which status 5 replaces with blue.
        ((TextView) binding.textViewSpeed).setTextColor(
            (ColorStateList) ((TextView) binding.textViewSpeed).getTag(R.id.textViewSpeed)
        );
        
        // Handle download status
        switch (data.getStatus()) {
            // Statuses 0 and 2 show the pause icon with a status label in place of speed; the
            // remaining-time group stays INVISIBLE, so it keeps its layout space.
            case 0:
            case 2: {
                ImageView playPauseView = (ImageView) binding.imageViewPlayPause;
                AppExtensionsKt.makeVisible(playPauseView);
                ((Group) binding.remainingTimeViews).setVisibility(View.INVISIBLE);
                ((ImageView) binding.imageViewDelete).setImageResource(R.drawable.ic_clear);
                playPauseView.setImageResource(R.drawable.ic_pause_download);
                TextView speedView = (TextView) binding.textViewSpeed;
                Context statusContext = speedView.getContext();
                speedView.setText(
                    DownloadViewHolder.getStatusText(statusContext, data.getStatus())
                );
                break;
            }
            // Status 5 hides the pause/resume control, shows the complete icon, colors the label
            // blue and switches the bar to the completed drawable.
            case 5: {
                ImageView playPauseView = (ImageView) binding.imageViewPlayPause;
                AppExtensionsKt.hide(playPauseView);
                ((ImageView) binding.imageViewDelete).setImageResource(R.drawable.ic_complete);
                ((Group) binding.remainingTimeViews).setVisibility(View.INVISIBLE);
                TextView speedView = (TextView) binding.textViewSpeed;
                speedView.setTextColor(
                    ContextCompat.getColor(speedView.getContext(), R.color.blue)
                );
                Context completedContext = speedView.getContext();
                speedView.setText(
                    DownloadViewHolder.getStatusText(completedContext, data.getStatus())
                );
                progressBar.setProgressDrawable(
                    ContextCompat.getDrawable(progressBar.getContext(), R.drawable.pb_completed)
                );
                break;
            }
            // Status 1 is the only case that shows live speed and the remaining-time group.
            case 1: {
                ImageView playPauseView = (ImageView) binding.imageViewPlayPause;
                AppExtensionsKt.makeVisible(playPauseView);
                AppExtensionsKt.makeVisible((Group) binding.remainingTimeViews);
                ((ImageView) binding.imageViewDelete).setImageResource(R.drawable.ic_clear);
                playPauseView.setImageResource(R.drawable.ic_pause_download);
                ((TextView) binding.textViewSpeed).setText(
                    AppExtensionsKt.formatSpeed(data.getDownloadSpeed())
                );
                
                // Set remaining time
                TextView remainingTimeView = (TextView) binding.textViewRemainingTime;
                Context remainingTimeContext = remainingTimeView.getContext();
                String timeText;
                // A speed of zero or less leaves the time blank, which also keeps the division
                // below from dividing by zero.
                if (data.getDownloadSpeed() <= 0L) {
                    timeText = "";
                } else {
                    // Remaining bytes divided by speed gives whole seconds, then split into hours,
                    // minutes and seconds. Example: size 10,000,000, downloaded 2,500,000, speed
                    // 1,000 gives 7,500 seconds, so hours 2, remainder 300, minutes 5, seconds 0.
                    long totalSeconds = (data.getSize() - data.getDownloadedSize()) / data.getDownloadSpeed();
                    long hours = totalSeconds / 3600;
                    long secondsInHour = totalSeconds % 3600;
                    long minutes = secondsInHour / 60;
                    long seconds = secondsInHour % 60;
                    // Larger units are dropped when zero: 7,500 seconds shows hours, minutes and
                    // seconds; 125 shows 2 min 5 sec; 45 shows only seconds.
                    if (hours > 0L) {
                        timeText = remainingTimeContext.getString(R.string.hour, Long.valueOf(hours)) + " "
                                + remainingTimeContext.getString(R.string.min, Long.valueOf(minutes)) + " "
                                + remainingTimeContext.getString(R.string.sec, Long.valueOf(seconds));
                    } else if (minutes > 0L) {
                        timeText = remainingTimeContext.getString(R.string.min, Long.valueOf(minutes)) + " "
                                + remainingTimeContext.getString(R.string.sec, Long.valueOf(seconds));
                    } else {
                        timeText = remainingTimeContext.getString(R.string.sec, Long.valueOf(seconds));
                    }
                    Log.i("DownloadingAdapter", "getRemainingTime: " + timeText);
                }
                remainingTimeView.setText(timeText);
                break;
            }
            // Every other status code shows the resume icon and a status label.
            default: {
                ImageView playPauseView = (ImageView) binding.imageViewPlayPause;
                AppExtensionsKt.makeVisible(playPauseView);
                ((ImageView) binding.imageViewDelete).setImageResource(R.drawable.ic_clear);
                ((Group) binding.remainingTimeViews).setVisibility(View.INVISIBLE);
                playPauseView.setImageResource(R.drawable.ic_resume_download);
                TextView speedView = (TextView) binding.textViewSpeed;
                Context defaultContext = speedView.getContext();
                speedView.setText(
                    DownloadViewHolder.getStatusText(defaultContext, data.getStatus())
                );
                break;
            }
        }
        
        // Set progress percentage
        progressBar.setProgress(data.getPercentage());
        
        // Set click listeners
        ConstraintLayout root = (ConstraintLayout) binding.root;
        // New handlers are built on each bind with the item just bound, so a recycled row's clicks
        // act on its current item, not an earlier one.
        AppExtensionsKt.setOnClick(root, new DownloadingItemSelect(data, holder.adapter));
        
        ImageView deleteButton = (ImageView) binding.imageViewDelete;
        AppExtensionsKt.setOnClick(deleteButton, new DownloadingItemSelectOrCancel(data, holder.adapter));
        
        ImageView playPauseButton = (ImageView) binding.imageViewPlayPause;
        AppExtensionsKt.setOnClick(playPauseButton, new DownloadingItemPauseOrResume(data, holder.adapter));
    }

}
