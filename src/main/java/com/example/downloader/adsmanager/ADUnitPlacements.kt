/*
 * Enumerates two ad placements as ADUnitType values; each takes an Int from R.string and defaults
 * to no second unit ID, aspect ratio 2, choices placement 1 and ADMOB priority.
 */
package com.example.downloader.adsmanager

import androidx.annotation.Keep

import video.downloader.allvideodownloader.videosaver.R

@Keep
enum class ADUnitPlacements(override var adUnitIDAM: Int, override var adUnitIDFB: Int?=null , override var mediaAspectRatio: Int = 2 , override var adChoicesPlacement: Int = 1 , override var priority: AdsPriority= AdsPriority.ADMOB) :ADUnitType {
    /**
     * Only NATIVE_AD overrides a default, setting mediaAspectRatio to 0.
     */
    NATIVE_AD(R.string.ad_native , mediaAspectRatio = 0) ,
    INTER_AD(R.string.ad_inter),
}
