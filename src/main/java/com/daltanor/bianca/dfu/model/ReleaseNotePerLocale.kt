/*
 * Holds one locale's release-note text; a missing locale key falls back to "en".
 */
package com.daltanor.bianca.dfu.model

import com.google.gson.annotations.SerializedName

class ReleaseNotePerLocale(
    @SerializedName("locale") val locale: String = "en",
    @SerializedName("content") val content: String = ""
)
