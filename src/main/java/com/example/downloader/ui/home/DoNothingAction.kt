/*
 * Shared no-argument callback that ignores its call and returns Unit.
 */
package com.example.downloader.ui.home

internal object DoNothingAction : () -> kotlin.Unit {
    override fun invoke() = Unit
}
