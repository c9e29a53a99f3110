package com.daltanor.bianca.common

enum class Locale(
    val languageTag: String,
    val language: String,
    val country: String = ""
) {
    English("en", "en", "US"),
    Danish("da", "da", "DK"),
    German("de", "de"),
    Spanish("es", "es"),
    French("fr", "fr"),
    Italian("it", "it"),
    Japanese("ja", "ja"),
    Korean("ko", "ko"),
    Portuguese("pt", "pt"),
    Russian("ru", "ru"),
    Swedish("sv", "sv"),
    SimplifiedChinese("zh-Hans", "zh", "CN"),
    TraditionalChinese("zh-Hant", "zh", "TW");

    companion object {
        const val DEFAULT = "en"

        /**
         * Tags are matched by prefix in declaration order. For example, "en-GB" gives English and
         * "zh-Hans-CN" gives SimplifiedChinese.
         */
        val appLocale: Locale get() {
            val currentLanguageTag = java.util.Locale.getDefault().toLanguageTag()
            // We try to find locale that matches the current device language's tags
            values().forEach {
                if (currentLanguageTag.startsWith(it.languageTag)) {
                    return it
                }
            }
            // A tag like "zh-CN" has no script and matches neither Chinese tag above.
            val currentLocale = java.util.Locale.getDefault()
            // Chinese without a matching script tag: simplified for China, traditional otherwise
            if (SimplifiedChinese.language == currentLocale.language) {
                return if (currentLocale.country == SimplifiedChinese.country) {
                    SimplifiedChinese
                } else {
                    TraditionalChinese
                }
            }
            // Fall back to English
            return English
        }

    }
}
