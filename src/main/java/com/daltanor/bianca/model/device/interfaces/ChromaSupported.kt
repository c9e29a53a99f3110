/*
 * Drives the controller's Chroma lighting: setters send an effect, colors, brightness or a static
 * color list, while suspend getters read brightness and effects back as nullable events.
 */
package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.dfu.usb.command.ChromaCommandProvider
import com.daltanor.bianca.manager.UsbDeviceEvent

interface ChromaSupported {
    /**
     * Every parameter except the effect has a zero or empty default, so an effect can be sent on
     * its own.
     */
    fun setChromaEffect(
        effect: ChromaCommandProvider.Effect,
        flag: Byte = 0x00,
        rate: Int = 0,
        colorCount: Int = 0,
        colors: IntArray = intArrayOf()
    )

    fun setChromaColor(colors: IntArray)

    fun setChromaBrightness(brightness: Int = 0)

    fun setChromaStaticColorList(numberOfColors: Byte, selectedColorIndex: Byte, colors: ByteArray)

    suspend fun getChromaBrightness(): UsbDeviceEvent.GetChromaBrightness?

    suspend fun getChromaEffect(effectId: Byte): UsbDeviceEvent.GetChromaEffect?

    suspend fun activateInUsedChromaEffect()

    suspend fun getInUsedChromaEffect(): UsbDeviceEvent.GetChromaEffect?
}
