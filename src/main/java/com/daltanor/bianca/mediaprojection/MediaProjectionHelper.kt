/*
 * Broadcasts media projection lifecycle events (before start, after start, stop) to registered
 * listeners, and keeps per-projection state keyed by the projection's hashCode: a set of stopped
 * projections and an optional Bundle of extras. The expected order is beforeStart, then putExtra
 * to attach a Bundle, then afterStart. afterStart emits the event with that Bundle and registers a
 * stop callback. When the projection stops, it is marked stopped, listeners receive OnStop on the
 * main dispatcher, and the extras are then removed.
 */
package com.daltanor.bianca.mediaprojection

import android.media.projection.MediaProjection
import android.os.Bundle
import com.daltanor.bianca.di.globalSingletonEntryPoint
import com.daltanor.bianca.model.enums.PermissionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class MediaProjectionHelper : IMediaProjectionHelper {

    /**
     * Entries are only ever added here, so a stopped projection keeps reporting as stopped.
     */
    private val stoppedHashcodes = mutableSetOf<Int>()
    /**
     * Being a set, a listener added twice is registered once and removed with one call.
     */
    private val listeners = hashSetOf<IMediaProjectionHelper.Listener>()

    private val coroutineScope by lazy {
        globalSingletonEntryPoint().globalScope()
    }
    /**
     * Keyed by hashCode, so a second putExtra for the same projection replaces the earlier Bundle.
     */
    private val mediaProjectionExtras = mutableMapOf<Int, Bundle>()

    private fun clearExtra(mediaProjection: MediaProjection): Bundle? = mediaProjectionExtras.remove(mediaProjection.hashCode())

    private fun getExtra(mediaProjection: MediaProjection): Bundle? = mediaProjectionExtras[mediaProjection.hashCode()]

    override fun addListener(listener: IMediaProjectionHelper.Listener) {
        listeners.add(listener)
    }

    override suspend fun afterStart(permissionType: PermissionType, mediaProjection: MediaProjection) {
        // Listeners are iterated over a copy, so one may add or remove listeners inside onEvent
        // without breaking the loop.
        MediaProjectionEvent.AfterStart(
            permissionType = permissionType,
            mediaProjection = mediaProjection,
            extra = getExtra(mediaProjection),
        ).also { event ->
            listeners.toList().forEach { it.onEvent(event) }
        }
        mediaProjection.registerCallback(
            object : MediaProjection.Callback() {
                override fun onStop() {
                    super.onStop()
                    Timber.v("onStop: $permissionType stopped was called for $mediaProjection")
                    // Marked synchronously, before the launched notification, so
                    // isMediaProjectionStopped is already true when listeners receive OnStop.
                    stoppedHashcodes.add(mediaProjection.hashCode())
                    // Unregistering inside the callback makes it run at most once for this
                    // projection.
                    mediaProjection.unregisterCallback(this)
                    // Notify listeners of the stop, then drop the stored extras
                    coroutineScope.launch(Dispatchers.Main) {
                        MediaProjectionEvent.OnStop(
                            permissionType = permissionType,
                            mediaProjection = mediaProjection,
                            extra = getExtra(mediaProjection),
                        )
                            .also { event ->
                                listeners.toList().forEach { it.onEvent(event) }
                            }
                        // Cleared only after the OnStop event has read the extras, so listeners
                        // still get the Bundle; reversing the order would deliver null.
                        clearExtra(mediaProjection)
                    }
                }
            },
            null
        )
    }

    override suspend fun beforeStart(requestId: String, permissionType: PermissionType) {
        MediaProjectionEvent.BeforeStart(
            permissionType = permissionType,
            requestId = requestId,
        ).also { event ->
            listeners.toList().forEach { it.onEvent(event) }
        }
    }

    /**
     * Becomes true only once the onStop callback registered in afterStart has run.
     */
    override fun isMediaProjectionStopped(mediaProjection: MediaProjection): Boolean = stoppedHashcodes.contains(mediaProjection.hashCode())

    override fun putExtra(mediaProjection: MediaProjection, extra: Bundle) {
        mediaProjectionExtras[mediaProjection.hashCode()] = extra
    }

    override fun removeListener(listener: IMediaProjectionHelper.Listener) {
        listeners.remove(listener)
    }
}
