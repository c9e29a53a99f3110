/*
 * Lets a device expose an input mode feature; by default it exposes none.
 */
package com.daltanor.bianca.model.device.interfaces

interface OptionalFeaturesSupported {

    suspend fun inputModeFeature(): InputModeFeature? = null
}
