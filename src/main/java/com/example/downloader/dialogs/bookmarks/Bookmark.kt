/*
 * Holds one bookmark and flattens it into a Parcel so it can travel in a Bundle; CREATOR rebuilds
 * it by reading the fields back in the order they were written.
 */
package com.example.downloader.dialogs.bookmarks

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Bookmark(
    var id : Int? = null,
    var title: String = "",
    var url: String = "",
    var logoUrl: String = "",
) : Parcelable {
    override fun describeContents() = 0

    // A presence flag precedes the id; CREATOR reads the fields back in this order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The property is copied to a local because a var property cannot be smart-cast to Int
        // after the null check.
        val id = id
        if (id == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(id) }
        out.writeString(title)
        out.writeString(url)
        out.writeString(logoUrl)
    }

    companion object CREATOR : Parcelable.Creator<Bookmark> {
        /**
         * Each string read is asserted non-null, so a null string in the parcel throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = Bookmark(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Bookmark>(size)
    }
}
