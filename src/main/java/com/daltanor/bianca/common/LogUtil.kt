/*
 * Logs throwables and reports them to Crashlytics. The coroutine handler and the plain wrapper
 * both call the Throwable extension. That extension logs through Timber, shows a toast to testers,
 * attaches custom keys and records the exception. An ExceptionMeta is recorded at most once, using
 * a flag on the throwable, and a WarningException is only logged as a warning. A keyed throttle,
 * backed by a shared map of last-run times, limits how often each key is reported.
 */
package com.daltanor.bianca.common

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.isUnitTestMode
import com.daltanor.bianca.error.WarningException
import com.daltanor.bianca.manager.DevModeManager
import com.daltanor.bianca.util.elapsedRealtime
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

/**
 * Installing this in a coroutine context sends every uncaught coroutine exception to
 * logAndRecordException with no extra keys.
 */
val globalUnexpectedExceptionHandler = CoroutineExceptionHandler { _, throwable ->
    throwable.logAndRecordException()
}

/**
 * Without JvmName, this function and the extension below would compile to the same static method
 * and parameters, and the JVM signatures would clash.
 */
@JvmName("logAndRecordExceptionOf")
fun logAndRecordException(throwable: Throwable, vararg keyValuePairs: Pair<String, Any?>) =
    throwable.logAndRecordException(*keyValuePairs)

fun Throwable.logAndRecordException(vararg keyValuePairs: Pair<String, Any?>) {
    try {
        // When isUnitTestMode() is true, the throwable is only written through Log.e, and Timber,
        // toasts and Crashlytics are skipped.
        if (isUnitTestMode()) {
            Log.e("logAndRecordException", this.message, this)
            return
        }

        if (this is ExceptionMeta) {
            Timber.e(this)
            // The flag lives on the throwable, so the same instance passed through several
            // handlers is recorded once. It is set before recording, so a failed report is not
            // retried.
            if (wasLoggedAndRecorded) {
                Timber.e("Exception already recorded")
                return
            }
            wasLoggedAndRecorded = true
        } else if (this is WarningException) {
            Timber.w(this)
            Timber.w("Just a warning")
            return
        } else {
            Timber.e(this)
        }

        if (DevModeManager.isTester()) {
            debugToast(message)
        }

        val customKeysAndValues = (this as? ExceptionMeta)?.customKeysAndValues ?: emptyList()

        FirebaseCrashlytics.getInstance().apply {
            // Caller pairs go first and ExceptionMeta pairs after them, so a duplicate key is set
            // twice and the meta value is written last.
            val allPairs = keyValuePairs.toMutableList()
            allPairs.addAll(customKeysAndValues)
            allPairs.forEach { (key, value) ->
                when (value) {
                    is Int -> setCustomKey(key, value)
                    is Long -> setCustomKey(key, value)
                    is Float -> setCustomKey(key, value)
                    is Double -> setCustomKey(key, value)
                    is Boolean -> setCustomKey(key, value)
                    is String -> setCustomKey(key, value)
                    // Null values are skipped instead of being written as a key.
                    null -> Unit
                    else -> setCustomKey(key, value.toString())
                }
            }
            recordException(this@logAndRecordException)
        }
    } catch (error: Throwable) {
        // Errors raised while reporting are only printed, so they do not propagate to the caller.
        Timber.e("logAndRecordException: $error")
    }
}

/**
 * Shared by every throttle call, this maps a key to the clock time of its last accepted run.
 */
private var lastThrottled = mutableMapOf<String, Long>()

fun throttle(
    key: String,
    minIntervalMs: Long,
    runnable: () -> Unit,
): Boolean {
    val now = elapsedRealtime()
    val last = lastThrottled[key] ?: 0L

    // An unseen key counts as last run at 0. With a 5000 ms interval and a last run at 10000, a
    // call at 15000 gives 5000, which is not greater, so it is skipped; a call at 15001 runs. The
    // result is true only when runnable ran.
    return if (now - last > minIntervalMs) {
        lastThrottled[key] = elapsedRealtime()
        runnable()
        true
    } else {
        false
    }
}

fun Throwable.throttleLogAndRecordException(minIntervalMs: Long = 5000L): Boolean {
    // Minor ExceptionMeta errors are dropped. The key is throttleKey, or else the message, and a
    // null or blank key returns false without logging.
    if (this is ExceptionMeta && isMinorError) return false
    val key = (this as? ExceptionMeta)?.throttleKey ?: this.message

    return if (!key.isNullOrBlank()) {
        throttle(key, minIntervalMs) { this.logAndRecordException() }
    } else {
        false
    }
}
