package com.daltanor.bianca.common.extension

import android.util.Log
import timber.log.Timber

private fun logDuration(
    timberTag: String,
    functionName: String,
    acceptableDuration: Long,
    startTime: Long,
    endTime: Long,
): Long {
    val duration = endTime - startTime
    val logLevel = when {
        // Error needs both twice the budget and at least 1000 ms; e.g. with budget 100, a 900 ms
        // call is only a warning.
        duration >= 2 * acceptableDuration && duration >= 1000 -> Log.ERROR
        duration > acceptableDuration -> Log.WARN
        else -> Log.VERBOSE
    }
    // Print the console log only if it took far too long

    if (logLevel >= Log.ERROR) {
        Timber.tag(timberTag).log(logLevel, "$functionName completed! (took ${duration}ms)")
    }
    return duration
}

/**
 * Output the duration of the running method as a console error when it takes far too long
 *
 * @param tag timber tag
 * @param functionName The name of the method to be executed
 * @param expectedDurationMs The preset value for API execution time, in ms
 * @param suspendBlock Executing function
 * @return Function execution result
 */

suspend fun <T> logDuration(
    tag: String,
    functionName: String,
    expectedDurationMs: Long = 100,
    suspendBlock: suspend () -> T,
): T {
    val startTime = System.currentTimeMillis()
    return try {
        suspendBlock()
    } finally {
        logDuration(
            timberTag = tag,
            functionName = functionName,
            acceptableDuration = expectedDurationMs,
            startTime = startTime,
            endTime = System.currentTimeMillis()
        )
    }
}
