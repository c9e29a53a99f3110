/*
 * Private lambda that builds a new white fill paint on every call.
 */
package com.daltanor.bianca.ui.landing

import android.graphics.Color
import android.graphics.Paint

private val paint: () -> Paint = {
    Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
}
