/*
 * Runs a suspend task in the caller's scope, either wrapped in logDuration under the
 * LandingViewModel tag when shouldLog is set, or directly.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.common.extension.logDuration
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.runLaunchTask(shouldLog: Boolean, funName: String, expectedDurationMs: Long, task: suspend CoroutineScope.() -> Unit) =
    if (shouldLog) {
        logDuration("LandingViewModel", funName, expectedDurationMs) { task(this@runLaunchTask) }
    } else {
        task.invoke(this)
    }

internal suspend fun CoroutineScope.launchTaskBlock(task: suspend CoroutineScope.() -> Unit) {
    task()
}
