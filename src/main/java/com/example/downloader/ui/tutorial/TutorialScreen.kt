/*
 * Holds one tutorial page (image resource id, title, description) and implements Parcelable by
 * hand, so pages can be passed in a Bundle.
 */
package com.example.downloader.ui.tutorial

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keeps the class and its members from being stripped by code shrinking.
 */
@Keep
data class TutorialScreen(
    val imageId: Int,
    val title: String,
    val description: String
) : Parcelable {
    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    // CREATOR reads the fields back in this order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(imageId)
        out.writeString(title)
        out.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<TutorialScreen> {
        /**
         * The non-null assertions throw if a string comes back null.
         */
        override fun createFromParcel(parcel: Parcel) =
            TutorialScreen(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<TutorialScreen>(size)
    }
}
