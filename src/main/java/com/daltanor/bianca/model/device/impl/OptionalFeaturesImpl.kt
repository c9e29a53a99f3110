/*
 * Gates an optional input-mode feature on the device firmware version: the feature is returned
 * only when it declares no minimum version, or when the firmware reports a version at least that
 * high.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.model.device.interfaces.FirmwareVersionSupported
import com.daltanor.bianca.model.device.interfaces.InputModeFeature
import com.daltanor.bianca.model.device.interfaces.OptionalFeaturesSupported
import timber.log.Timber

class OptionalFeaturesImpl constructor(
    val firmwareVersionSupported: FirmwareVersionSupported,
    val inputModeFeature:InputModeFeature?,
) : OptionalFeaturesSupported {
    override suspend fun inputModeFeature(): InputModeFeature? {
        inputModeFeature ?: return null
        // A feature with no minimum version is returned without asking the firmware at all.
        val minimalVersionRequired = inputModeFeature.minimalVersionRequired() ?: return inputModeFeature

        // A failed firmware lookup or a missing version both leave version null, which falls to
        // the else branch and hides the feature.
        val version = firmwareVersionSupported.getFirmwareVersion().getOrNull()?.version
        Timber.v("inputModeFeature: minimalVersionRequired=${minimalVersionRequired}, version=${version}")
        // The comparison is inclusive, so a firmware version equal to the minimum still enables
        // the feature.
        return if (version != null && version >= minimalVersionRequired.version) {
            inputModeFeature
        } else {
            null
        }
    }
}
