/*
 * Describes the usage-access permission as a PermissionRequest. Its request intent opens the
 * usage-access settings screen. The initializer moves the state to ALLOW when access is already
 * granted, whatever state was passed in.
 */
package com.daltanor.bianca.ui.permission

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import android.provider.Settings
import com.daltanor.bianca.common.extension.checkOpNoThrowExt

class UsagePermissionRequest(state: State = State.NONE) : PermissionRequest(state) {
    override val requestIntent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)

    init {
        if (hasPermission()) this.state = State.ALLOW
    }

    override fun hasPermission(): Boolean {
        val appOpsManager =
            context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOpsManager.checkOpNoThrowExt(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(), context.packageName
        )
        // MODE_DEFAULT leaves the decision to the PACKAGE_USAGE_STATS permission check. Any other
        // mode counts as granted only when it equals MODE_ALLOWED, so MODE_IGNORED or MODE_ERRORED
        // return false.
        return if (mode == AppOpsManager.MODE_DEFAULT) context.checkCallingOrSelfPermission(
            Manifest.permission.PACKAGE_USAGE_STATS
        ) == PackageManager.PERMISSION_GRANTED
        else mode == AppOpsManager.MODE_ALLOWED
    }
}
