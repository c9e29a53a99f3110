/*
 * Builds LED state and effect commands, all addressed to LED class 0 and power LED ID 0x13.
 */
package com.daltanor.bianca.dfu.usb.command

object LedCommandProvider {

    private const val ledClass: Byte = 0
    private const val powerLed: Byte = 0x13

    fun provideGetLEDStateCommand(): Command =
        Command("GetLEDState", byteArrayOf(ledClass, powerLed)) // led on off

    fun provideGetLEDEffectCommand(): Command =
        Command("GetLEDEffect", byteArrayOf(ledClass, powerLed))

    /**
     * When off, the effect argument is ignored and STATIC is sent, so on=false yields the same
     * bytes as on=true with STATIC.
     */
    fun provideSetLEDEffectCommand(on: Boolean, effect: Effect = Effect.STATIC): Command {
        return if (on) {
            Command("SetLEDEffect", byteArrayOf(ledClass, powerLed, effect.value))
        }else {
            Command("SetLEDEffect", byteArrayOf(ledClass, powerLed, Effect.STATIC.value))
        }
    }

    enum class Effect(val value: Byte) {
        STATIC(0x00),
        BLINK(0x01),
        BREATH(0x02),
        NOT_FULL_CHARGED(0x03),
        FULL_CHARGED(0x04)
    }
}
