/*
 * Adds a remote device report and an encoder setup Job to interhaptics support.
 */
package com.daltanor.bianca.model.device.interfaces

import kotlinx.coroutines.Job

interface BleInterhapticSupported: InterhapticsSupported {
    val remoteDeviceReport: String?
    fun setupInterhapticsEncoder(): Job
}
