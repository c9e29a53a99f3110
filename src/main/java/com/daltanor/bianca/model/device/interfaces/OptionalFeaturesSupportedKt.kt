/*
 * Resolves the optional input mode feature for any controller device, including a null one.
 */
@file:JvmName("OptionalFeaturesSupportedKt")

package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.model.device.ControllerDevice

suspend fun ControllerDevice?.hasInputModeFeature() = this?.inputModeFeature() != null

suspend fun ControllerDevice.inputModeFeature(): InputModeFeature? = if (this is OptionalFeaturesSupported) {
    // The smart cast selects the interface member here, so this call does not recurse into the
    // extension.
    this.inputModeFeature()
} else {
    null
}
