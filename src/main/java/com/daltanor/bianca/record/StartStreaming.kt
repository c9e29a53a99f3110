/*
 * Publishes to the given RTMP URL, then logs the streamer's hash and publishing state. Without a
 * streamer, both logged values are null.
 */
package com.daltanor.bianca.record

import timber.log.Timber

internal fun ScreenCastHelper.startStreaming(rtmpUrl: String) {
    quabetiaStreamer?.startPublish(rtmpUrl)

    Timber.d(
        "startStreaming: streamer=${quabetiaStreamer?.hashCode()} " +
                "isPublishing=${quabetiaStreamer?.isPublishing} url=$rtmpUrl"
    )
}
