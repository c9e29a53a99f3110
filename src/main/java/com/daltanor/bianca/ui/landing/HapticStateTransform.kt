/*
 * Suspend function object taking two Booleans and a nullable set of HapticSupported values,
 * returning Unit.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.device.interfaces.HapticSupported

class HapticStateTransform : suspend (Boolean, Boolean, Set<HapticSupported>?) -> Unit {
    override suspend fun invoke(
        arg1: Boolean,
        arg2: Boolean,
        arg3: Set<HapticSupported>?
    ) {
    }
}
