/*
 * Binds a list of SpeedDial entries to RecyclerView rows, each showing an icon and a title.
 * onCreateViewHolder inflates one row layout and wraps its two required children in a binding held
 * by a SpeedDialViewHolder. onBindViewHolder reads the entry at the row's position, picks an icon
 * by substring matches on its address, sets its name and wires a tap that reports that entry. The
 * list passed in is kept as the adapter's own list rather than copied, so the item count and the
 * bindings follow its current contents.
 */
package com.example.downloader.ui.home.speeddial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.downloader.models.SpeedDial;
import com.example.downloader.utils.Utils;

import app.extensions.AppExtensionsKt;

import androidx.viewbinding.ViewBindings;

import databinding.ItemSpeedDialBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import video.downloader.allvideodownloader.videosaver.R;

import viewholders.SpeedDialViewHolder;


public final class SpeedDialAdapter extends RecyclerView.Adapter {
    /**
     * Read by position at bind time; it may hold no nulls, since each bound entry is checked and a
     * null throws NullPointerException.
     */
    public final List<SpeedDial> items;
    /**
     * Callback that receives a tapped SpeedDial; the constructor rejects null for it, though not
     * for the list.
     */
    public final Function1<SpeedDial, Unit> listener;

    public SpeedDialAdapter(ArrayList<SpeedDial> items, Function1<SpeedDial, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        SpeedDial speedDial = (SpeedDial) this.items.get(position);
        Intrinsics.checkNotNullParameter(speedDial, "speedDial");
        // This cast holds because onCreateViewHolder only ever returns a SpeedDialViewHolder.
        SpeedDialViewHolder speedDialViewHolder = (SpeedDialViewHolder) holder;
        ItemSpeedDialBinding binding = speedDialViewHolder.binding;
        
        Utils utils = Utils.INSTANCE;
        // Picks the site icon from the dial's address.
        binding.imageViewIcon.setImageResource(
                StringsKt.contains(speedDial.getAddress().toLowerCase(Locale.ROOT), "status.whatsapp", false) ? R.drawable.ic_whatsapp_large :
                        StringsKt.contains(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "facebook.com/watch/", false) ? R.drawable.ic_fb_watch :
                                StringsKt.contains(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "facebook", false) ? R.drawable.ic_facebook_large :
                                        StringsKt.contains(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "dailymotion", false) ? R.drawable.ic_dailymotion :
                                                StringsKt.contains(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "instagram", false) ? R.drawable.ic_instagram_large :
                                                        StringsKt.contains(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "twitter", false) ? R.drawable.ic_twitter :
                                                                StringsKt.contains(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "tiktok", false) ? R.drawable.ic_tiktok_large :
                                                                        StringsKt.contains(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "fandom", false) ? R.drawable.ic_fandom :
                                                                                StringsKt.contains(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "vimeo", false) ? R.drawable.ic_vimeo :
                                                                                        StringsKt.contains(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "pinterest", false) ? R.drawable.ic_pinterest :
                                                                                                StringsKt.contains(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "likee", false) ? R.drawable.ic_likee :
                                                                                                        StringsKt.contains(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "linkedin", false) ? R.drawable.ic_linkedin :
                                                                                                                StringsKt.contains(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "9gag", false) ? R.drawable.ic_ninegag :
                                                                                                                        StringsKt.contains(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "imdb", false) ? R.drawable.ic_imdb :
                                                                                                                                StringsKt.contains(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "sharechat", false) ? R.drawable.ic_share_chat :
                                                                                                                                        StringsKt.contains(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "archive", false) ? R.drawable.ic_archive :
                                                                                                                                                R.drawable.ic_globe);
        
        binding.textViewTitle.setText(speedDial.getName());
        LinearLayout rootLayout = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(rootLayout, "getRoot(...)");
        // A new click listener is built on each bind with this entry, so a recycled row reports
        // the entry it shows now, not one bound to it earlier.
        AppExtensionsKt.setOnClick(rootLayout, new SpeedDialItemClickListener(speedDial, speedDialViewHolder.listener));
    }

    /**
     * There is only one row type, so viewType is ignored. The row is inflated unattached because
     * RecyclerView adds it to the parent itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_speed_dial, parent, false);
        // id tracks the child being looked up, so the exception below names the first one found
        // missing: with the icon present but the title absent, it names the title's id.
        int id = R.id.imageViewIcon;
        ImageView imageViewIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewIcon);
        if (imageViewIcon != null) {
            id = R.id.textViewTitle;
            TextView textViewTitle = (TextView) ViewBindings.findChildViewById(view, R.id.textViewTitle);
            if (textViewTitle != null) {
                // The layout's root must be a LinearLayout, or this cast throws.
                LinearLayout linearLayout = (LinearLayout) view;
                ItemSpeedDialBinding itemBinding = new ItemSpeedDialBinding(linearLayout, imageViewIcon, textViewTitle);
                return new SpeedDialViewHolder(this, itemBinding);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
