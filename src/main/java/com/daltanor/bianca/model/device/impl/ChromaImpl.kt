/*
 * Passes lighting requests for effects, static color lists, colors and brightness to
 * BaseDeviceManager, narrowing Int arguments to the byte widths the manager takes.
 * activateInUsedChromaEffect chains the read and write methods to resend the effect stored under
 * id 0.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.dfu.usb.command.ChromaCommandProvider.Effect
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.interfaces.ChromaSupported

internal class ChromaImpl(val usbDeviceManager: BaseDeviceManager) : ChromaSupported {
    override suspend fun getChromaEffect(effectId: Byte): UsbDeviceEvent.GetChromaEffect {
        return usbDeviceManager.getChromaEffect(effectId)
    }
    override fun setChromaEffect(effect: Effect, flag: Byte, rate: Int, colorCount: Int, colors: IntArray) {
        // rate.toByte() keeps the low 8 bits, so a rate of 200 becomes the byte -56, which has the
        // same bit pattern.
        usbDeviceManager.setChromaEffect(effect, flag, rate.toByte(), colorCount, colors)
    }
    override suspend fun getInUsedChromaEffect(): UsbDeviceEvent.GetChromaEffect {
        return usbDeviceManager.getChromaEffect(0)
    }
    /**
     * Must run in a coroutine because it suspends for the read of effect 0. It then writes that
     * effect back with its own flags, rate, color count and colors.
     */
    override suspend fun activateInUsedChromaEffect() {
        val inUsedChromaEffect = getInUsedChromaEffect()
        setChromaEffect(
            inUsedChromaEffect.effect,
            inUsedChromaEffect.effect.flags,
            inUsedChromaEffect.effect.rateUnsigned,
            inUsedChromaEffect.effect.numberOfColorsUnsigned,
            inUsedChromaEffect.effect.colorInts
        )
    }
    override fun setChromaStaticColorList(numberOfColors: Byte, selectedColorIndex: Byte, colors: ByteArray) {
        usbDeviceManager.setChromaStaticColorList(numberOfColors, selectedColorIndex, colors)
    }
    override fun setChromaColor(colors: IntArray) {
        usbDeviceManager.setChromaColor(colors)
    }
    override suspend fun getChromaBrightness(): UsbDeviceEvent.GetChromaBrightness {
        return usbDeviceManager.getChromaBrightness()
    }
    override fun setChromaBrightness(brightness: Int) {
        usbDeviceManager.setChromaBrightness(brightness.toByte())
    }
}
