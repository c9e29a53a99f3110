/*
 * Stops the screen cast of the ScreenRecording share type.
 */
package com.daltanor.bianca.record

internal suspend fun ScreenCastHelper.stopScreenRecording() {
    stopScreenCast(ScreenCastHelper.ShareScreenType.ScreenRecording)
}
