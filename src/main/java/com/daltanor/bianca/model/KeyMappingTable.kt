/*
 * Holds the numeric command codes for controller buttons, triggers, sticks, D-pad, clutch,
 * keycodes and rapid fire. They are constants in a companion object, so no instance is needed.
 */
package com.daltanor.bianca.model

class KeyMappingTable {
    companion object {
        const val CMD_UNASSIGNED_BUTTON: Int = 0
        /**
         * The M1 and M2 codes are Byte while the others are Int, so comparing them with Int codes
         * needs a conversion.
         */
        const val CMD_M1_BUTTON: Byte = 16
        const val CMD_M2_BUTTON: Byte = 17
        /**
         * These defaults equal other codes: 32 is CMD_A_BUTTON and 34 is CMD_X_BUTTON.
         */
        const val defaultM2Button = 32
        const val defaultM1Button = 34

        const val CMD_A_BUTTON: Int = 32
        const val CMD_B_BUTTON: Int = 33
        const val CMD_X_BUTTON: Int = 34
        const val CMD_Y_BUTTON: Int = 35

        const val CMD_LEFT_TRIGGER_BUTTON: Int = 38
        const val CMD_RIGHT_TRIGGER_BUTTON: Int = 39

        const val CMD_LEFT_STICK_BUTTON: Int = 40
        const val CMD_RIGHT_STICK_BUTTON: Int = 41

        const val CMD_D_PAD_UP_BUTTON: Int = 44
        const val CMD_D_PAD_DOWN_BUTTON: Int = 45
        const val CMD_D_PAD_LEFT_BUTTON: Int = 46
        const val CMD_D_PAD_RIGHT_BUTTON: Int = 47

        const val CMD_LEFT_SHOULDER_BUTTON: Int = 48
        const val CMD_RIGHT_SHOULDER_BUTTON: Int = 49

        const val CMD_MENU_BUTTON: Int = 42
        const val CMD_HOME_BUTTON: Int = 58
        const val CMD_OPTION_BUTTON: Int = 59
        const val CMD_SHARE_BUTTON: Int = 61

        const val CMD_CLUTCH_DUAL: Int = 54
        const val CMD_CLUTCH_LEFT: Int = 55
        const val CMD_CLUTCH_RIGHT: Int = 56

        const val CMD_KEYCODE_C: Int = 117
        const val CMD_KEYCODE_Z: Int = 118

        const val CMD_RAPID_FIRE : Int = 121
    }
}
