package com.example.downloader.ui.whatsapp.status.enums

/**
 * The three tabs of the status screen; it travels in a Bundle under "statusType".
 */
enum class StatusType {
    IMAGE,
    VIDEO,
    SAVED
}
