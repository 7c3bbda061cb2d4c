/*
 * Mirrors FileDownloaded's fields and defaults without Parcelable support; createdAt defaults to
 * construction time in epoch milliseconds.
 */
package com.example.downloader.models

import androidx.annotation.Keep

@Keep
data class VideoFileData(
    var id : Int? = null,
    var title: String = "",
    var mimeType: String = "",
    var quality: String = "",
    var size: Long = 0,
    var website: String = "",
    var filePath: String = "",
    var createdAt: Long = System.currentTimeMillis(),
    var isPrivate: Boolean = false,
    var sourceType: String? = null
)
