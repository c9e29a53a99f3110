package com.daltanor.bianca.error

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.model.enums.PermissionType

/**
 * Usage of this wrapper is intended to be used on a fragment that has a UI.
 * When no message is given, the message lists the display names of the
 * missing [PermissionType]s, separated by commas.
 */
open class MissingPermissionsException(
    val missingPermissions: Set<PermissionType>,
    msg: String = "",
    override val cause: Throwable? = null
) :
    WarningException(msg) {

    /**
     * Override the message, because we can construct the message by a given set of permissions.
     */
    override val message: String?
        get() {
            // The message is built only when none was given. With a blank msg and an empty set,
            // the blank message is returned unchanged.
            return if (super.message.isNullOrBlank() && missingPermissions.isNotEmpty()) {
                // Display names are joined with ", ", for example "Camera, Microphone".
                getStringExt(
                    R.string.permissions_needed_x,
                    missingPermissions.joinToString { permission ->
                        permission.displayName
                    })
            } else {
                super.message
            }
        }
}
