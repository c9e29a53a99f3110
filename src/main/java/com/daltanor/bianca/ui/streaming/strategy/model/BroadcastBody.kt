/*
 * Request body for creating a broadcast, which Gson serializes as status, contentDetails and
 * snippet objects. Status and contentDetails use their defaults, while the snippet is built from
 * the constructor arguments.
 */
package com.daltanor.bianca.ui.streaming.strategy.model

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BroadcastBody(title: String = "Live from Razer Nexus", startDateTime: Date = Date()){

    @SerializedName("status")
    val status = BroadcastBodyStatus()

    @SerializedName("contentDetails")
    val contentDetails = ContentDetails()

    @SerializedName("snippet")
    val snippet: Snippet

    init {
        // Formats in the device's default time zone with a numeric offset such as +0000, and uses
        // Locale.US so the output does not vary with the device locale.
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(startDateTime).also {
            snippet = Snippet(
                    title = title,
                    scheduledStartTime = it
            )
        }
    }
}
