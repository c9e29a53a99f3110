/*
 * Runs the suspending action once and discards whatever it returns, null included.
 */
package com.daltanor.bianca.manager

internal suspend fun <R : Any> runTaskAction(action: suspend () -> R?) {
    action()
}
