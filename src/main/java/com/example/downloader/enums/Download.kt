package com.example.downloader.enums

/** Intent actions of DownloadService, sent by name. */
enum class Download { START, RESUME }
