package com.daltanor.bianca.ui.settings.dev

import android.graphics.Color

class SummaryProp(val key: String, val color:Int, val value: Any?, val newLine:Boolean){
    /**
     * Secondary form: the color defaults to white and newLine to false.
     */
    constructor(key:String , value: Any?, newLine: Boolean = false):this(key,Color.WHITE, value,newLine)
}
