/*
 * Returns the value whose key is a prefix of the default locale's language tag, otherwise the "en"
 * value.
 */
package com.daltanor.bianca.model.remoteconfig

import java.util.Locale

fun Map<String, String>.toLocalizedString(): String? {
    val languageTag = Locale.getDefault().toLanguageTag() ?: return null
    val key = keys.find { tag ->
        languageTag.startsWith(tag)
    } ?: return this["en"]
    return this[key] ?: this["en"]
}
