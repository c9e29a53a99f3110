/*
 * Shows install tracking through the foreground service's notification. Starting the service puts
 * it in the foreground with the pending notification. Each tracking update re-posts the
 * notification under the same id, replacing it with the app name and progress, and finishing hands
 * off to the service's finishService.
 */
package com.daltanor.bianca

import com.daltanor.bianca.common.extension.startForegroundCompat
import com.daltanor.bianca.model.TrackingInfo
import com.daltanor.bianca.repository.inter.IAppInstallRepository
import com.daltanor.bianca.util.notificationManager
import kotlinx.coroutines.CoroutineScope

internal class ForegroundServiceHelper(
    override val service: AppInstallTrackerForegroundService,
    repository: IAppInstallRepository,
    globalScope: CoroutineScope
) : AppInstallTrackerServiceHelper(service, repository, globalScope) {
    override fun finishService() {
        service.finishService()
    }

    override fun onStartService(appName: String) {
        service.startForegroundCompat(service.notificationId, service.createAppDownloadNotification(appName))
    }

    override fun onTrackingUpdated(trackingInfo: TrackingInfo) {
        service.notificationManager().notify(service.notificationId, service.createAppDownloadNotification(trackingInfo.appName, trackingInfo.lastProgress))
    }
}
