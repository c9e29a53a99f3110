/*
 * Wires the haptics permission type into the shared media-projection flow through a singleton, a
 * Hilt-injected activity and a foreground service. The singleton supplies the intent that opens
 * the activity. The activity wraps the capture outcome in a Result and passes its finish callback
 * back to the singleton. Result then starts or stops the foreground service through the service's
 * companion helpers.
 */
package com.daltanor.bianca.mediaprojection

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.os.Bundle
import com.daltanor.bianca.R
import com.daltanor.bianca.model.enums.PermissionType
import dagger.hilt.android.AndroidEntryPoint

/**
 * A single object, so the activity reaches this same instance when it forwards its finish
 * callback.
 */
internal object HapticsMediaProjection : BaseMediaProjection(
    PermissionType.HapticsMediaProjection,
) {

    /**
     * Returns an explicit intent for the nested activity below, with no extras added here.
     */
    override fun createMediaProjectionActivityIntent(context: Context, requestId: String, screenCaptureIntent: Intent): Intent {
        return Intent(context, MediaProjectionActivity::class.java)
    }

    @AndroidEntryPoint
    class MediaProjectionActivity : Hilt_HapticsMediaProjection_MediaProjectionActivity() {

        /**
         * Builds this file's Result subclass, so the base activity's result carries the haptics
         * service start and stop behaviour.
         */
        override fun createResult(
            requestId: String,
            requestCode: Int,
            resultCode: Int,
            data: Intent,
        ): BaseResult {
            return Result(requestId, requestCode, resultCode, data)
        }

        override fun onMediaProjectionActivityFinished(
            extras: Bundle,
            mediaProjection: MediaProjection?,
            error: Throwable?
        ) {
            // Forward to the projection singleton, not to this activity's own override
            HapticsMediaProjection.onMediaProjectionActivityFinished(extras, mediaProjection, error)
        }
    }

    class Result(
        requestId: String,
        requestCode: Int,
        resultCode: Int,
        data: Intent,
    ) : BaseResult(requestId, requestCode, resultCode, data) {

        override fun startMediaProjectionForegroundService(context: Context): com.daltanor.bianca.common.Result<Boolean> {
            return MediaProjectionForegroundService.start(context)
        }

        override fun stopMediaProjectionForegroundService(context: Context): com.daltanor.bianca.common.Result<Boolean> {
            return MediaProjectionForegroundService.stop(context)
        }
    }

    @AndroidEntryPoint
    class MediaProjectionForegroundService : Hilt_HapticsMediaProjection_MediaProjectionForegroundService() {

        companion object {
            /**
             * Start and stop both go through startCommand and differ only in the action string,
             * which the service must use to tell them apart.
             */
            fun start(context: Context): com.daltanor.bianca.common.Result<Boolean> {
                return startCommand(context, MediaProjectionForegroundService::class.java, "action.mediaprojection.start")
            }

            fun stop(context: Context): com.daltanor.bianca.common.Result<Boolean> {
                return startCommand(context, MediaProjectionForegroundService::class.java, "action.mediaprojection.stop")
            }
        }

        override fun getDefaultForegroundNotificationTitle(): String {
            return getString(R.string.sensa_haptics_active_for_multiple_devices)
        }

    }

}
