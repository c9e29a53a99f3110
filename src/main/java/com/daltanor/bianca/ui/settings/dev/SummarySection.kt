/*
 * Groups summary entries under a colored title and can write the whole group to a log.
 */
package com.daltanor.bianca.ui.settings.dev

import android.graphics.Color
import android.util.Log

class SummarySection(val title:String, val color:Int,vararg values:SummaryProp) {
    constructor(key: String, vararg values: SummaryProp):this(key,Color.GREEN, *values)
    val list = mutableListOf<SummaryProp>()

    init {
        list.addAll(values)
    }

    fun printToLog(tag: String, logLine: (String) -> Unit = { Log.i(tag, it) }) {
        logLine(title)
        // All entries go on one line as key=value pairs joined by commas, and a null value prints
        // as null.
        logLine(list.joinToString { "${it.key}=${it.value}" })
    }
}
