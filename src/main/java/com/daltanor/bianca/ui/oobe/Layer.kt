/*
 * Holds an optional image view with an optional drawable resource and an optional tint color.
 */
package com.daltanor.bianca.ui.oobe

import android.widget.ImageView

data class Layer(
    val imageView: ImageView?,
    val drawableInt: Int? = null,
    val tintColor: Int? = null
)
