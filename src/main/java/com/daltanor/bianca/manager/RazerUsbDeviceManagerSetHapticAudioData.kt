package com.daltanor.bianca.manager

import com.daltanor.bianca.dfu.usb.command.HapticAudioProvider
import com.zensatec.razer_iot_sdk.cpp.Razer_USB_SDK

internal suspend fun RazerUsbDeviceManager.setHapticAudioData(
    data: ByteArray
) {
    val command = HapticAudioProvider.provideSendAudioHapticDataCommand(data)
    // Passed straight to the SDK call rather than through send.
    Razer_USB_SDK.SendAudioHapticData(command)
}
