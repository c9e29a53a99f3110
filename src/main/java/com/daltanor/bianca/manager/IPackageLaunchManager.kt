/*
 * Contract for launching an app package with options and an optional bundle, keeping the last
 * launch.
 */
package com.daltanor.bianca.manager

import android.content.Context
import android.os.Bundle
import com.daltanor.bianca.model.LaunchOption

interface IPackageLaunchManager {
    /**
     * The bundle may be null when there are no extras.
     */
    fun launchPackage(context: Context, packageName: String, launchOption: LaunchOption, bundle: Bundle?)

    /**
     * Returns the last package launched.
     */
    val lastPackageLaunched: PackageLaunched?
}
