/*
 * Maps an integer to the nearest dead zone level, clamping to the first or last level outside
 * 1..11; ties such as 5 pick LEVEL_TWO, the first minimum.
 */
@file:JvmName("DeadZoneLevelKt")

package com.daltanor.bianca.ui.settings.deadzone

import kotlin.math.abs

fun Int.toDeadZoneLevel() = when {
    this <= DeadZoneLevel.entries.first().value -> DeadZoneLevel.entries.first()
    this >= DeadZoneLevel.entries.last().value -> DeadZoneLevel.entries.last()
    else -> DeadZoneLevel.entries.minByOrNull { abs(this - it.value) } ?: DeadZoneLevel.entries.first()
}
