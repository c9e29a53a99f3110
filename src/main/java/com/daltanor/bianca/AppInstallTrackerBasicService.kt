/*
 * Runs install tracking as a plain started service with no notification, handing its lifecycle
 * callbacks to BasicServiceHelper. Callers go through the companion: trackInstall starts the
 * service with the package and app name as extras, and stopTracking sends the stop action only
 * when the service is already running. The helper drives the work and calls finishService, which
 * clears the repository's tracking state and then stops the service.
 */
package com.daltanor.bianca

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.os.bundleOf
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.isServiceRunning
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.repository.inter.IAppInstallRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

@AndroidEntryPoint
class AppInstallTrackerBasicService : Hilt_AppInstallTrackerBasicService() {
    @Inject
    lateinit var appInstallingRepository: IAppInstallRepository

    @Inject
    @GlobalCoroutineScope
    lateinit var globalScope: CoroutineScope

    /**
     * Lazy so the helper is first built in onCreate, after super.onCreate has let Hilt inject the
     * repository and scope it needs.
     */
    private val helper by lazy { BasicServiceHelper(this, appInstallingRepository, globalScope) }

    companion object {
        fun stopTracking(context: Context) {
            if (context.isServiceRunning(AppInstallTrackerBasicService::class.java)) {
                // The stop action goes to this basic service class through the foreground service
                // companion's startCommand.
                AppInstallTrackerForegroundService.startCommand(context, AppInstallTrackerBasicService::class.java, AppInstallTrackerService.ACTION_STOP_TRACK)
            }
        }

        /**
         * Success only means the start request reached the platform. An exception from
         * startService, such as the platform refusing a background start, comes back as
         * Result.Error instead of being thrown.
         */
        fun trackInstall(context: Context, appPackageName: String, appName: String): Result<Boolean> {
            try {
                val intent = Intent(context, AppInstallTrackerBasicService::class.java).apply {
                    action = AppInstallTrackerService.ACTION_TRACK_INSTALL
                    putExtras(bundleOf(
                        AppInstallTrackerService.EXTRA_APP_PACKAGE_NAME to appPackageName,
                        AppInstallTrackerService.EXTRA_APP_NAME to appName
                    ))
                }
                context.startService(intent)
            } catch (e: Exception) {
                return Result.Error(e)
            }
            return Result.Success(true)
        }
    }

    override fun onCreate() {
        // A failure while injecting or creating the helper is logged, and the service stops itself
        // instead of crashing the process.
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
            // A failure to clear is only logged, so stopSelf still runs.
            appInstallingRepository.clearTracking()
        } catch (e: Throwable) {
            Timber.w(e)
        }
        stopSelf()
    }
}
