/*
 * Turns a raw edition byte from the device into a DeviceEdition.
 */
package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.model.device.DeviceEdition

interface DeviceEidProvider {
    fun decodeEdition(raw: Byte): DeviceEdition
}
