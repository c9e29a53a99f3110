/*
 * Builds the USB commands that read and assign button mappings, each wrapped as a named Command
 * except the raw mapping read. Set commands send profile, button, mode, function, data length and
 * data through the base provider, which adds the 8-byte header, zero padding and a checksum. The
 * header is then stripped again, so the Command holds 82 bytes. Overlay commands fix the
 * controller class to the virtual touch class and build their data arrays themselves.
 */
package com.daltanor.bianca.dfu.usb.command

import com.daltanor.bianca.common.extension.toStringBusHoundFormat
import com.daltanor.bianca.common.extension.toTwoBitByte
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses
import timber.log.Timber
import java.nio.ByteBuffer
import java.nio.ByteOrder

object ButtonAndKeyCommandProvider : BaseCommandProvider<CommandHeader.ButtonAndKey>() {
    // SetSingleButtonAssignment
    private const val MODE_NORMAL: Byte = 0x00
    private const val MODE_HOLD: Byte = 0x01
    private const val MODE_SMART_CAST: Byte = 0x02

    private const val FUNC_KEY_CODE: Byte = 0x02
    private const val FUNC_MEDIA: Byte = 0x0A
    private const val FUNC_MODE_OFF: Byte = 0x00
    private const val FUNC_MODE_BUTTON: Byte = 0x0C
    private const val FUNC_CONTROLLER: Byte = 0x10
    private const val FUNC_TOUCH: Byte = 0x13

    // Function Modes
    enum class FunctionMode(val value: Byte) {
        OFF(0x00),
        BUTTON(0x0C),
        KEY_CODE(0x02),
        CONTROLLER(0x10),
        TOUCH(0x13),
        MEDIA(0x0A);

        companion object {
            fun fromValue(value: Byte): FunctionMode? {
                return FunctionMode.entries.find { it.value == value }
            }
        }
    }

    enum class ButtonMode(val value: Byte) {
        NORMAL(0x00),
        HOLD(0x01),
        SMART_CAST(0x02),
    }

    /**
     * The content is five fields plus data and must fit the 80 bytes left after header and
     * checksum, so data over 75 bytes makes the padding size negative and throws.
     */
    private fun provideSetSingleButtonAssignmentCommand(
        profile: Byte,
        buttonId: Byte,
        mode: Byte,
        functionId: Byte,
        size: Byte,
        data: ByteArray
    ): ByteArray {
        val command =
            providerCommand(
                CommandHeader.SetSingleButtonAssignment,
                byteArrayOf(profile, buttonId, mode, functionId, size) + data
            )
        Timber.i(
            "[provide SetSingleButtonAssignment Command] : ${command.toStringBusHoundFormat()}"
        )
        // Keeps the zero padding, checksum and trailing 0 but drops the header, e.g. 3 data bytes
        // give 8 content bytes, 72 padding bytes, then checksum and 0.
        return command.dropHeader()
    }

    /**
     * Unlike the set commands, this payload is only class, button and a zero byte, with no header,
     * padding or checksum.
     */
    fun provideGetSingleButtonAssignmentCommand(
        controllerClasses: ControllerClasses,
        buttonId: Byte
    ): Command = Command(
        "GetSingleButtonAssignment",
        byteArrayOf(
            controllerClasses.value,
            buttonId,
            0x00
        ),
    )

    /**
     * Returns the raw framed bytes with the header kept, not a Command.
     */
    fun provideGetButtonMapping(profile: Byte) =
        providerCommand(
            CommandHeader.GetButtonMapping, byteArrayOf(profile),
        ).also {
            Timber.i("[provide GetButtonMapping Command] : ${it.toStringBusHoundFormat()}")
        }

    fun provideSetNormalButtonCommand(
        controllerClasses: ControllerClasses,
        programmableButtonID: Byte,
        mode: Byte, // button mode: 0x00 (NORMAL), 0x01 (HOLD), 0x02 (SMART_CAST)
        functionID: Byte, // function mode: 0x02 (KEY_CODE), 0x0A (MEDIA), 0x0C (BUTTON), 0x10 (CONTROLLER)
        mappingButtonID: ByteArray
    ): Command {
        // The length byte is taken from the array, so a length above 127 wraps to a negative byte.
        val command = provideSetSingleButtonAssignmentCommand(
            controllerClasses.value,
            programmableButtonID,
            mode,
            functionID,
            mappingButtonID.size.toByte(),
            mappingButtonID
        )

        return Command("SetSingleButtonAssignment", command)
    }

    // Overlay press button
    fun provideOverlayButtonCommand(
        buttonID: Short,
        buttonMode: Short,
        coordinateX: Short,
        coordinateY: Short,
    ): Command {
        val bufferX = coordinateX.toTwoBitByte()
        val bufferY = coordinateY.toTwoBitByte()

        // Five data bytes, both two-byte coordinates then 0xFA, matching SIZE_TOUCH.
        val mappingButtonID = byteArrayOf(
            bufferX.get(0),
            bufferX.get(1),
            bufferY.get(0),
            bufferY.get(1),
            0xFA.toByte()
        )

        val command = provideSetSingleButtonAssignmentCommand(
            ControllerClasses.ANDROID_VIRTUAL_TOUCH.value,
            buttonID.toByte(),
            buttonMode.toByte(),
            FUNC_TOUCH,
            SIZE_TOUCH,
            mappingButtonID
        )
        // This logs the stripped bytes; the full frame was already logged by the helper.
        Timber.d(
            "[provide SetSingleButtonAssignment Command] : ${command.toStringBusHoundFormat()}"
        )

        return Command("SetSingleButtonAssignment", command)
    }

    // Overlay press hold
    fun provideOverlayHoldButtonCommand(
        buttonID: Short,
    ): Command {
        val delay = 100 // Fixed delay

        // Big-endian, so the delay of 100 is sent as 0x00 then 0x64.
        val buffer = ByteBuffer.allocate(2).order(ByteOrder.BIG_ENDIAN)
        buffer.putShort(delay.toShort())

        // Three bytes, matching SIZE_TOUCH_HOLD; the hold mode byte appears in the data as well as
        // being passed as the mode.
        val mappingButtonID = byteArrayOf(MODE_HOLD, buffer.get(0), buffer.get(1))

        return Command(
            "SetSingleButtonAssignment",
            provideSetSingleButtonAssignmentCommand(
                ControllerClasses.ANDROID_VIRTUAL_TOUCH.value,
                buttonID.toByte(),
                MODE_HOLD,
                FUNC_MODE_BUTTON,
                SIZE_TOUCH_HOLD,
                mappingButtonID
            )
        )
    }
}
