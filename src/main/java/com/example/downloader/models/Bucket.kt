/*
 * A mutable folder record holding path, name, item count, last-modified time and a selection flag.
 */
package com.example.downloader.models

import androidx.annotation.Keep

@Keep
data class Bucket(
    var path: String? = null,
    var folderName: String? = null,
    var totalCount: Int = 0,
    var lastModified: Long = 0,
    var isSelected: Boolean = false
)
