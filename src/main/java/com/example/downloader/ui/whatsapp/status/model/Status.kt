/*
 * Parcelable record of one status file, written and read field by field; writeToParcel and
 * createFromParcel must keep the same order: uri, name, path, isVideo, isDownloaded, date.
 */
package com.example.downloader.ui.whatsapp.status.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Status(
    var uri: String,
    val name: String,
    var path: String = "",
    var isVideo:Boolean = false,
    var isDownloaded:Boolean = false,
    val date: Long
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(uri)
        out.writeString(name)
        out.writeString(path)
        // Booleans travel as ints, 1 or 0, and are read back as true for any non-zero value.
        out.writeInt(if (isVideo) 1 else 0)
        out.writeInt(if (isDownloaded) 1 else 0)
        out.writeLong(date)
    }

    class Creator : Parcelable.Creator<Status> {
        /**
         * Each readString is asserted non-null, so a parcel holding a null string throws here.
         */
        override fun createFromParcel(parcel: Parcel) = Status(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<Status>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Status> = Creator()
    }
}
