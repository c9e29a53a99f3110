/*
 * Request body for Gson with fixed stream settings: RTMP ingestion at 30fps and 720p, isReusable
 * false, and a title supplied by the caller.
 */
package com.daltanor.bianca.ui.streaming.strategy.model

import com.google.gson.annotations.SerializedName

/**
 * When no title is passed, the default title is used; only snippet reads this parameter.
 */
class StreamBody(title: String = "my_stream_title") {
    @SerializedName("contentDetails")
    val contentDetails = ContentDetails()

    @SerializedName("cdn")
    val cdn = Cdn()

    @SerializedName("snippet")
    val snippet = Snippet(title)

    /**
     * Each default can be overridden per instance, but StreamBody always builds Cdn with all
     * defaults.
     */
    inner class Cdn(
        @SerializedName("ingestionType")
        val ingestionType: String = "rtmp",
        @SerializedName("frameRate")
        val frameRate: String = "30fps",
        @SerializedName("resolution")
        val resolution: String = "720p"
    )

    inner class ContentDetails(
        @SerializedName("isReusable")
        val isReusable: Boolean = false
    )

    inner class Snippet(
        @SerializedName("title")
        val title: String
    )
}
