/*
 * Lets a host launch a game only after the permissions its launch option needs have been
 * requested. launchGame builds one request list from the option's flags and keeps a single request
 * per permission type. It sorts the list by requestOrder and then starts MultiPermissionsActivity
 * through multiPermissionRequestLauncher, passing the package name and option in the request
 * bundle; with an empty list it launches straight away. The host must route the launcher's result
 * to onLaunchGameCallback. That callback reads the bundle back and calls directlyLaunchGame, which
 * shows an error, names the missing permissions or hands the launch to packageLaunchManager.
 */
package com.daltanor.bianca.ui.permissions

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.model.enums.PermissionType
import com.daltanor.bianca.model.enums.hasPermission
import com.daltanor.bianca.util.getJsonObject
import com.daltanor.bianca.util.putJsonObject
import com.daltanor.bianca.ui.permissions.MultiPermissionsActivity.Companion.getErrorMessage
import com.daltanor.bianca.ui.permissions.MultiPermissionsActivity.Companion.getPermissionResponse
import com.daltanor.bianca.ui.permissions.MultiPermissionsActivity.Companion.getRequestBundle
import timber.log.Timber

/**
 * Mixin for launching games with permission checks
 *
 */
interface LaunchGameHelper {

    /**
     * Must be FragmentActivity's
     */
    val launchGameActivity: FragmentActivity?

    /**
     * MultiPermissionsActivity.createIntent
     */
    val multiPermissionRequestLauncher: ActivityResultLauncher<Intent>

    /**
     * Does the launch in the last branch of directlyLaunchGame.
     */
    val packageLaunchManager: IPackageLaunchManager

