/*
 * Holds one version's release notes as parsed by Gson; every parameter has a default, so Kotlin
 * generates a no-argument constructor.
 */
package com.daltanor.bianca.dfu.model

import com.google.gson.annotations.SerializedName

class ReleaseNote(
    @SerializedName("version") val version: String = "",
    @SerializedName("localized_release_notes") val localizedReleaseNotes: List<ReleaseNotePerLocale> = listOf()
)
