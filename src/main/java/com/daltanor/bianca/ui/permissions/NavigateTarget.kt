/*
 * Describes the next step the permission flow should take, and each variant carries only the data
 * that step needs.
 */
package com.daltanor.bianca.ui.permissions

import com.daltanor.bianca.model.enums.PermissionType
import com.daltanor.bianca.util.now

sealed class NavigateTarget {

    object Empty : NavigateTarget()

    data class ShowPermissionReasonDialog(
        val permissionRequest: PermissionRequest
    ) : NavigateTarget() {
        val reason: PermissionReason? = permissionRequest.reason
        val type: PermissionType = permissionRequest.type
    }

    data class RequestPermission(
        val permission: PermissionType
    ) : NavigateTarget() {
        /**
         * Because this property is declared in the body, it is set when the object is created but
         * left out of equals and hashCode. Two requests for the same permission are therefore
         * equal whatever their times.
         */
        val timestamp: Long = now()

    }

    data class Finish(
        val missingPermissions: Set<PermissionType> = setOf(),
        val error: Throwable? = null
    ) : NavigateTarget()

    object SelfForeground : NavigateTarget()
}
