package com.daltanor.bianca.ui.permissions

import com.daltanor.bianca.model.enums.PermissionType

/**
 * A null reason means no explanation goes with the request.
 */
data class PermissionRequest(
    val type: PermissionType,
    val reason: PermissionReason? = null
)