    /** Requests the permissions the launch option needs, then launches the game. **/
    fun launchGame(packageName: String, launchOption: LaunchOption) {
        // With no activity host, nothing is requested or launched.
        val activity = launchGameActivity ?: return
        val permissions = mutableListOf<PermissionRequest>()

        // This flag is only logged and adds no permission request.
        if (launchOption.withAutoControllerInputMode) {
            Timber.v("launchGame: withAutoControllerInputMode")
        }

        if (launchOption.withHaptics) {
            Timber.v("launchGame: withHaptics")
            // UsageAccess is also added by the overlay block with a different reason. These
            // requests come first, so with both flags set the deduplication below keeps the
            // haptics reason.
            val allPermissionsForHaptics: PermissionReason = PermissionReason.AllPermissionsForHaptics
            permissions += PermissionRequest(
                PermissionType.RecordAudio,
                reason = allPermissionsForHaptics
            )
            permissions += PermissionRequest(
                PermissionType.UsageAccess,
                reason = allPermissionsForHaptics
            )
            permissions += PermissionRequest(PermissionType.Notification)
            permissions += PermissionRequest(
                PermissionType.HapticsMediaProjection,
                reason = PermissionReason.mediaProjectionReason()
            )
        }

        if (launchOption.withOverlay) {
            Timber.v("launchGame: withOverlay")
            permissions += PermissionRequest(
                PermissionType.Overlay,
                reason = PermissionReason.ManageOverlayForIndicatorAndMapping
            )
            permissions += PermissionRequest(
                PermissionType.UsageAccess,
                reason = PermissionReason.UsageAccessForVirtualController
            )
        }

        Timber.v("launchGame: insertSelfForegroundPermissionsForMediaProjection")
        // This runs before deduplication and sorting, so whatever it adds goes through both steps.
        permissions.insertSelfForegroundPermissionsForMediaProjection(activity)

        Timber.v("launchGame: Remove duplicates")
        // groupBy keeps first-appearance order within each group, so every type keeps its earliest
        // request with a reason. Example: UsageAccess for haptics and for the virtual controller
        // collapses to the haptics one.
        permissions.groupBy { permission ->
            permission.type
        }.mapNotNull { (_, duplicate) ->
            // Prefer the request that carries a reason.
            duplicate.firstOrNull { it.reason != null }
                ?: duplicate.firstOrNull()
        }.toMutableList().also { p ->
            Timber.v("launchGame: sort")
            // sortWith is stable, so requests with equal requestOrder stay in insertion order.
            if (p.size > 1) {
                p.sortWith { o1, o2 ->
                    compareValues(o1.type.requestOrder, o2.type.requestOrder)
                }
            }
            Timber.v("launchGame: permissions = ${p.map { request ->
                "${request.type}=${request.type.hasPermission(activity)}"
            }.joinToString()}")
            if (p.isNotEmpty()) {
                // The custom animation with resource ids 0 and 0 makes the permission screen open
                // without a transition.
                multiPermissionRequestLauncher.launch(
                    MultiPermissionsActivity.createIntent(
                        context = activity,
                        requestId = launchGameRequestId,
                        requestBundle = Bundle().apply {
                            // The launch option is stored as JSON under this key and read back
                            // with getJsonObject in onLaunchGameCallback.
                            putString(EXTRA_PACKAGE_NAME, packageName)
                            putJsonObject(EXTRA_LAUNCH_OPTION, launchOption)
                        },
                        isFinishOnPermissionDenied = true,
                        requests = p.toTypedArray()
                    ),
                    ActivityOptionsCompat.makeCustomAnimation(activity, 0, 0),
                )
            } else {
                // An empty list launches with no missing permissions and no error message.
                launchGameDirectly(packageName, launchOption)
            }
        }
    }

    /**
     * If either extra is missing, only a debug toast is shown and nothing is launched. A result
     * with no permission response counts as having no missing permissions.
     */
    fun onLaunchGameCallback(result: ActivityResult) {
        val bundle = result.getRequestBundle()
        val packageName = bundle.getString(EXTRA_PACKAGE_NAME)
            ?: run {
                debugToast("EXTRA_PACKAGE_NAME not specified")
                return
            }
        val launchOption = bundle.getJsonObject<LaunchOption>(EXTRA_LAUNCH_OPTION)
            ?: run {
                debugToast("EXTRA_LAUNCH_OPTION not specified")
                return
            }

        directlyLaunchGame(
            packageName,
            launchOption,
            result.getPermissionResponse()?.missingPermissions
                ?: setOf(),
            errorMsg = result.getErrorMessage()
        )
    }

    /**
     * The empty set and null error always lead directlyLaunchGame to the launch branch.
     */
    private fun launchGameDirectly(packageName: String, launchOption: LaunchOption) {
        Timber.v("launchGame: directlyLaunchGame: $packageName $launchOption")

        directlyLaunchGame(
            packageName,
            launchOption,
            emptySet(),
            errorMsg = null
        )
    }

    fun directlyLaunchGame(
        packageName: String,
        launchOption: LaunchOption,
        missingPermissions: Set<PermissionType>,
        errorMsg: String?
    ) {
        val activity = launchGameActivity ?: run {
            debugToast("Parent must be FragmentActivity")
            return
        }
        Timber.v("launchGame: missingPermissions=$missingPermissions")
        // An error message takes priority over missing permissions, and the game launches only
        // when both are absent. Example: error "x" with Overlay missing shows only "x".
        when {
            errorMsg != null -> {
                Timber.e("directlyLaunchGame: errorMsg=$errorMsg")
                toast(errorMsg)
            }

            missingPermissions.isNotEmpty() -> {
                // Display names are joined with the default ", " separator and put into the
                // permissions_needed_x string.
                val msg = getStringExt(
                    R.string.permissions_needed_x,
                    missingPermissions.joinToString(transform = PermissionType::displayName)
                )
                Timber.e("directlyLaunchGame: msg=$msg")
                toast(msg)
            }

            else -> packageLaunchManager
                .launchPackage(activity, packageName, launchOption, null)
        }

    }

    companion object {
        // extras //

        const val EXTRA_PACKAGE_NAME = "EXTRA_PACKAGE_NAME"
        const val EXTRA_LAUNCH_OPTION = "EXTRA_LAUNCH_OPTION"

        /**
         * Identifies the launch-game request passed to MultiPermissionsActivity.createIntent.
         */
        private const val launchGameRequestId = "launch-game-request-id"
    }
}
