/*
 * An immutable icon-and-title pair; @Keep protects it from code shrinking.
 */
package com.example.downloader.models

import androidx.annotation.Keep

@Keep
data class BottomDialogOptions(val icon: Int, val title: String)
