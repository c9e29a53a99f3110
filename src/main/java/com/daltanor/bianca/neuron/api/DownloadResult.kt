/*
 * Pairs an app with the outcome of its download and exposes that app's identifiers directly.
 */
package com.daltanor.bianca.neuron.api

import com.daltanor.bianca.model.database.entities.PcApp

data class DownloadResult(
    val pcApp: PcApp,
    val result: Result<Long>
) {
    val appId: Int get() = pcApp.appId
    val serverId: String get() = pcApp.computerUuid
}
