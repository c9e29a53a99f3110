/*
 * Two app colors as ARGB values; the first is partly transparent.
 */
package com.daltanor.bianca.common.ui.theme

import androidx.compose.ui.graphics.Color

val AuroMetalSaurus20 = Color(0x33747480)
val LimeGreen = Color(0xFF44D62C)
