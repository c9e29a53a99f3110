/*
 * Builds the named Command payloads for reading and setting lighting effects, frames, brightness
 * and static colour lists. Unlike the button provider it never calls the base framing, so each
 * payload is just the raw bytes given here, usually profile and region first. The Effect enum
 * carries per-effect settings in mutable fields that callers can fill and unpack through its
 * unsigned and colour getters.
 */
package com.daltanor.bianca.dfu.usb.command

import com.daltanor.bianca.common.extension.toColorIntArray

object ChromaCommandProvider : BaseCommandProvider<CommandHeader.Profile>() {
    const val GetChromaEffect = "GetChromaEffect"
    const val GetChromaStaticColorList = "GetChromaStaticColorList"
    const val GetChromaBrightness = "GetChromaBrightness"
    private const val SetChromaEffect = "SetChromaEffect"
    private const val SetChromaFrame = "SetChromaFrame"
    private const val GetChromaEffectIDs = "GetChromaEffectIDs"
    private const val GetChromaRegionIDs = "GetChromaRegionIDs"
    private const val SetChromaStaticColorList = "SetChromaStaticColorList"
    private const val SetChromaBrightness = "SetChromaBrightness"

    fun provideGetChromaRegionIDList() = Command(
        GetChromaRegionIDs,
        byteArrayOf(),
    )

    fun provideGetChromaEffectIDList() = Command(
        GetChromaEffectIDs,
        byteArrayOf(),
    )

    /**
     * Sends non-volatile profile 1, region 0, the effect id and three zero bytes, six bytes in
     * all.
     */
    fun provideGetChromaEffect(effectId: Byte = 0x00): Command {
        val header = byteArrayOf(
            Profile.NON_VOLATILE.value, // Profile
            0x00, // Region
            effectId, // Effect type
        )
        return Command(
            GetChromaEffect,
            header + byteArrayOf(0x00, 0x00, 0x00),
        )
    }

    /**
     * Frames go to the volatile profile, and the colours are appended without being checked
     * against start and end.
     */
    fun provideSetChromaFrame(
        start: Byte = 0x0,
        end: Byte = 0x03,
        colors: ByteArray,
    ): Command {
        val header = byteArrayOf(
            Profile.VOLATILE.value, // Profile
            Region.ALL.value, // Region
            0x00, // Effect type
            start,
            end,
        )
        val message = header + colors
        return Command(
            SetChromaFrame,
            message,
        )
    }

    /**
     * Flag, rate and count come from the parameters, not from the effect's own mutable fields, and
     * numberOfColors is not checked against colors.size.
     */
    fun provideSetChromaEffect(
        effect: Effect,
        flag: Byte = 0x00,
        rate: Byte = 0x00,
        numberOfColors: Byte,
        colors: ByteArray,
    ): Command {
        val header = byteArrayOf(
            Profile.NON_VOLATILE.value, // Profile
            Region.ALL.value, // Region
            effect.value, // Effect type
            flag, // Flag
            rate, // Rate
            numberOfColors, // Number of colors
        )
        val message = header + colors
        return Command(
            SetChromaEffect,
            message,
        )
    }

    fun provideGetChromaBrightness() = Command(
        GetChromaBrightness,
        byteArrayOf(
            0x00,
            0x00,
            0x00
        ),
    )

    /**
     * The default profile 0x01 equals Profile.NON_VOLATILE, and the default brightness is 0x0A.
     */
    fun provideSetChromaBrightness(
        profile: Byte = 0x01,
        region: Byte = 0x00,
        brightness: Byte = 0x0A
    ) = Command(
        SetChromaBrightness,
        byteArrayOf(
            profile,
            region,
            brightness
        ),
    )

    /**
     * The read request is 80 zero bytes.
     */
    fun provideGetChromaStaticColorList() = Command(
        GetChromaStaticColorList,
        ByteArray(80)
    )

    /**
     * The payload is the list count, the selected index, then the colour bytes, with no check of
     * count against colors.
     */
    fun provideSetChromaStaticColorList(
        numberOfList: Byte,
        selectedColorIndex: Byte,
        colors: ByteArray
    ) = Command(
        SetChromaStaticColorList,
        byteArrayOf(
            numberOfList,
            selectedColorIndex,
        ) + colors
    )

    /**
     * Enum entries are singletons, so writing flags, rate, numberOfColors or colors changes them
     * for every user of that effect.
     */
    enum class Effect(
        val value: Byte,
        var flags: Byte = 0x00,
        var rate: Byte = 0x00,
        var numberOfColors: Byte = 0x00,
        var colors: ByteArray = byteArrayOf(),
        val effectName: String,
    ) {
        OFF(
            0x00,
            effectName = "Off"
        ),
        STATIC(
            0x01,
            effectName = "Static"
        ),
        SPECTRUM(
            0x03,
            effectName = "Spectrum"
        ),
        WAVE(
            0x04,
            WaveFlags.NONE.value,
            effectName = "Wave"
        );

        // Reads the signed byte as 0 to 255, e.g. a rate of -128 gives 128.
        val rateUnsigned: Int
            get() = rate.toUByte().toInt()
        val numberOfColorsUnsigned: Int
            get() = numberOfColors.toUByte().toInt()
        val flag: Byte get() = flags
        val colorInts: IntArray get() = colors.toColorIntArray()
    }

    enum class Profile(val value: Byte) {
        VOLATILE(0x00),
        NON_VOLATILE(0x01),
    }

    enum class Region(val value: Byte) {
        ALL(0x00)
    }

    enum class WaveFlags(val value: Byte) {
        NONE(0x00),
        L_TO_R(0x01),
        R_TO_L(0x02),
        CENTER_OUT(0x03),
        OUT_CENTER(0x04),
    }
}
