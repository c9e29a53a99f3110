/*
 * Pairs a display size with an optional refresh rate, parsed from a mode string.
 */
package com.daltanor.bianca.repository.inter

import android.util.Size
import com.daltanor.bianca.repository.getFps
import com.daltanor.bianca.repository.toResolution

data class DisplayModeMeta(
    val resolution: Size,
    val refreshRate: Int? = null,
) {
    companion object {
        fun parse(mode: String): DisplayModeMeta? {
            // No readable resolution means no result; whatever getFps returns, null included,
            // becomes refreshRate.
            val resolution = mode.toResolution() ?: return null
            val refreshRate = mode.getFps()
            return DisplayModeMeta(resolution, refreshRate)
        }

        val defaultMeta: DisplayModeMeta = DisplayModeMeta(requireNotNull("1280x720".toResolution()), 60)
    }
}
