/*
 * Gives each button a one- or two-byte code and finds a button from a received code by comparing
 * array contents.
 */
package com.daltanor.bianca.model

/**
 * values must be unique across entries: fromValue returns the first match, so a later entry with
 * equal bytes could never be found.
 */
enum class ButtonID(
    val values: ByteArray,
    vararg aliases: String,
) {
    // raw byte codes identifying each button
    UNASSIGNED(byteArrayOf(0x00)),
    MACRO_1(byteArrayOf(0x10), "M1"),
    MACRO_2(byteArrayOf(0x11), "M2"),
    L4(byteArrayOf(0x71)),
    R4(byteArrayOf(0x72)),
    A(byteArrayOf(0x20)),
    B(byteArrayOf(0x21)),
    X(byteArrayOf(0x22)),
    Y(byteArrayOf(0x23)),
    LEFT_TRIGGER(byteArrayOf(0x26), "L2"),
    RIGHT_TRIGGER(byteArrayOf(0x27), "R2"),
    LEFT_STICK(byteArrayOf(0x28), "L3"),
    RIGHT_STICK(byteArrayOf(0x29), "R3"),
    LEFT_SHOULDER(byteArrayOf(0x30), "L1"),
    RIGHT_SHOULDER(byteArrayOf(0x31), "R1"),
    MENU(byteArrayOf(0x2A)),
    D_PAD_UP(byteArrayOf(0x2C)),
    D_PAD_DOWN(byteArrayOf(0x2D)),
    D_PAD_LEFT(byteArrayOf(0x2E)),
    D_PAD_RIGHT(byteArrayOf(0x2F)),
    RAZER(byteArrayOf(0x32), "Acme", "Nexus", "APP Launch"),
    CLUTCH_DUAL(byteArrayOf(0x36)),
    CLUTCH_LEFT(byteArrayOf(0x37)),
    CLUTCH_RIGHT(byteArrayOf(0x38)),
    HOME(byteArrayOf(0x3A)),
    OPTION(byteArrayOf(0x3B)),
    SHARE(byteArrayOf(0x3D)),
    C(byteArrayOf(0x75)),
    Z(byteArrayOf(0x76)),
    RAPID_FIRE(byteArrayOf(0x79)),
    KEYBOARD_F12(byteArrayOf(0x00, 0x45), "F12"),
    KEYBOARD_CAPTURE(byteArrayOf(0x0C, 0x46), "PC Capture", "win + alt + prtsc"),
    KEYBOARD_RECORD(byteArrayOf(0x0C, 0x15), "PC Record", "win + alt + r"),
    ANDROID_ASSIST(byteArrayOf(0x40, 0x00), "Gemini", "Assistant"),
    KEYBOARD_UNASSIGNED(byteArrayOf(0x00, 0x00)),
    ;

    companion object {
        /**
         * contentEquals is needed because == on ByteArray compares references. The lookup is a
         * linear scan: byteArrayOf(0x20) gives A, while byteArrayOf(0x20, 0x00) matches nothing
         * because the lengths differ, and returns null.
         */
        fun fromValue(value: ByteArray): ButtonID? = entries.firstOrNull { it.values.contentEquals(value) }
    }
}
