/*
 * Pairs an icon value, display name and base URL for one search engine.
 */
package com.example.downloader.models

import androidx.annotation.Keep

@Keep
data class SearchEngine(
    val icon: Int,
    val name: String,
    val baseUrl: String
)
