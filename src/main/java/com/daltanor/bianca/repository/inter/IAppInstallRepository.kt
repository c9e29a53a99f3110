/*
 * Declares the contract for package install events and tracking records, with a default that logs
 * the description of each stored tracking entry.
 */
package com.daltanor.bianca.repository.inter

import com.daltanor.bianca.PackageEvent
import com.daltanor.bianca.model.TrackingInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import timber.log.Timber

interface IAppInstallRepository {
    val packageEventFlow: Flow<PackageEvent>
    val trackingFlow: SharedFlow<TrackingInfo>

    suspend fun onPackageEvent(event: PackageEvent)
    suspend fun createTracking(trackingInfo: TrackingInfo)
    suspend fun updateTracking(trackingInfo: TrackingInfo)
    fun getAllTrackingInfos(): Map<String, TrackingInfo>
    fun clearTracking()

    fun printTrackingInfos(
        tag: String,
        printLn: (text: String) -> Unit = { Timber.tag(tag).v(it) },
    ) {
        // Walks the map from getAllTrackingInfos and ignores its keys; by default each line goes
        // to Timber at verbose level under the given tag.
        for (entry in getAllTrackingInfos().entries) {
            val (_, ti) = entry
            printLn("printTrackingInfos: ${ti.description}")
        }
    }
}
