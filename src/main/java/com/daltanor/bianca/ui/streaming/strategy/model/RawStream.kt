/*
 * Gson-mapped stream response that exposes an ingest URL and an optional error text built from its
 * code and message fields.
 */
package com.daltanor.bianca.ui.streaming.strategy.model

import com.google.gson.annotations.SerializedName

data class RawStream(
    @SerializedName("id")
    val id: String?,
    @SerializedName("cdn")
    val cdn: Cdn?,
    @SerializedName("code")
    private val code: Int? = null,
    @SerializedName("message")
    private val message: String? = null,
) : RawResponse {
    /**
     * Gives an empty string when cdn, its info or its url is null.
     */
    val rtmpUrl: String
        get() = cdn?.info?.url ?: ""

    /**
     * Null unless both code and message are present; code 403 with message "Forbidden" gives
     * "[403] Forbidden".
     */
    override val errorMessage: String?
        get() = if (code != null && message != null) "[$code] $message" else null
}
