package i7

import com.example.downloader.ui.language.model.Language

/**
 * The languages the app offers, by display name and locale code; the first is the default. Each
 * has its strings in res/values-<code>.
 */
object LanguageProvider {
    fun languages() = listOf(
        Language("English", "en"),
        Language("Français", "fr"),
        Language("Deutsch", "de"),
        Language("Español", "es"),
        Language("Português", "pt"),
        Language("Italiano", "it"),
    )
}
