package com.daltanor.bianca.ui.landing

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the task directly in the caller's scope, launching no new coroutine.
 */
internal suspend fun CoroutineScope.launchTaskBlock(task: suspend CoroutineScope.() -> Unit) {
    task()
}
