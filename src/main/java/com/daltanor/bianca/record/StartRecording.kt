/*
 * Starts recording to tempRecordPath, yielding null when no streamer exists.
 */
package com.daltanor.bianca.record

internal fun ScreenCastHelper.startRecording(): Boolean? =
    quabetiaStreamer?.startRecord(tempRecordPath)
