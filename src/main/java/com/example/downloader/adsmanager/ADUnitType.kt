package com.example.downloader.adsmanager

import androidx.annotation.Keep

/**
 * An ad placement: its AdMob unit id (a string resource), an optional Facebook one, the native
 * media aspect ratio, the AdChoices corner and which network is asked first.
 */
@Keep
interface ADUnitType {
    var adUnitIDAM: Int
    var adUnitIDFB: Int?
    var mediaAspectRatio: Int
    var adChoicesPlacement: Int
    var priority: AdsPriority
}
