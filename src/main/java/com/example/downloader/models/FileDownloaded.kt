/*
 * Holds the record of one downloaded file and makes it Parcelable so Android can pass it between
 * components. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in that same order, so any field change must be made in both.
 */
package com.example.downloader.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class FileDownloaded(
    var id: Int? = null,
    var title: String = "",
    var mimeType: String = "",
    var quality: String = "",
    var size: Long = 0,
    var website: String = "",
    var filePath: String = "",
    var createdAt: Long = System.currentTimeMillis(),
    var isPrivate: Boolean = false,
    var sourceType: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        // A leading flag marks whether an id follows
        val id = id
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(title)
        out.writeString(mimeType)
        out.writeString(quality)
        out.writeLong(size)
        out.writeString(website)
        out.writeString(filePath)
        out.writeLong(createdAt)
        out.writeInt(if (isPrivate) 1 else 0)
        out.writeString(sourceType)
    }

    companion object CREATOR : Parcelable.Creator<FileDownloaded> {
        override fun createFromParcel(parcel: android.os.Parcel): FileDownloaded {
            // Reads in writeToParcel's exact order. The first int decides whether the next int is
            // the id. The !! reads are safe only because those non-null String fields are always
            // written non-null. sourceType may come back null.
            return FileDownloaded(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FileDownloaded?> {
            return arrayOfNulls(size)
        }
    }
}
