/*
 * Forwards only warnings to Log.w and errors or assertions to Log.e, so verbose, debug and info
 * messages are dropped.
 */
package com.daltanor.bianca

import android.util.Log
import timber.log.Timber

class ReleaseTree : Timber.Tree() {

    public override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.WARN) {
            Log.w(tag, message, t)
        } else if (priority == Log.ERROR || priority == Log.ASSERT) {
            Log.e(tag, message, t)
        }
    }
}
