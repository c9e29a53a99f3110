/*
 * Models a device pairing reply that Gson fills from snake-case JSON keys, sharing its status
 * through WithStatusCode. The certificate, challenge response and secret stay as hex strings, and
 * the byte-array properties below decode them on demand.
 */
package com.daltanor.bianca.neuron.api.model

import com.google.gson.annotations.SerializedName
import com.daltanor.bianca.util.hexToByteArray

/**
Represents the data for a device pairing response.
 */
data class PairStatus(
    @field:SerializedName("status_message")
    override val statusMessage: String?,
    @field:SerializedName("status_code")
    override val statusCode: String,
    @field:SerializedName("paired")
    val paired: String?,
    @field:SerializedName("plaincert")
    val plainCert: String?,
    @field:SerializedName("challengeresponse")
    val challengeResponse: String?,
    @field:SerializedName("pairingsecret")
    val pairingSecret: String?
) : WithStatusCode {
    /**
     * Each of these is decoded again on every read and is null when its field was absent.
     */
    val plainCertByteArray: ByteArray? get() = plainCert?.hexToByteArray()
    val challengeResponseByteArray: ByteArray? get() = challengeResponse?.hexToByteArray()
    val pairingSecretByteArray: ByteArray? get() = pairingSecret?.hexToByteArray()
}
