/*
 * Maps each overlay button to its Android KeyEvent code, a second numeric key, a display title and
 * an optional drawable icon. getRazerButton turns an incoming key code back into a button.
 * getTitle chooses the label for each controller model and renames the first two multi-function
 * buttons on some products.
 */
package com.daltanor.bianca.overlay

import android.view.KeyEvent
import com.daltanor.bianca.R
import com.daltanor.bianca.model.RazerProductGroup
import com.daltanor.bianca.model.RazerProducts

/**
 * Only Start, Select and the four d-pad buttons pass an icon. All other entries leave it null.
 */
enum class RazerButton(
    val code: Int,
    val key: Int,
    private val title: String,
    val icon: Int? = null,
) {
    A(KeyEvent.KEYCODE_BUTTON_A, 32, "A"),
    B(KeyEvent.KEYCODE_BUTTON_B, 33, "B"),
    X(KeyEvent.KEYCODE_BUTTON_X, 34, "X"),
    Y(KeyEvent.KEYCODE_BUTTON_Y, 35, "Y"),
    L2(KeyEvent.KEYCODE_BUTTON_L2, 38, "L2"),
    R2(KeyEvent.KEYCODE_BUTTON_R2, 39, "R2"),
    ThumbL(KeyEvent.KEYCODE_BUTTON_THUMBL, 40, "L3"),
    ThumbR(KeyEvent.KEYCODE_BUTTON_THUMBR, 41, "R3"),
    L1(KeyEvent.KEYCODE_BUTTON_L1, 48, "L1"),
    R1(KeyEvent.KEYCODE_BUTTON_R1, 49, "R1"),
    Start(
        KeyEvent.KEYCODE_BUTTON_START,
        42,
        "START",
        R.drawable.ic_overlay_menu
    ),
    DpadUp(
        KeyEvent.KEYCODE_DPAD_UP,
        44,
        "Up",
        R.drawable.ic_overlay_dpad_up
    ),
    DpadDown(
        KeyEvent.KEYCODE_DPAD_DOWN,
        45,
        "Down",
        R.drawable.ic_overlay_dpad_down
    ),
    DpadLeft(
        KeyEvent.KEYCODE_DPAD_LEFT,
        46,
        "Left",
        R.drawable.ic_overlay_dpad_left
    ),
    DpadRight(
        KeyEvent.KEYCODE_DPAD_RIGHT,
        47,
        "Right",
        R.drawable.ic_overlay_dpad_right
    ),
    Select(
        KeyEvent.KEYCODE_BUTTON_SELECT,
        59,
        "SELECT",
        R.drawable.ic_overlay_dot
    ),
    /**
     * On some controllers getTitle gives M1 and M2 the same titles as the next two entries, while
     * their key codes stay F1 and F2.
     */
    MultiFunction1(KeyEvent.KEYCODE_F1, 16, "M1"),
    MultiFunction2(KeyEvent.KEYCODE_F2, 17, "M2"),
    MultiFunctionL4(KeyEvent.KEYCODE_F3, 113, "L4"),
    MultiFunctionR4(KeyEvent.KEYCODE_F4, 114, "R4");

    /**
     * For example, MultiFunction1 shows "L4" on a DENISE_TIER1 controller or one whose pid is
     * 1819, and "M1" on any other controller. Every other button always returns its own title.
     */
    fun getTitle(controller: RazerProducts): String {
        return when (this) {
            MultiFunction1 -> {
                if (controller.group == RazerProductGroup.DENISE_TIER1 || controller.pid == 1819) {
                    "L4"
                } else {
                    title
                }
            }

            MultiFunction2 -> {
                if (controller.group == RazerProductGroup.DENISE_TIER1 || controller.pid == 1819) {
                    "R4"
                } else {
                    title
                }
            }

            else -> title
        }
    }

    companion object {
        /**
         * Scans all entries in declaration order. The key codes listed here are distinct, so at
         * most one button matches, and an unmapped code returns null.
         */
        fun getRazerButton(code: Int): RazerButton? {
            return entries.find { code == it.code }
        }
    }
}
