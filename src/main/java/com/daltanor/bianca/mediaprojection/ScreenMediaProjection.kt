/*
 * Ties the generic projection flow to the screen permission type. It supplies the activity that
 * hosts the request, a Result that starts and stops the matching foreground service, and that
 * service. The activity builds a Result from the returned request data and forwards completion to
 * this object's onMediaProjectionActivityFinished. Start and stop both go through startCommand to
 * the same service class and differ only in the action string.
 */
package com.daltanor.bianca.mediaprojection

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.os.Bundle
import com.daltanor.bianca.model.enums.PermissionType
import dagger.hilt.android.AndroidEntryPoint

object ScreenMediaProjection : BaseMediaProjection(PermissionType.ScreenMediaProjection) {

    /**
     * Only the target activity class is set; requestId and screenCaptureIntent are not put into
     * the returned intent.
     */
    override fun createMediaProjectionActivityIntent(
        context: Context,
        requestId: String,
        screenCaptureIntent: Intent,
    ): Intent = Intent(context, MediaProjectionActivity::class.java)

    /**
     * Passes the request outcome to the base class and routes service start and stop to this
     * object's own service class.
     */
    class Result(
        requestId: String,
        requestCode: Int,
        resultCode: Int,
        data: Intent,
    ) : BaseResult(requestId, requestCode, resultCode, data) {

        override fun startMediaProjectionForegroundService(context: Context): com.daltanor.bianca.common.Result<Boolean> =
            MediaProjectionForegroundService.start(context)
        override fun stopMediaProjectionForegroundService(context: Context): com.daltanor.bianca.common.Result<Boolean> =
            MediaProjectionForegroundService.stop(context)
    }

    @AndroidEntryPoint
    class MediaProjectionActivity : Hilt_ScreenMediaProjection_MediaProjectionActivity() {
        override fun createResult(
            requestId: String,
            requestCode: Int,
            resultCode: Int,
            data: Intent,
        ): BaseResult = Result(
            requestId = requestId,
            requestCode = requestCode,
            resultCode = resultCode,
            data = data,
        )

        /**
         * Forwards to the singleton object rather than handling it in the activity instance, whose
         * lifetime ends when it finishes.
         */
        override fun onMediaProjectionActivityFinished(extras: Bundle, mediaProjection: MediaProjection?, error: Throwable?) {
            ScreenMediaProjection.onMediaProjectionActivityFinished(extras, mediaProjection, error)
        }
    }

    @AndroidEntryPoint
    class MediaProjectionForegroundService : Hilt_ScreenMediaProjection_MediaProjectionForegroundService() {
        companion object {
            /**
             * Each call returns startCommand's Result<Boolean> for the start or stop action sent
             * to this service class.
             */
            fun start(context: Context): com.daltanor.bianca.common.Result<Boolean> =
                BaseMediaProjectionForegroundService.startCommand(
                    context,
                    MediaProjectionForegroundService::class.java,
                    "action.mediaprojection.start"
                )
            fun stop(context: Context): com.daltanor.bianca.common.Result<Boolean> =
                BaseMediaProjectionForegroundService.startCommand(
                    context,
                    MediaProjectionForegroundService::class.java,
                    "action.mediaprojection.stop"
                )
        }
    }
}
