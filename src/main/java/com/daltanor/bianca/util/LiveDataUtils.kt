/*
 * Observes a LiveData until the predicate accepts a value or the optional timeout fires, then
 * removes the observer.
 */
package com.daltanor.bianca.util

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeUntil(
    timeoutMs: Long? = null,
    onTimeout: () -> Unit = {},
    predicate: (T) -> Boolean,
    ) {
    lateinit var observer: Observer<T>
    val handler = Handler(Looper.getMainLooper())

    observer = Observer { value ->
        if (predicate(value)) {
            // Cancels the pending timeout so that onTimeout is not called after success.
            handler.removeCallbacksAndMessages(null)
            removeObserver(observer)
        }
    }

    timeoutMs ?.let {
        handler.postDelayed({
                                onTimeout()
                                removeObserver(observer)
                            }, timeoutMs)
    }

    // Registers the observer on the main thread, posting it there when called from another thread.
    if (isMainThread()) {
        observeForever(observer)
    } else {
        handler.post {
            observeForever(observer)
        }
    }
}
