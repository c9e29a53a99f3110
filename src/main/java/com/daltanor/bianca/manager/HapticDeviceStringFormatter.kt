/*
 * Labels a haptic device with its own toString result, usable as a function value.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.model.device.interfaces.HapticSupported

object HapticDeviceStringFormatter : Function1<HapticSupported, CharSequence> {
    override fun invoke(p1: HapticSupported): CharSequence {
        return p1.toString()
    }
}
