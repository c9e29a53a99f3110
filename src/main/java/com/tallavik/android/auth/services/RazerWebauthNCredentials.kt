/*
 * Holds the tokens and uuid from a WebAuthn exchange, plus the raw server response, so they can be
 * passed between Android components as a Parcelable. The same object can also be turned into JSON
 * or a short log string. Only accessToken may be null, and the parcel read and write must keep the
 * same field order.
 */
package com.tallavik.android.auth.services

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

data class RazerWebauthNCredentials(
    val accessToken: String?,
    val otpToken: String,
    val uuid: String,
    val otp_token_enc: String,
    val rawRespnse: String
) : Parcelable {
    /**
     * rawRespnse is not included. Android's JSONObject.put removes the key when the value is null,
     * so a null accessToken gives JSON with no accessToken key.
     */
    @Throws(JSONException::class)
    fun toJsonString(): String {
        return JSONObject().apply {
            put("accessToken", accessToken)
            put("otpToken", otpToken)
            put("uuid", uuid)
            put("otp_token_enc", otp_token_enc)
        }.toString()
    }

    /**
     * otp_token_enc and rawRespnse are left out of this string.
     */
    override fun toString(): String {
        return "accessToken:$accessToken, otpToken:$otpToken, uuid:$uuid"
    }

    /**
     * 0 means the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * These five writes must stay in the same order as the reads in createFromParcel, because a
     * Parcel is read back by position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(accessToken)
            writeString(otpToken)
            writeString(uuid)
            writeString(otp_token_enc)
            writeString(rawRespnse)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RazerWebauthNCredentials> =
            object : Parcelable.Creator<RazerWebauthNCredentials> {
                // The arguments are read positionally in write order. Every field except the first
                // has !!, so a parcel holding a null in any of the last four throws
                // NullPointerException.
                override fun createFromParcel(parcel: Parcel): RazerWebauthNCredentials {
                    return RazerWebauthNCredentials(
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                // Required by Parcelable.Creator for unmarshalling arrays; the slots start null.
                override fun newArray(size: Int): Array<RazerWebauthNCredentials?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
