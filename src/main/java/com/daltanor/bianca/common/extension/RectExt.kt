/*
 * Rect helpers: a test for zero width or height, and a compact position-and-size string.
 */
package com.daltanor.bianca.common.extension

import android.graphics.Rect

val Rect.isZeroArea: Boolean
    get() = width() == 0 || height() == 0

fun Rect.toReadableString2(): String {
    return "(x,y)=($left,$top),WxH=${width()}x${height()}"
}
