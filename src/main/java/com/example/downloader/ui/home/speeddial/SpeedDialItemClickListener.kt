/*
 * Forwards a click on a speed dial entry to the adapter's listener with that dial; both address
 * branches make the same call.
 */
package com.example.downloader.ui.home.speeddial

import android.view.View
import com.example.downloader.models.SpeedDial

internal class SpeedDialItemClickListener(
    private val dial: SpeedDial,
    private val holder: SpeedDialAdapter
) : (View) -> Unit {

    override fun invoke(p1: View) {
        if (dial.address == "") {

            holder.listener.invoke(dial)

        } else {
            holder.listener.invoke(dial)
        }
    }
}
