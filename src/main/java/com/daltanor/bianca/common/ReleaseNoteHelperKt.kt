package com.daltanor.bianca.common

import com.daltanor.bianca.dfu.usb.model.ReleaseNotePerLocale

/**
 * An exact tag match returns at once; otherwise the last "en" note is used, or empty if there is
 * none.
 */
fun List<ReleaseNotePerLocale>.getLocalizedContent(): String {
    val urlLangCode = Locale.appLocale

    var matchedLang: String? = null

    forEach { note ->
        // The exact language match is more preferred than the English fallback
        if (note.locale == urlLangCode.languageTag) return note.content

        if (note.locale == "en") {
            matchedLang = note.content
        }
    }

    return matchedLang.orEmpty()
}
