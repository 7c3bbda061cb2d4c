package com.example.downloader.enums

/** What the button at the end of the search bar does now (kept as the view's tag). */
enum class SearchButton { MIC, DELETE, STOP, RELOAD }
