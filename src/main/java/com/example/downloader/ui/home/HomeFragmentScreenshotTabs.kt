/*
 * Both helpers forward to updateTabAndStartTabsFragment, passing either a screenshot's absolute
 * path or an empty string.
 */
package com.example.downloader.ui.home

import java.io.File

internal suspend fun HomeFragment.updateTabWithScreenshot(file: File) {
    updateTabAndStartTabsFragment(file.absolutePath)
}

internal suspend fun HomeFragment.updateTabWithEmptyPath() {
    updateTabAndStartTabsFragment("")
}
