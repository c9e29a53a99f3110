/*
 * Gson model for a cancel reply: status fields plus an optional integer "cancel", null when
 * absent.
 */
package com.daltanor.bianca.neuron.api.model

import com.google.gson.annotations.SerializedName

data class CancelResult(
    @SerializedName("status_message") override val statusMessage: String?,
    @SerializedName("status_code") override val statusCode: String,
    @SerializedName("cancel") val cancel: Int?,
) : WithStatusCode
