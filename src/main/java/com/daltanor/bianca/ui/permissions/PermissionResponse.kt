/*
 * Carries the result of a permission check: an ok flag plus the permission types still missing.
 */
package com.daltanor.bianca.ui.permissions

import com.daltanor.bianca.model.enums.PermissionType

data class PermissionResponse(
    val isOk: Boolean,
    val missingPermissions: Set<PermissionType>
)
