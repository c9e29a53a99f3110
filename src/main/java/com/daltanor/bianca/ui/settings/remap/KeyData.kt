/*
 * Defines the closed set of keys a remap choice can name. Each variant pairs a string resource for
 * its label, an optional ButtonID and a drawable resource for its thumbnail. Most variants are
 * singleton data objects with fixed values. R4, L4, M1, M2 and NexusButton are classes whose
 * constructor defaults can be overridden for each instance. Invalid and None cover a missing key
 * and an unassigned key. Instances are passed to OnButtonSelectListener when a key is picked.
 */
package com.daltanor.bianca.ui.settings.remap

import com.daltanor.bianca.R
import com.daltanor.bianca.model.ButtonID
import java.io.Serializable

/**
 * The constructor defaults leave keyId null and the thumbnail blank, so a variant that passes only
 * a label, such as Invalid, gets both defaults. Because the class is sealed, all its subtypes are
 * listed here and a when over KeyData can be exhaustive.
 */
sealed class KeyData(val keyLabelId: Int, val keyId: ButtonID? = null, val thumbnail: Int = R.drawable.ic_button_blank_32) :
    Serializable {
    /**
     * Data objects get generated equals, hashCode and toString, so X equals any X and prints as X.
     */
    data object X : KeyData(R.string.key_x, ButtonID.X, R.drawable.ic_button_x_32)
    data object Y : KeyData(R.string.key_y, ButtonID.Y, R.drawable.ic_button_y_32)
    data object A : KeyData(R.string.key_a, ButtonID.A, R.drawable.ic_button_a_32)
    data object B : KeyData(R.string.key_b, ButtonID.B, R.drawable.ic_button_b_32)
    data object C : KeyData(R.string.key_c, ButtonID.C, R.drawable.ic_button_c_32)
    data object Z : KeyData(R.string.key_z, ButtonID.Z, R.drawable.ic_button_z_32)
    data object R1 : KeyData(R.string.key_r1, ButtonID.RIGHT_SHOULDER, R.drawable.ic_button_r1_32)
    data object R2 : KeyData(R.string.key_r2, ButtonID.RIGHT_TRIGGER, R.drawable.ic_button_r2_32)
    data object R3 : KeyData(R.string.key_r3, ButtonID.RIGHT_STICK, R.drawable.ic_button_r3_32)
    /**
     * R4 and the similar classes L4, M1, M2 and NexusButton are plain classes, not data objects.
     * Each call builds a new instance with its own label, id or thumbnail. No equals is declared,
     * so two R4() values compare by identity; match them with is rather than ==.
     */
    class R4(
        keyLabelId: Int = R.string.r4_button,
        keyId: ButtonID = ButtonID.R4,
        thumbnail: Int = R.drawable.ic_button_r4_square_32
    ) : KeyData(keyLabelId, keyId, thumbnail)

    data object L1 : KeyData(R.string.key_l1, ButtonID.LEFT_SHOULDER, R.drawable.ic_button_l1_32)
    data object L2 : KeyData(R.string.key_l2, ButtonID.LEFT_TRIGGER, R.drawable.ic_button_l2_32)
    data object L3 : KeyData(R.string.key_l3, ButtonID.LEFT_STICK, R.drawable.ic_button_l3_32)
    class L4(
        keyLabelId: Int = R.string.l4_button,
        keyId: ButtonID = ButtonID.L4,
        thumbnail: Int = R.drawable.ic_button_l4_square_32
    ) : KeyData(keyLabelId, keyId, thumbnail)

    class M1(
        keyLabelId: Int = R.string.m1_button,
        keyId: ButtonID = ButtonID.MACRO_1,
        thumbnail: Int = R.drawable.ic_button_m1_square_32
    ) : KeyData(keyLabelId, keyId, thumbnail)

    class M2(
        keyLabelId: Int = R.string.m2_button,
        keyId: ButtonID = ButtonID.MACRO_2,
        thumbnail: Int = R.drawable.ic_button_m2_square_32
    ) : KeyData(keyLabelId, keyId, thumbnail)

    data object Up : KeyData(R.string.key_up, ButtonID.D_PAD_UP, R.drawable.ic_button_up_32)
    data object Down : KeyData(R.string.key_down, ButtonID.D_PAD_DOWN, R.drawable.ic_button_down_32)
    data object Left : KeyData(R.string.key_left, ButtonID.D_PAD_LEFT, R.drawable.ic_button_left_32)
    data object Right : KeyData(R.string.key_right, ButtonID.D_PAD_RIGHT, R.drawable.ic_button_right_32)
    data object F12 : KeyData(R.string.key_f12, ButtonID.KEYBOARD_F12, R.drawable.ic_button_f12_32)
    data object HomeButton : KeyData(R.string.key_home, ButtonID.HOME, R.drawable.ic_button_home_32)
    data object MenuButton : KeyData(R.string.key_menu, ButtonID.MENU, R.drawable.ic_button_menu_32)
    data object Capture : KeyData(R.string.key_capture, ButtonID.KEYBOARD_CAPTURE, R.drawable.ic_button_capture_32)
    /**
     * NexusHome and NexusButton share ButtonID.RAZER and the same thumbnail and differ only in
     * their default labels, so keyId alone cannot tell them apart.
     */
    data object NexusHome : KeyData(R.string.nexus, ButtonID.RAZER, R.drawable.ic_button_nexus_32)
    class NexusButton(
        keyLabelId: Int = R.string.nexus_button,
        keyId: ButtonID = ButtonID.RAZER,
        thumbnail: Int = R.drawable.ic_button_nexus_32
    ) : KeyData(keyLabelId, keyId, thumbnail)

    data object OptionButton: KeyData(R.string.key_option, ButtonID.OPTION, R.drawable.ic_button_option_32)
    data object ShareButton: KeyData(R.string.key_share_button, ButtonID.SHARE, R.drawable.ic_button_share_button_32)
    data object ClutchLeft : KeyData(R.string.key_clutch_left, ButtonID.CLUTCH_LEFT, R.drawable.ic_button_clutch_left_32)
    data object ClutchRight : KeyData(R.string.key_clutch_right, ButtonID.CLUTCH_RIGHT, R.drawable.ic_button_clutch_right_32)
    data object ClutchDual : KeyData(R.string.key_clutch_dual, ButtonID.CLUTCH_DUAL, R.drawable.ic_button_clutch_dual_32)
    data object AndroidAssistance : KeyData(R.string.gemini, ButtonID.ANDROID_ASSIST, R.drawable.ic_button_gemini_40)
    /**
     * Invalid carries no ButtonID, so its keyId is null.
     */
    data object Invalid : KeyData(R.string.invalid)
    /**
     * None stands for an explicit unassigned choice through ButtonID.UNASSIGNED.
     */
    data object None : KeyData(R.string.key_none, ButtonID.UNASSIGNED, R.drawable.ic_button_blank_32)
}
