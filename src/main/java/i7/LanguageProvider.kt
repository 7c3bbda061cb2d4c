package i7

import com.example.downloader.ui.language.model.Language

/**
 * The languages the app offers, by display name and locale code; the first is the default.
 */
object LanguageProvider {
    fun languages() = listOf(
        Language("English", "en"),
        Language("Français", "fr"),
        Language("Deutsch", "de"),
        Language("Español", "es"),
        Language("Português", "pt"),
        Language("Italiano", "it"),
        Language("Русский", "ru"),
        Language("Türkçe", "tr"),
        Language("العربية", "ar"),
        Language("हिन्दी", "hi"),
        Language("Bahasa Indonesia", "in"),
        Language("日本語", "ja"),
        Language("한국어", "ko"),
        Language("中文", "zh"),
    )
}
