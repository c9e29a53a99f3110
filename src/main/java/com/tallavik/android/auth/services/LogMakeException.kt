/*
 * Writes the exception's message to the Android error log.
 */
package com.tallavik.android.auth.services

import android.util.Log

fun logMakeException(e: Exception) {
    Log.e("error", "error:" + e.message)
    println("")
}
