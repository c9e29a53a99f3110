/*
 * Posts a runnable to the Handler, catching and recording anything it throws.
 */
package com.daltanor.bianca.common.extension

import android.os.Handler
import com.daltanor.bianca.common.logAndRecordException

fun Handler.postSafely(r: Runnable) = post {
    runCatching {
        r.run()
    }.onFailure {
        it.logAndRecordException()
    }
}
