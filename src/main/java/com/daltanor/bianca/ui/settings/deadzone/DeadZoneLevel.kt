/*
 * Lists five dead zone levels whose values become fractions, e.g. 7 gives 0.07.
 */
package com.daltanor.bianca.ui.settings.deadzone

enum class DeadZoneLevel(val value: Int) {
    LEVEL_ONE(1),
    LEVEL_TWO(3),
    LEVEL_THREE(7),
    LEVEL_FOUR(9),
    LEVEL_FIVE(11);

    val scaleRatio: Float = value.toFloat() / 100
}
