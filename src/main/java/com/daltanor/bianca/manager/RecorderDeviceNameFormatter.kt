/*
 * Labels a haptic device by its runtime class's simple name, usable as a function value.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.model.device.interfaces.HapticSupported

object RecorderDeviceNameFormatter : Function1<HapticSupported, CharSequence> {
    override fun invoke(p1: HapticSupported): CharSequence {
        return p1::class.java.simpleName
    }
}
