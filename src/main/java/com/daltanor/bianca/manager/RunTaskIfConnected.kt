/*
 * Runs the action, skipping it only when isCheckConnect is set and the manager is not connected.
 */
package com.daltanor.bianca.manager

internal suspend fun <R : Any> runTaskIfConnected(
    manager: RazerUsbDeviceManager,
    isCheckConnect: Boolean,
    action: suspend () -> R?
) {
    if(isCheckConnect && !manager.isConnected) return
    action()
}
