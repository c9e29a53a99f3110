/*
 * Keeps a color as both an int and a '#'-prefixed hex string, rebuilding both together in each
 * setValue so they stay in step; "ff0000" is stored as "#ff0000".
 */
package com.daltanor.bianca.model.chroma

import android.graphics.Color
import com.daltanor.bianca.util.ensureStartsWith
import com.daltanor.bianca.util.getHexString

class RgbColor {
    var intValue = 0
        private set
    var hexCode = ""
        private set

    constructor(hexCode: String) {
        setValue(hexCode)
    }

    constructor(intValue: Int) {
        setValue(intValue)
    }

    fun setValue(colorInt: Int) {
        intValue = colorInt
        hexCode = getHexString(colorInt).ensureStartsWith("#")
    }

    fun setValue(hexCode: String) {
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, before either
        // field is assigned.
        intValue = Color.parseColor(hexCode.ensureStartsWith("#"))
        this.hexCode = hexCode.ensureStartsWith("#")
    }
}
