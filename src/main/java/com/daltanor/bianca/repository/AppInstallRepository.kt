package com.daltanor.bianca.repository

import android.content.Context
import com.daltanor.bianca.PackageEvent
import com.daltanor.bianca.model.TrackingInfo
import com.daltanor.bianca.repository.inter.IAppInstallRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AppInstallRepository(appContext: Context) : IAppInstallRepository {

    /**
     * With no replay or buffer, emit suspends until every current subscriber receives the event,
     * and events sent with no subscriber are lost.
     */
    private val _packageEventFlow = MutableSharedFlow<PackageEvent>()
    override val packageEventFlow: Flow<PackageEvent> by lazy { _packageEventFlow.asSharedFlow() }

    private val _trackingFlow = MutableSharedFlow<TrackingInfo>()
    override val trackingFlow: SharedFlow<TrackingInfo> by lazy { _trackingFlow.asSharedFlow() }

    // k: appPackageName, v: trackingInfo
    private val allTrackingInfos = mutableMapOf<String, TrackingInfo>()

    override suspend fun onPackageEvent(event: PackageEvent) {
        _packageEventFlow.emit(event)
    }

    override suspend fun createTracking(trackingInfo: TrackingInfo) {
        // The map is written before emit, so collectors already see the entry in
        // getAllTrackingInfos.
        allTrackingInfos[trackingInfo.appPackageName] = trackingInfo
        _trackingFlow.emit(trackingInfo)
    }

    override suspend fun updateTracking(trackingInfo: TrackingInfo) {
        val prevTracking = allTrackingInfos[trackingInfo.appPackageName]

        // With no previous entry, the incoming info is stored as it is.
        val new = if(prevTracking?.isFinished() == true) {
            // A finished tracking is replaced rather than merged
            trackingInfo
        } else {
            prevTracking?.copy(trackingInfo) ?: trackingInfo
        }

        allTrackingInfos[trackingInfo.appPackageName] = new

        _trackingFlow.emit(new)
    }


    /**
     * Snapshot: later create, update or clear calls don't change the returned map.
     */
    override fun getAllTrackingInfos(): Map<String, TrackingInfo> {
        // return a copy of the map
        return allTrackingInfos.toMap()
    }

    /**
     * Nothing is emitted here, so collectors aren't told about the clear.
     */
    override fun clearTracking() {
        allTrackingInfos.clear()
    }
}
