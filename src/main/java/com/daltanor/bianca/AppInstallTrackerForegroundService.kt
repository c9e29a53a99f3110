/*
 * Runs install tracking as a foreground service whose notification shows download progress,
 * handing lifecycle work to ForegroundServiceHelper. Its companion starts it with the track or
 * stop action through startCommand from BaseForegroundServiceCompanion, and trackInstall returns
 * whatever Result that call gives. The helper decides when to show and update the notification and
 * when to call finishService, which clears tracking, drops the notification and stops the service.
 */
package com.daltanor.bianca

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.lifecycle.LifecycleObserver
import com.daltanor.bianca.common.BaseForegroundServiceCompanion
import com.daltanor.bianca.common.NexusNotificationIds
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.isServiceRunning
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.repository.inter.IAppInstallRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

@AndroidEntryPoint
class AppInstallTrackerForegroundService : Hilt_AppInstallTrackerForegroundService(false), LifecycleObserver {
    @Inject
    lateinit var appInstallingRepository: IAppInstallRepository

    @Inject
    @GlobalCoroutineScope
    lateinit var globalScope: CoroutineScope

    /**
     * Lazy so it is built during onCreate, once super.onCreate has injected the repository and
     * scope.
     */
    private val helper by lazy { ForegroundServiceHelper(this, appInstallingRepository, globalScope) }

    /**
     * The connected-device type only exists from Android Q; older versions get null.
     */
    override val foregroundServiceType: Int? = if (isAboveOrEqual(Build.VERSION_CODES.Q)) ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE else null
    override val validBroadcastActions: Set<String> = emptySet()
    override fun onReceive(intent: Intent) {}
    /**
     * Progress is null here, so this notification carries the pending-download text.
     */
    override fun getForegroundNotification(): Pair<Int, Notification> = notificationId to createAppDownloadNotification("")

    companion object : BaseForegroundServiceCompanion {
        // These strings match the ones in AppInstallTrackerService, so intents built against
        // either object carry the same action and extra keys.
        const val ACTION_TRACK_INSTALL = "ACTION_TRACK_INSTALL"
        const val ACTION_STOP_TRACK = "ACTION_STOP_TRACK"

        const val EXTRA_APP_PACKAGE_NAME = "EXTRA_APP_PACKAGE_NAME"
        const val EXTRA_APP_NAME = "EXTRA_APP_NAME"

        // Checking first avoids starting a stopped service just to tell it to stop.
        fun stopTracking(context: Context) {
            if (context.isServiceRunning(AppInstallTrackerForegroundService::class.java)) {
                startCommand(context, AppInstallTrackerForegroundService::class.java, ACTION_STOP_TRACK)
            }
        }

        fun trackInstall(context: Context, appPackageName: String, appName: String): Result<Boolean> = startCommand(context, AppInstallTrackerForegroundService::class.java, ACTION_TRACK_INSTALL,
            EXTRA_APP_PACKAGE_NAME to appPackageName,
            EXTRA_APP_NAME to appName
        )
    }

    internal val notificationId = NexusNotificationIds.APP_INSTALL_TRACKER_FOREGROUND_SERVICE_NOTIFICATION_ID
    internal fun createAppDownloadNotification(appName: String, progress: Float? = null): Notification {
        // Only whether progress is null picks the text. Null gives pending, and any value, even
        // 0f, gives downloading; the value itself is passed on to createForegroundNotification.
        val text = when (progress) {
            null -> getString(R.string.pending_download)
            else -> getString(R.string.downloading)
        }
        return ForegroundServiceViewUtil.createForegroundNotification(this, text, true, progress, 2)
    }

    override fun onCreate() {
        try {
            super.onCreate()
            helper.onCreate()
        } catch (e: Throwable) {
            logAndRecordException(e)
            stopSelf()
        }
    }

    override fun onDestroy() {
        helper.onDestroy()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        return helper.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    internal fun finishService() {
        try {
            // If clearTracking throws, stopForeground is skipped, but stopSelf below still runs.
            // stopForeground(true) also removes the notification.
            appInstallingRepository.clearTracking()
            stopForeground(true)
        } catch (e: Throwable) {
            Timber.w(e)
        }
        stopSelf()
    }
}
