/*
 * Click handler for a status row: invoking it passes the adapter callback's onClick a copy of the
 * bound status and the holder's position, read at tap time.
 */
package com.example.downloader.ui.whatsapp.status.adapter

import android.view.View
import com.example.downloader.ui.whatsapp.status.model.Status
import viewholder.StatusAdapterViewHolder

class StatusAdapterViewHolderBindOnClick(
    private val adapter: StatusAdapter,
    private val status: Status,
    private val holder: StatusAdapterViewHolder
) : (View) -> Unit {

    override fun invoke(it: View) {
        // The copy keeps the callback's edits to var fields off the instance this row is bound to.
        adapter.callback.onClick(
            status.copy(),
            holder.absoluteAdapterPosition
        )
    }
}
