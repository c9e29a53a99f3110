/*
 * Holds background colour codes from remote JSON and turns them into packed colour ints.
 */
package com.daltanor.bianca.model.remoteconfig

import android.graphics.Color
import com.google.gson.annotations.SerializedName

data class DynamicBackgroundConfig(

    @SerializedName("colors")
    val colors: List<String>? = null,
) {
    fun getColorArray(): IntArray? {
        val colorList = colors ?: return null
        // Codes that parseColor rejects are dropped, so the array may be shorter than the list, or
        // empty.
        val colorArray = colorList.mapNotNull { colorCode ->
            try {
                Color.parseColor(colorCode)
            } catch (ignored: Throwable) {
                null
            }
        }

        return colorArray.toIntArray()
    }
}
