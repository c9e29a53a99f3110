/*
 * Reports install tracking progress with toasts for the basic service, which has no notification.
 * It remembers the latest tracking info so that, after the service is finished, it can check
 * whether that package ended up installed.
 */
package com.daltanor.bianca

import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.model.TrackingInfo
import com.daltanor.bianca.repository.inter.IAppInstallRepository
import com.daltanor.bianca.util.isAppInstalled
import com.daltanor.bianca.util.now
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs
import kotlin.math.roundToInt

internal class BasicServiceHelper(
    override val service: AppInstallTrackerBasicService,
    repository: IAppInstallRepository,
    globalScope: CoroutineScope
) : AppInstallTrackerServiceHelper(service, repository, globalScope) {
    private var lastTrackingInfo: TrackingInfo? = null
    private var lastProgressUpdatedAt = 0L

    /**
     * The done toast appears only if at least one update arrived and its package is now installed.
     */
    override fun finishService() {
        service.finishService()
        lastTrackingInfo?.appPackageName?.let { appPackageName ->
            if (service.isAppInstalled(appPackageName)) {
                service.toast(service.getString(R.string.done))
            }
        }
    }

    override fun onStartService(appName: String) {
        service.toast(service.getString(R.string.pending_download))
    }

    override fun onTrackingUpdated(trackingInfo: TrackingInfo) {
        lastTrackingInfo = trackingInfo
        // Converts the 0..1 fraction to a whole percent: 0.456 becomes 46, and values such as 1.2
        // or -0.1 are clamped to 100 or 0.
        val outOf100 = (trackingInfo.lastProgress * 100).roundToInt().coerceIn(0, 100)
        // Throttle the progress toasts
        if (abs(now() - lastProgressUpdatedAt) >= 2000) {
            lastProgressUpdatedAt = now()
            service.toast(service.getString(R.string.downloading) + " " + outOf100 + "%")
        }
    }
}
