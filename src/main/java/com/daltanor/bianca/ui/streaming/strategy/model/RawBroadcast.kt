/*
 * Gson model of a broadcast-creation response holding the new id. Its private code and message are
 * combined by errorMessage.
 */
package com.daltanor.bianca.ui.streaming.strategy.model

import com.google.gson.annotations.SerializedName

data class RawBroadcast(
    @SerializedName("id")
    val id: String?,
    @SerializedName("code")
    private val code: Int? = null,
    @SerializedName("message")
    private val message: String? = null
) : RawResponse {
    /**
     * Uses the same rule as the bind result, so code 400 with message "bad" gives "[400] bad".
     * Otherwise the result is null.
     */
    override val errorMessage: String? get() {
        return if (code != null && message != null) "[$code] $message" else null
    }
}
