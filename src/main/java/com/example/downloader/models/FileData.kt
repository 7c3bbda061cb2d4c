/*
 * Describes one download: its source, metadata, progress, speed, status and destination folder,
 * with a hand-written Parcelable so it can pass between Android components. writeToParcel and
 * createFromParcel must list the fields in the same order and with the same types. Adding or
 * reordering a field in one without the other shifts every later read. New records default to
 * status 2 and take createdAt from the moment they are built.
 */
package com.example.downloader.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class FileData(
    var id: Int? = null,
    var title: String = "",
    var mimeType: String = "",
    var quality: String = "",
    var url: String = "",
    var thumbnail: String = "",
    var website: String = "",
    var createdAt: Long = System.currentTimeMillis(),
    var percentage: Int = 0,
    var downloadedSize: Long = 0,
    var size: Long = 0,
    var status: Int = 2,
    var downloadSpeed: Long = 0,
    var downloadSpeedIncreased: Long = 0,
    var filePath: String = "",
) : Parcelable {

    /**
     * Zero, because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // a leading flag tells whether an id follows
        val fileId = id
        // For a nullable id, null writes just 0, while id 12 writes 1 and then 12.
        if (fileId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fileId)
        }
        // Every string field is non-null, which matches the non-null reads in createFromParcel.
        parcel.writeString(title)
        parcel.writeString(mimeType)
        parcel.writeString(quality)
        parcel.writeString(url)
        parcel.writeString(thumbnail)
        parcel.writeString(website)
        parcel.writeLong(createdAt)
        parcel.writeInt(percentage)
        parcel.writeLong(downloadedSize)
        parcel.writeLong(size)
        parcel.writeInt(status)
        parcel.writeLong(downloadSpeed)
        parcel.writeLong(downloadSpeedIncreased)
        parcel.writeString(filePath)
    }

    /**
     * Named CREATOR so Android finds the static field it needs to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<FileData> {
        override fun createFromParcel(parcel: Parcel): FileData {
            // Arguments are evaluated in order, so the flag is read before the id, mirroring
            // writeToParcel.
            return FileData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as the Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<FileData?> {
            return arrayOfNulls(size)
        }
    }
}
