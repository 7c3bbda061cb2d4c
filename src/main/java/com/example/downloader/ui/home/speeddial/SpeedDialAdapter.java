package com.example.downloader.ui.home.speeddial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.downloader.models.SpeedDial;
import com.example.downloader.utils.Utils;

import app.extensions.AppExtensionsKt;

import app.hilt.EmptyStateHolder;

import hd.v_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.text.c_2;

import nc.i_2;

import video.downloader.allvideodownloader.videosaver.R;

import viewholders.SpeedDialViewHolder;

import views.HashCombiner;

import xc.l_2;

/**
 * Binds a list of speed-dial entries to rows that show an icon and a title. Clicking a row passes
 * that row's entry to a new action.
 */
public final class SpeedDialAdapter extends RecyclerView.Adapter {
    public final List<SpeedDial> items;
    public final l_2 listener;

    public SpeedDialAdapter(ArrayList items, l_2 listener) {
        i_2.q(listener, "listener");
        // The list is kept by reference, not copied. Later changes made by the caller appear here
        // only after the adapter is notified of them.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        i_2.q(holder, "holder");
        SpeedDial speedDial = (SpeedDial) this.items.get(position);
        i_2.q(speedDial, "speedDial");
        // Every holder comes from onCreateViewHolder, which only ever builds a
        // SpeedDialViewHolder, so this cast always succeeds.
        SpeedDialViewHolder speedDialViewHolder = (SpeedDialViewHolder) holder;
        EmptyStateHolder binding = speedDialViewHolder.binding;
        
        // Tests run in order and the first one that holds picks the icon. That is why the facebook
        // watch address is tested before the broader facebook one. Lowercasing with Locale.ROOT
        // gives the same result in every device locale; a Turkish locale, for example, would
        // otherwise change how "I" is lowercased. An address that matches no test gets the globe
        // icon.
        Utils utils = Utils.INSTANCE;
        // Picks the site icon from the dial's address.
        ((ImageView) binding.second).setImageResource(
                c_2.C0(speedDial.getAddress().toLowerCase(Locale.ROOT), "status.whatsapp") ? R.drawable.ic_whatsapp_large :
                        c_2.C0(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "facebook.com/watch/") ? R.drawable.ic_fb_watch :
                                c_2.C0(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "facebook") ? R.drawable.ic_facebook_large :
                                        c_2.C0(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "dailymotion") ? R.drawable.ic_dailymotion :
                                                c_2.C0(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "instagram") ? R.drawable.ic_instagram_large :
                                                        c_2.C0(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "twitter") ? R.drawable.ic_twitter :
                                                                c_2.C0(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "tiktok") ? R.drawable.ic_tiktok_large :
                                                                        c_2.C0(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "fandom") ? R.drawable.ic_fandom :
                                                                                c_2.C0(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "vimeo") ? R.drawable.ic_vimeo :
                                                                                        c_2.C0(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "pinterest") ? R.drawable.ic_pinterest :
                                                                                                c_2.C0(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "likee") ? R.drawable.ic_likee :
                                                                                                        c_2.C0(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "linkedin") ? R.drawable.ic_linkedin :
                                                                                                                c_2.C0(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "9gag") ? R.drawable.ic_ninegag :
                                                                                                                        c_2.C0(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "imdb") ? R.drawable.ic_imdb :
                                                                                                                                c_2.C0(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "sharechat") ? R.drawable.ic_share_chat :
                                                                                                                                        c_2.C0(speedDial.getAddress().toLowerCase(Locale.ROOT), (CharSequence) "archive") ? R.drawable.ic_archive :
                                                                                                                                                R.drawable.ic_globe);
        
        ((TextView) binding.third).setText(speedDial.getName());
        LinearLayout rootLayout = (LinearLayout) binding.first;
        i_2.p(rootLayout, "getRoot(...)");
        // A new click action is built on every bind, so a recycled row acts on the entry it
        // currently shows and not on the one it showed before.
        AppExtensionsKt.setOnClick(rootLayout, new SpeedDialAdapter$SpeedDialViewHolder$bind$1$1(speedDial, speedDialViewHolder.listener));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        i_2.q(parent, "parent");
        View view = HashCombiner.inflate(parent, R.layout.item_speed_dial, parent, false);
        // id always names the view being looked up, so the error below reports the first view that
        // is missing.
        int id = R.id.imageViewIcon;
        ImageView imageViewIcon = (ImageView) v_2.v(R.id.imageViewIcon, view);
        if (imageViewIcon != null) {
            id = R.id.textViewTitle;
            TextView textViewTitle = (TextView) v_2.v(R.id.textViewTitle, view);
            if (textViewTitle != null) {
                // The root of item_speed_dial must be a LinearLayout, or this cast throws.
                LinearLayout linearLayout = (LinearLayout) view;
                EmptyStateHolder emptyStateHolder = new EmptyStateHolder(3, linearLayout, imageViewIcon, textViewTitle);
                return new SpeedDialViewHolder(this, emptyStateHolder);
            }
        }
        // Reached only when the layout lacks the icon or the title view; the fault surfaces when
        // the row is created rather than when it is bound.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
