/*
 * Rate-limiting flow operators. debounce and throttle hold back a pending value in a job on
 * Dispatchers.Default, then emit it in the collecting scope's context. throttleFirst and
 * inputThrottleFirst instead drop values that arrive inside a wall-clock cool-down.
 */
package com.daltanor.bianca.common.extension

import android.os.SystemClock
import com.daltanor.bianca.common.ui.control.InputAction
import com.daltanor.bianca.common.ui.control.InputEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicLong

fun <T> Flow<T>.debounce(waitMillis: Long) = flow {
    coroutineScope {
        val context = coroutineContext
        var delayPost: Job? = null

        // Each value cancels the pending job, so only a value followed by waitMillis of quiet is
        // emitted. coroutineScope waits for that job, so the last value still emits after upstream
        // ends.
        this@debounce.collect { value ->
            delayPost?.cancel()
            delayPost = launch(Dispatchers.Default) {
                delay(waitMillis)
                withContext(context) {
                    emit(value)
                }
            }
        }
    }
}

fun <T> Flow<T>.throttleFirst(
    betweenDuration: Long,
    firstDuration: Long
) = flow {
    var lastTime = 0L
    var count = 0

    this@throttleFirst.collect { value ->
        val currentTime = System.currentTimeMillis()
        val diff = currentTime - lastTime

        // A gap over twice firstDuration starts a new burst. With firstDuration 500 and
        // betweenDuration 100, values at 0, 500, 600 and 700 ms all pass.
        if (diff > firstDuration * 2) {
            count = 0
        }

        // The first two values use the first cool-down, later ones the between cool-down
        val coolDown = if (count >= 2) {
            betweenDuration
        } else {
            firstDuration
        }

        if (diff >= coolDown) {
            lastTime = currentTime
            count++
            emit(value)
        }
    }
}

fun <T> Flow<T>.throttle(waitMillis: Int): Flow<T> = flow {
    coroutineScope {
        val context = coroutineContext
        var delayPost: Job? = null
        val nextMillis = AtomicLong(0L)

        this@throttle.collect { value ->
            val currentMillis = SystemClock.uptimeMillis()
            val delayNext = nextMillis.get()
            // E.g. with waitMillis 300, a value at 0 emits at once, and one at 100 is scheduled
            // 200 ms later.
            if (delayNext < currentMillis) {
                nextMillis.set(currentMillis + waitMillis)
                emit(value)
                // Stops an older trailing value from emitting after this one.
                delayPost?.cancel()
            } else {
                delayPost?.cancel()
                delayPost = launch(Dispatchers.Default) {
                    delay(delayNext - currentMillis)
                    // Succeeds only if no immediate emit moved nextMillis meanwhile.
                    if (nextMillis.compareAndSet(delayNext, SystemClock.uptimeMillis() + waitMillis)) {
                        withContext(context) {
                            emit(value)
                        }
                    }
                }
            }
        }
    }
}

fun <T : InputEvent> Flow<T>.inputThrottleFirst(
    betweenDuration: Long,
    firstDuration: Long
) = flow {
    var lastTime = 0L
    var count = 0

    this@inputThrottleFirst.collect { value ->
        val currentTime = System.currentTimeMillis()
        val diff = currentTime - lastTime

        // diff is already taken, so zeroing lastTime frees only the next value. An UP event
        // returns count to the first cool-down.
        if (diff > firstDuration * 2 && count > 0) {
            count = 0
            lastTime = 0
        } else if (value.action == InputAction.UP) {
            count = 0
            lastTime = 0
        }

        val coolDown = if (count >= 2) {
            betweenDuration
        } else {
            firstDuration
        }

        // A value with a null input never emits and does not advance lastTime.
        if (diff >= coolDown && value.input != null) {
            lastTime = currentTime
            count++
            emit(value)
        }
    }
}
