/*
 * Sends each Timber log straight to android.util.Log at the same level, mapping ASSERT to error;
 * any other priority value is dropped.
 */
package com.daltanor.bianca

import android.annotation.SuppressLint
import android.util.Log
import timber.log.Timber

class BasicTree : Timber.Tree() {
    @SuppressLint("LogConditional")
    @SuppressWarnings("LogNotTimber", "LogConditional")
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            Log.VERBOSE -> Log.v(tag, message, t)
            Log.DEBUG -> Log.d(tag, message, t)
            Log.INFO -> Log.i(tag, message, t)
            Log.WARN -> Log.w(tag, message, t)
            Log.ERROR, Log.ASSERT -> Log.e(tag, message, t)
        }
    }
}
