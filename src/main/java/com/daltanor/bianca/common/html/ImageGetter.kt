/*
 * Resolves an image source name to a drawable, searching the app's drawable resources first and
 * then the platform's. An unknown name returns null.
 */
package com.daltanor.bianca.common.html

import android.graphics.drawable.Drawable
import android.text.Html
import androidx.core.content.ContextCompat
import com.daltanor.bianca.BiancaApplication

class ImageGetter : Html.ImageGetter {
    override fun getDrawable(source: String): Drawable? {
        val context = BiancaApplication.appContext
        var resId = context.resources.getIdentifier(source, "drawable", context.packageName)

        if (resId == 0) {
            resId = context.resources.getIdentifier(source, "drawable", "android")
        }

        if (resId == 0) {
            return null
        }

        return ContextCompat.getDrawable(context, resId)?.apply {
            // Bounds are set to the intrinsic size, because a drawable placed in text with empty
            // bounds takes up no space.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

}
