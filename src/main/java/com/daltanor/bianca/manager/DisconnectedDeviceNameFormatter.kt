/*
 * Labels a haptic device by the simple name of its runtime class.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.model.device.interfaces.HapticSupported

object DisconnectedDeviceNameFormatter : Function1<HapticSupported, CharSequence> {
    override fun invoke(p1: HapticSupported): CharSequence {
        return p1::class.java.simpleName
    }
}
