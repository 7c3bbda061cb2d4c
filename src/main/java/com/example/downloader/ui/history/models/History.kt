/*
 * Plain record of one history entry, with id defaulting to null.
 */
package com.example.downloader.ui.history.models

import androidx.annotation.Keep

@Keep
data class History(
     var id: Int? = null,
     var title: String = "",
     var link: String = "",
     var logo: String = "",
)
