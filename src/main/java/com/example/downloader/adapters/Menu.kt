/*
 * Holds a title and an icon as two Int values, kept by @Keep.
 */
package com.example.downloader.adapters

import androidx.annotation.Keep

@Keep
data class Menu(val title: Int, val icon: Int) {
}
