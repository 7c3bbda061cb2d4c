/*
 * Holds one tab's page address, logo and thumbnail paths, and its selected and incognito flags,
 * and writes them into a Parcel in a fixed field order; anything that reads the Parcel back has to
 * take the fields in exactly that order.
 */
package com.example.downloader.ui.tabs

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import parcels.TabCreator

@Keep
data class Tab(
    val id: Int? = null,
    var pageUrl: String = "about:blank",
    var pageLogoUrl: String = "",
    var isSelected: Boolean = false,
    var thumbnailPath: String = "",
    var isIncognito: Boolean = false
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A presence flag precedes the id; a missing id is written as a single 0
        val id = id
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(pageUrl)
        out.writeString(pageLogoUrl)
        // Booleans are written as ints, 1 for true and 0 for false.
        out.writeInt(if (isSelected) 1 else 0)
        out.writeString(thumbnailPath)
        out.writeInt(if (isIncognito) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Tab> = TabCreator(11)

    }

}
