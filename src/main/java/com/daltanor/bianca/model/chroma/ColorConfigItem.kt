/*
 * Models entries of a color picker list. Choose and fixed entries carry a hex code, a palette
 * index and accessibility text. The single add entry keeps the defaults, an empty hex code and
 * index -1, and loads its description from a string resource once, when the object is initialized.
 */
package com.daltanor.bianca.model.chroma

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt

sealed class ColorConfigItem(
    val hexCode: String = "",
    val colorIndex: Byte = -1,
    val contentDescription: String? = null
) {
    class ColorConfigItemChoose(
        hexCode: String,
        colorIndex: Byte,
        contentDescription: String?
    ) : ColorConfigItem(hexCode, colorIndex, contentDescription)

    class ColorConfigItemFixed(
        hexCode: String,
        colorIndex: Byte,
        contentDescription: String?
    ) : ColorConfigItem(hexCode, colorIndex, contentDescription)

    data object ColorConfigItemAdd : ColorConfigItem(
        contentDescription = getStringExt(R.string.accessibility_add_custom_color)
    )
}
