package com.example.downloader.ui.home

internal class SuggestionsUpdateCallback(
    val fragment: HomeFragment
) : (java.util.ArrayList<com.example.downloader.ui.utils.modals.SuggestionModal>) -> kotlin.Unit {
    /**
     * The whole list is replaced, so every row is rebound rather than diffed.
     */
    override fun invoke(p1: java.util.ArrayList<com.example.downloader.ui.utils.modals.SuggestionModal>) {
        fragment.suggestionsAdapter.suggestions = p1
        fragment.suggestionsAdapter.notifyDataSetChanged()
    }
}
