/*
 * Gson model for an app list reply: status fields plus optional entries under "App".
 */
package com.daltanor.bianca.neuron.api.model

import com.google.gson.annotations.SerializedName

data class AppList(
    @SerializedName("status_message") override val statusMessage: String?,
    @SerializedName("status_code") override val statusCode: String,
    @SerializedName("App") val apps: List<App>?,
) : WithStatusCode
