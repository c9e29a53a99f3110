/*
 * Gson-mapped genre entry listing its games as plain strings; missing JSON keys leave fields null.
 */
package com.daltanor.bianca.model.api

import com.google.gson.annotations.SerializedName

data class RemoteGenre(
    @SerializedName("gid") val gid: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("games") val games: List<String>? = null,
    @SerializedName("platform") val platform: String? = null
)
