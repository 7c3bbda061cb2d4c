/*
 * Speed-dial entry whose date defaults to its creation time in milliseconds.
 */
package com.example.downloader.models

import androidx.annotation.Keep

@Keep
data class SpeedDial(var name: String, var address: String, var date: Long = System.currentTimeMillis())
