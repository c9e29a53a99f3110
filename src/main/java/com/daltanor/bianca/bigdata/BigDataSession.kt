/*
 * Temporary credentials from the session endpoint, mapped from its JSON field names. Each field
 * may be null, and KinesisHelper rejects any missing one.
 */
package com.daltanor.bianca.bigdata

import com.google.gson.annotations.SerializedName

data class BigDataSession(
    @SerializedName("AccessKeyId")
    val accessKeyId: String?,
    @SerializedName("SecretAccessKey")
    val secretAccessKey: String?,
    @SerializedName("SessionToken")
    val sessionToken: String?,
)
