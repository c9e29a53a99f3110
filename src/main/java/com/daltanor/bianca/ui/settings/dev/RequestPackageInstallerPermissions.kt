/*
 * Asks for the missing permissions through MultiPermissionsHelper and unwraps the result. App
 * install tracking is turned on only if that request succeeds and a fresh check of the tracker's
 * permissions also passes.
 */
package com.daltanor.bianca.ui.settings.dev

import com.daltanor.bianca.AppInstallTrackerService
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.model.enums.PermissionType
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.ui.permissions.MultiPermissionsHelper
import com.daltanor.bianca.ui.permissions.PermissionRequest

/**
 * Requests the missing permissions for the app install tracker and enables tracking once they are granted.
 *
 */
internal suspend fun DeveloperOptionsActivity.requestPackageInstallerPermissions(missing: List<PermissionType>) {
    // Each missing type becomes one PermissionRequest, spread into the varargs, with
    // isFinishOnPermissionDenied false.
    val permResult = MultiPermissionsHelper.requestPermissions(
        this@requestPackageInstallerPermissions,
        "enablePackageInstaller",
        10000L,
        isFinishOnPermissionDenied = false,
        *missing
            .map { PermissionRequest(it) }
            .toTypedArray(),
    )
    // A failed result rethrows its exception. A result with neither value nor exception throws
    // IllegalStateException, so callers must handle throws.
    val permRes = permResult.getOrNull()
        ?: throw (permResult.exceptionOrNull() ?: IllegalStateException("No result or exception"))

    // If either check fails, nothing changes; the setting is never set to false here.
    if (permRes.isOk && AppInstallTrackerService.hasAppInstallTrackerPermissions(this@requestPackageInstallerPermissions)) {
        debugToast("App installation tracker enabled")
        SettingPref.isTrackAppInstallation = true
    }
}
