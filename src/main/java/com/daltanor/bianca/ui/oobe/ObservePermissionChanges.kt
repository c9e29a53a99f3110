/*
 * Forwards each granted-state emission to onPermissionChanged with the prior state, which starts
 * from a direct permission check.
 */
package com.daltanor.bianca.ui.oobe

import kotlinx.coroutines.flow.StateFlow

internal suspend fun OobeViewModel.observePermissionChanges(
    permission: OobePermission.AndroidPermission,
    isPermissionGranted: StateFlow<Boolean>
) {
    var previousGranted = permission.hasPermission(appContext)
    isPermissionGranted.collect {
        onPermissionChanged(permission, previousGranted, it)
        // This is updated only after the callback, so the callback still sees the old value.
        previousGranted = it
    }
}
