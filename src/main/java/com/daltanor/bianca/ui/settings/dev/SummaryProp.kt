/*
 * Holds one labeled value for a summary, with a display color and a flag for multi-line layout.
 */
package com.daltanor.bianca.ui.settings.dev

import android.graphics.Color

class SummaryProp(title: String, val color:Int, val value: Any?, isMultipleLine:Boolean){
    val key = title
    val newLine = isMultipleLine
    constructor(title:String , value: Any?, isMultipleLine: Boolean = false):this(title,Color.WHITE, value,isMultipleLine)
}
