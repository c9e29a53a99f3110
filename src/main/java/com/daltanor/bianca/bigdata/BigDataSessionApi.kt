/*
 * Request and response shapes for the session endpoint. The uuid is sent as JSON, and the
 * credentials arrive nested under body.
 */
package com.daltanor.bianca.bigdata

import com.google.gson.annotations.SerializedName

interface BigDataSessionApi {
    data class Request(
        @SerializedName("uuid")
        val razerUuid: String,
    )

    data class Response(
        @SerializedName("body")
        val body: BigDataSession?,
    )
}
