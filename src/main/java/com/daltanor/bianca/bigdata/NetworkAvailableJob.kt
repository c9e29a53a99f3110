/*
 * When the network becomes available, refreshes the manager's public IP and region, then processes
 * the event queue.
 */
package com.daltanor.bianca.bigdata

import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.getRegion

internal class NetworkAvailableJob(private val manager: BigDataManager) {

    suspend fun run() {
        // The IP stays null when IP inclusion is off or when the lookup result holds no value.
        manager.ipAddress = if (manager.isIncludeIpAddress) {
            manager.publicIPAddressService.getPublicIPAddress().getOrNull()
        } else {
            null
        }

        manager.region = RemoteConfig.getInstance().getRegion()

        manager.processQueue("network_available")
    }
}
