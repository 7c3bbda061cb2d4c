/*
 * Swaps a new suggestion list into the fragment's adapter and refreshes every row, since the whole
 * list is replaced.
 */
package com.example.downloader.ui.home

internal class SuggestionsUpdateCallback(
    val fragment: HomeFragment
) : (java.util.ArrayList<String>) -> kotlin.Unit {
    override fun invoke(p1: java.util.ArrayList<String>) {
        fragment.suggestionsAdapter.suggestions = p1
        fragment.suggestionsAdapter.notifyDataSetChanged()
    }
}
