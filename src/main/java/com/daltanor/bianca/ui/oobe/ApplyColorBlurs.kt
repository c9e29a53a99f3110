/*
 * Builds left and right blur options tinted by the first two colors and applies them with retries,
 * marking the update pending if it fails.
 */
package com.daltanor.bianca.ui.oobe

import com.daltanor.bianca.ui.custom.ColorBlurOption
import com.daltanor.bianca.ui.custom.setColorBlursWithRetries
import com.daltanor.bianca.util.toColorHex
import timber.log.Timber

/**
 * Apply color blurs.
 *
 * @param colorInts Colors to apply to
 */
internal suspend fun OobeFragment.applyColorBlurs(colorInts: List<Int>) {
    // A missing list entry leaves that blur's colorHex null.
    val blurs: List<ColorBlurOption> = listOf(
        OobeFragment.oobeLeftBlur(true).copy(colorHex = colorInts.getOrNull(0)?.toColorHex()),
        OobeFragment.oobeRightBlur(true).copy(colorHex = colorInts.getOrNull(1)?.toColorHex())
    )

    try {
        // Each attempt waits on ColorBlursReadyCheck, which needs the fragment added and the
        // background ready for animation.
        binding.colorBlursBackground.setColorBlursWithRetries(ColorBlursReadyCheck(this), blurs)
    } catch (e: Exception) {
        Timber.w("updateColorBlurs: unable to update. ${e.message}")
        pendingUpdateColorBlurs = true
    }
}
