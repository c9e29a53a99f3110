/*
 * Lists which device polling periods are supported, kept separately for Windows and Android hosts.
 */
package com.daltanor.bianca.viewmodel

import com.daltanor.bianca.dfu.usb.command.DeviceMiscellaneousCommandProvider

data class SupportedPollingRates(
    val windows: List<DeviceMiscellaneousCommandProvider.DevicePollingPeriod>,
    val android: List<DeviceMiscellaneousCommandProvider.DevicePollingPeriod>
)
