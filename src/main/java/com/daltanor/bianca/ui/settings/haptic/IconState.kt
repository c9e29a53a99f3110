/*
 * Pairs the drawable shown at a nonzero haptic level with the one shown at zero, for each kind of
 * haptic row.
 */
package com.daltanor.bianca.ui.settings.haptic

import com.daltanor.bianca.R

enum class IconState(val iconOnResId: Int, val iconOffResId: Int) {
    /**
     * Both states use the on drawable, so this row's icon never changes at zero.
     */
    BIANCA_T1(
        iconOnResId = R.drawable.ic_controller_haptic_on,
        iconOffResId = R.drawable.ic_controller_haptic_on
    ),
    CONTROLLER(
        iconOnResId = R.drawable.ic_controller_haptic_on,
        iconOffResId = R.drawable.ic_controller_haptic_off
    ),
    ESTHER(
        iconOnResId = R.drawable.ic_freyja_chair_haptic_on,
        iconOffResId = R.drawable.ic_freyja_chair_haptic_off
    ),
    VOICE_FILTER(
        iconOnResId = R.drawable.ic_voice_filter_on,
        iconOffResId = R.drawable.ic_voice_filter_off
    )
}
