/*
 * Defines each remap key as a singleton that carries a drawable, a numeric key id, a label string
 * and a layout view id, all defaulting to null. Every entry extends FocusableNode, so the same
 * objects are focus targets inside KeyboardNavi grids and payloads of KeyMappingAction. Fully
 * populated entries set all four fields. None, M1, M2 and ShareButton set none of them, and the
 * two Nexus entries set only the drawable.
 */
package com.daltanor.bianca.ui.remap

import android.view.KeyEvent
import com.daltanor.bianca.R
import com.daltanor.bianca.model.focusable.FocusableNode

/**
 * All four properties are nullable and default to null, so code reading them has to handle entries
 * that leave some or all of them out.
 */
sealed class KeyData(
    val mappedImageId: Int? = null,
    val keyId: Int? = null,
    val keyLabelId: Int? = null,
    val layoutId: Int? = null,
) : FocusableNode(null, false) {
    /**
     * None passes nothing to the constructor, so every property reads null.
     */
    object None : KeyData()

    /**
     * Across the populated entries every keyId is distinct, and A through Y use small literals
     * such as A 32 and B 33.
     */
    object A : KeyData(
        mappedImageId = R.drawable.ic_key_a_border,
        keyId = 32,
        keyLabelId = R.string.key_a,
        layoutId = R.id.key_a
    )

    object B : KeyData(
        mappedImageId = R.drawable.ic_key_b_border,
        keyId = 33,
        keyLabelId = R.string.key_b,
        layoutId = R.id.key_b
    )

    /**
     * Blank takes Android's KeyEvent.KEYCODE_UNKNOWN, which is 0, as its id, rather than a
     * literal, and it is labelled key_none.
     */
    object Blank : KeyData(
        mappedImageId = R.drawable.ic_blank,
        keyId = KeyEvent.KEYCODE_UNKNOWN,
        keyLabelId = R.string.key_none,
        layoutId = R.id.key_blank
    )

    object C : KeyData(
        mappedImageId = R.drawable.ic_key_c_border,
        keyId = 117,
        keyLabelId = R.string.key_c,
        layoutId = R.id.key_c
    )

    /**
     * The three clutch entries and RapidFire use selector drawables, whereas most other entries
     * use border drawables.
     */
    object ClutchDual : KeyData(
        mappedImageId = R.drawable.ic_key_clutch_dual_selector,
        keyId = 54,
        keyLabelId = R.string.key_clutch_dual,
        layoutId = R.id.key_clutch_dual
    )

    object ClutchLeft : KeyData(
        mappedImageId = R.drawable.ic_key_clutch_left_selector,
        keyId = 55,
        keyLabelId = R.string.key_clutch_left,
        layoutId = R.id.key_clutch_left
    )
    object ClutchRight : KeyData(
        mappedImageId = R.drawable.ic_key_clutch_right_selector,
        keyId = 56,
        keyLabelId = R.string.key_clutch_right,
        layoutId = R.id.key_clutch_right
    )

    /**
     * The arrow ids are consecutive: Up 44, Down 45, Left 46 and Right 47.
     */
    object Down : KeyData(
        mappedImageId = R.drawable.ic_arrow_down_border,
        keyId = 45,
        keyLabelId = R.string.key_down,
        layoutId = R.id.key_arrow_down
    )

    /**
     * Left and right shoulder ids pair up: L1 48 and R1 49, L2 38 and R2 39, L3 40 and R3 41.
     */
    object L1 : KeyData(
        mappedImageId = R.drawable.ic_key_l1_border,
        keyId = 48,
        keyLabelId = R.string.key_l1,
        layoutId = R.id.key_l1
    )

    object L2 : KeyData(
        mappedImageId = R.drawable.ic_key_l2_border,
        keyId = 38,
        keyLabelId = R.string.key_l2,
        layoutId = R.id.key_l2
    )

    object L3 : KeyData(
        mappedImageId = R.drawable.ic_key_l3_border,
        keyId = 40,
        keyLabelId = R.string.key_l3,
        layoutId = R.id.key_l3
    )

    object Left : KeyData(
        mappedImageId = R.drawable.ic_arrow_left_border,
        keyId = 46,
        keyLabelId = R.string.key_left,
        layoutId = R.id.key_arrow_left
    )
    /**
     * M1 and M2 pass no arguments, so their drawable, id, label and layout are all null.
     */
    object M1 : KeyData()
    object M2 : KeyData()

    /**
     * Only mappedImageId is set here; keyId, keyLabelId and layoutId stay null.
     */
    object NexusButton : KeyData(
        mappedImageId = R.drawable.ic_key_nexus
    )

    /**
     * NexusHomeButton shows ic_key_home, while HomeButton with id 58 uses ic_key_home_border; they
     * are separate objects with different fields.
     */
    object NexusHomeButton : KeyData(
        mappedImageId = R.drawable.ic_key_home
    )

    /**
     * ShareButton, like None, carries no drawable, id, label or layout.
     */
    object ShareButton : KeyData()
    object HomeButton : KeyData(
        mappedImageId = R.drawable.ic_key_home_border,
        keyId = 58,
        keyLabelId = R.string.key_home,
        layoutId = R.id.key_home
    )

    object OptionButton : KeyData(
        mappedImageId = R.drawable.ic_key_option_border,
        keyId = 59,
        keyLabelId = R.string.key_option,
        layoutId = R.id.key_option
    )

    object MenuButton : KeyData(
        mappedImageId = R.drawable.ic_key_menu_border,
        keyId = 42,
        keyLabelId = R.string.key_menu,
        layoutId = R.id.key_menu
    )

    object R1 : KeyData(
        mappedImageId = R.drawable.ic_key_r1_border,
        keyId = 49,
        keyLabelId = R.string.key_r1,
        layoutId = R.id.key_r1
    )

    object R2 : KeyData(
        mappedImageId = R.drawable.ic_key_r2_border,
        keyId = 39,
        keyLabelId = R.string.key_r2,
        layoutId = R.id.key_r2
    )

    object R3 : KeyData(
        mappedImageId = R.drawable.ic_key_r3_border,
        keyId = 41,
        keyLabelId = R.string.key_r3,
        layoutId = R.id.key_r3
    )

    object RapidFire : KeyData(
        mappedImageId = R.drawable.ic_key_rapid_fire_selector,
        keyId = 121,
        keyLabelId = R.string.key_rapid_fire,
        layoutId = R.id.key_rapid_fire
    )

    object Right : KeyData(
        mappedImageId = R.drawable.ic_arrow_right_border,
        keyId = 47,
        keyLabelId = R.string.key_right,
        layoutId = R.id.key_arrow_right
    )

    object Up : KeyData(
        mappedImageId = R.drawable.ic_arrow_up_border,
        keyId = 44,
        keyLabelId = R.string.key_up,
        layoutId = R.id.key_arrow_up
    )

    object X : KeyData(
        mappedImageId = R.drawable.ic_key_x_border,
        keyId = 34,
        keyLabelId = R.string.key_x,
        layoutId = R.id.key_x
    )

    object Y : KeyData(
        mappedImageId = R.drawable.ic_key_y_border,
        keyId = 35,
        keyLabelId = R.string.key_y,
        layoutId = R.id.key_y
    )

    /**
     * Z's 118 follows C's 117, while A, B, X and Y take 32 to 35.
     */
    object Z : KeyData(
        mappedImageId = R.drawable.ic_key_z_border,
        keyId = 118,
        keyLabelId = R.string.key_z,
        layoutId = R.id.key_z
    )
}
