package com.example.downloader.enums

/** Site of the open page; the order is fixed, callers switch on the ordinal. */
enum class Website { FACEBOOK, FACEBOOK_WATCH, INSTAGRAM, TWITTER, DAILYMOTION, VIMEO, PINTEREST, TIKTOK, LIKEE, OTHER }
