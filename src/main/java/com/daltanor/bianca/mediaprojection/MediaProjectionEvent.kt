/*
 * Lifecycle events passed to helper listeners: a request about to start, a projection that
 * started, and one that stopped. Each event is tagged with its permission type.
 */
package com.daltanor.bianca.mediaprojection

import android.media.projection.MediaProjection
import android.os.Bundle
import com.daltanor.bianca.model.enums.PermissionType

/**
 * mediaProjection is null only for BeforeStart, since no projection exists yet. AfterStart and
 * OnStop always carry one.
 */
sealed class MediaProjectionEvent(val mediaProjection: MediaProjection?) {
    class BeforeStart(
        val permissionType: PermissionType,
        val requestId: String,
    ) : MediaProjectionEvent(null)

    class AfterStart(
        val permissionType: PermissionType,
        mediaProjection: MediaProjection,
        val extra: Bundle?,
    ) : MediaProjectionEvent(mediaProjection)

    class OnStop(
        val permissionType: PermissionType,
        mediaProjection: MediaProjection,
        val extra: Bundle?
    ) : MediaProjectionEvent(mediaProjection)
}
