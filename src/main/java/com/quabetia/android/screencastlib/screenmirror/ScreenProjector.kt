/*
 * Manages one process-wide MediaProjection that several features share, each identified by a bit
 * flag. onMediaProjectionResult caches a permission result and builds a projection from it.
 * requestMediaProjection either reuses the cached result or posts a notification and blocks for up
 * to 20 seconds on a semaphore that either the result or the notification callback releases.
 * Features set their bit with acquireMediaProjection and clear it with releaseMediaProjection;
 * once no bits remain, the projection is stopped. The live projection also supplies an audio
 * capture configuration and a mirrored virtual display.
 */
package com.quabetia.android.screencastlib.screenmirror

import android.content.Context
import android.hardware.display.DisplayManager
import android.media.AudioAttributes
import android.media.AudioPlaybackCaptureConfiguration
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.util.Log
import android.view.Surface

import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

class ScreenProjector {

    companion object {
        private const val TAG = "ScreenRecordPermissionHandler"
        const val REQUEST_MEDIA_PROJECTION = 9090
        const val REQUEST_STORAGE_PERMISSION = 9091
        const val REQUEST_RECORD_PERMISSION = 9092
        const val REQUEST_STREAMING_PERMISSION = 9093
        const val REQUEST_HAPTIC_PERMISSION = 9094

        private var sharedInstance: ScreenProjector? = null
        /**
         * The flags are distinct powers of two so they can be combined in activities; for example,
         * STREAM_CAST or SCREENSHOT gives 5.
         */
        const val ACTIVITY_NONE = 0
        const val ACTIVITY_STREAM_CAST = 1
        const val ACTIVITY_SCREEN_RECORD = 2
        const val ACTIVITY_SCREENSHOT = 4
        const val ACTIVITY_HAPTIC = 8
        const val ACTIVITY_CHROMA = 16


        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun getInstance(): ScreenProjector {
            if (sharedInstance == null) {
                sharedInstance = ScreenProjector()
            }
            return sharedInstance as ScreenProjector
        }
    }

    private val API_LEVEL34 = 34

    private val screenRecordPermissionHandler = ScreenRecordPermissionHandler()

    /**
     * Starts with no permits, so tryAcquire waits until something calls release.
     */
    private val semaphore: Semaphore = Semaphore(0)

    private var activities: Int = ACTIVITY_NONE

    private var mediaProjectionResult: MediaProjectionResult? = null
    private var mediaProjection: MediaProjection? = null
    /**
     * Stays true until a projection is obtained, and is set back to true by stopMediaProjection.
     */
    private var mediaProjectionStopped = true

    private fun stopMediaProjection() {
        mediaProjection?.stop()

        mediaProjectionStopped = true

        activities = ACTIVITY_NONE

        // Below API 34 the stopped projection and the cached result are both kept.
        // hasMediaProjection therefore still returns true, and the cached result can later be used
        // to build a new projection.
        if (Build.VERSION.SDK_INT >= API_LEVEL34) {
            mediaProjection = null
            mediaProjectionResult = null
        }
    }

    private fun renewMediaProjection(context: Context,
                                     result: MediaProjectionResult,
                                     onError: (Throwable) -> Unit
    ) {
        // A new projection is made only when no feature holds the current one and it has been
        // stopped; otherwise the existing projection is kept. If the result has no data, nothing
        // happens and onError is not called.
        if (activities == 0 && mediaProjectionStopped) {
            val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            result.data?.let { data ->
                try {
                    mediaProjection = manager.getMediaProjection(result.resultCode, data)
                    mediaProjectionStopped = false
                } catch (e: Exception) {
                    Log.e(TAG, "Request MediaProjection error: $e")
                    onError(e)
                }
            }
        }
    }

    val config: AudioPlaybackCaptureConfiguration?
        get() = if (mediaProjection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val config: AudioPlaybackCaptureConfiguration = AudioPlaybackCaptureConfiguration.Builder(mediaProjection!!)
                .addMatchingUsage(AudioAttributes.USAGE_GAME)
                .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                .build()

            config
        } else null

    fun hasMediaProjection(): Boolean {
        return if (Build.VERSION.SDK_INT >= API_LEVEL34) {
            // From API 34 a stopped projection no longer counts as available.
            mediaProjection != null && !mediaProjectionStopped
        } else {
            mediaProjection != null
        }
    }

    fun onMediaProjectionResult(context: Context,
                                result: MediaProjectionResult,
                                onError: (Throwable) -> Unit = {}) {
        // A result with null data is not cached, but the semaphore is still released, so a waiting
        // requestMediaProjection returns true.
        result.data?.let {
            mediaProjectionResult = result
            renewMediaProjection(context, result, onError)
        }
        semaphore.release()
    }

    fun releaseMediaProjection(activity: Int = ACTIVITY_NONE) {
        // Clears only the given bits; with activities at 5, releasing 1 leaves 4. The default
        // ACTIVITY_NONE clears nothing, so the projection stops only if no bits were set already.
        activities = activities and activity.inv()
        Log.d(TAG, "released media projection result:$activities")
        if (activities == ACTIVITY_NONE) {
            stopMediaProjection()
        }
    }

    fun renewMediaProjection(context: Context, onError: (Throwable) -> Unit = {}) {
        mediaProjectionResult?.let { result ->
            renewMediaProjection(context, result, onError)
        }
    }

    fun acquireMediaProjection(activity: Int): MediaProjection? {
        // Only records the caller's bit and does not create a projection, so the return value can
        // be null.
        activities = activities or activity
        Log.d(TAG, "request media projection result:$activities")
        return mediaProjection
    }

    @JvmOverloads
    fun requestMediaProjection(context: Context, onError: (Throwable) -> Unit = {}): Boolean {
        // With a cached result this returns true at once, without waiting and whether or not
        // renewal succeeded.
        mediaProjectionResult?.let { result ->
            renewMediaProjection(context, result, onError)
            return true
        }

        // Removes any leftover permits so an earlier release cannot satisfy this wait.
        semaphore.drainPermits()
        screenRecordPermissionHandler.sendScreenRecordNotification(context) {
            semaphore.release()
        }

        // Blocks the calling thread for up to 20000 ms. On timeout it returns false and removes
        // the posted notification.
        return semaphore.tryAcquire(20000, TimeUnit.MILLISECONDS).also { acquired ->
            if (!acquired) {
                screenRecordPermissionHandler.removeNotifications(context)
            }
        }
    }

    fun requestPermission(context: Context, requestCode: Int) {
        screenRecordPermissionHandler.requestPermission(context, requestCode)
    }

    fun setSurfaceOnVirtualDisplay(surface: Surface, width: Int, height: Int, dpi: Int) {
        // Does nothing when there is no projection. AUTO_MIRROR renders the mirrored display into
        // the given surface, and the returned VirtualDisplay is not kept.
        mediaProjection?.createVirtualDisplay("Sample Hub screenshot",
            width,
            height,
            dpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            surface,
            null,
            null);
    }
}
