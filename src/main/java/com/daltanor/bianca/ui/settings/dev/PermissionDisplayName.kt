/*
 * Exposes PermissionType's displayName as a callable reference.
 */
package com.daltanor.bianca.ui.settings.dev

import com.daltanor.bianca.model.enums.PermissionType

internal inline val permissionDisplayName
    get() = PermissionType::displayName
