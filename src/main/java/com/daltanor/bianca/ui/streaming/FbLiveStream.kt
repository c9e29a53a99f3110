/*
 * Gson model for a live-stream response, with JSON keys mapped to the annotated properties. The
 * setters are private, so outside code can only read the values. Any key missing from the JSON
 * leaves its property null, and the secondary URL lists are untyped.
 */
package com.daltanor.bianca.ui.streaming

import com.google.gson.annotations.SerializedName

class FbLiveStream {
    @SerializedName("secure_stream_url")
    var secureStreamUrl: String? = null
        private set

    @SerializedName("secure_stream_secondary_urls")
    var secureStreamSecondaryUrls: List<Any>? = null
        private set

    @SerializedName("stream_url")
    var streamUrl: String? = null
        private set

    @SerializedName("stream_secondary_urls")
    var streamSecondaryUrls: List<Any>? = null
        private set

    @SerializedName("id")
    var id: String? = null
        private set
}
