/*
 * Contract for the app-wide media-projection helper: suspend hooks around starting a projection,
 * storing extras, checking whether a projection stopped, and registering listeners that receive
 * MediaProjectionEvent values.
 */
package com.daltanor.bianca.mediaprojection

import android.media.projection.MediaProjection
import android.os.Bundle
import com.daltanor.bianca.model.enums.PermissionType

interface IMediaProjectionHelper {
    suspend fun beforeStart(requestId: String, permissionType: PermissionType)
    suspend fun afterStart(permissionType: PermissionType, mediaProjection: MediaProjection)
    fun putExtra(mediaProjection: MediaProjection, extra: Bundle)
    fun isMediaProjectionStopped(mediaProjection: MediaProjection): Boolean
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    /**
     * onEvent suspends, so listeners may do asynchronous work.
     */
    interface Listener {
        suspend fun onEvent(event: MediaProjectionEvent)
    }
}
