/*
 * Gson model of a bind response. It carries the status on success, plus a code and message that
 * are exposed only through errorMessage.
 */
package com.daltanor.bianca.ui.streaming.strategy.model

import com.google.gson.annotations.SerializedName

data class RawBindResult(
    @SerializedName("status")
    val status: BindResultStatus?,
    @SerializedName("code")
    private val code: Int? = null,
    @SerializedName("message")
    private val message: String? = null,
) : RawResponse {
    /**
     * Non-null only when both code and message are present, so code 403 with message "forbidden"
     * gives "[403] forbidden". If either is missing, the result is null.
     */
    override val errorMessage: String? get() {
        return if (code != null && message != null) "[$code] $message" else null
    }
}
