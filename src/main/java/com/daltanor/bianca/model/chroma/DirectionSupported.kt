/*
 * Contract for things with a left or right direction, set as an enum or from a raw byte.
 */
package com.daltanor.bianca.model.chroma

import androidx.annotation.StringRes
import com.daltanor.bianca.R

interface DirectionSupported {
    enum class Direction(@StringRes val namesStringResId: Int) {
        RIGHT_TO_LEFT(R.string.accessibility_left), LEFT_TO_RIGHT(R.string.accessibility_right);
    }

    var direction: Direction

    fun setDirection(direction: Byte)
}
