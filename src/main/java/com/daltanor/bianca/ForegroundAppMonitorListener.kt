/*
 * Callback that receives the package name each time the foreground app changes.
 */
package com.daltanor.bianca

fun interface ForegroundAppMonitorListener {
    fun onForegroundAppChanged(foregroundAppPkg: String)
}
