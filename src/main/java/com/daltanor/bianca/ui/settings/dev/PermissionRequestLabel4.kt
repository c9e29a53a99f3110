/*
 * Builds a debug label showing a request's permission type and its grant state.
 */
package com.daltanor.bianca.ui.settings.dev

import com.daltanor.bianca.model.enums.hasPermission
import com.daltanor.bianca.ui.permissions.PermissionRequest

internal fun DeveloperOptionsActivity.permissionRequestLabel4(): (PermissionRequest) -> CharSequence {
    // The grant is rechecked against this activity each time the lambda runs.
    return { "(type=${it.type},granted=${it.type.hasPermission(this@permissionRequestLabel4)})" }
}
