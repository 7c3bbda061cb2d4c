package com.example.downloader.dialogs.bookmarks

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Kept from shrinking; travels between sheets as the parcelable "bookmark" result.
 */
@Keep
@Parcelize
data class Bookmark(
    var id : Int? = null,
    var title: String = "",
    var url: String = "",
    var logoUrl: String = "",
) : Parcelable
