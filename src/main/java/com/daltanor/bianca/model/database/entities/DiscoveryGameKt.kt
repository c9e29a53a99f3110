/*
 * Reports virtual-controller compatibility: launcher packages are refused, and null games or unset
 * flags count as compatible.
 */
package com.daltanor.bianca.model.database.entities

import com.daltanor.bianca.repository.GameDataRepository

fun DiscoveryGame?.isVirtualControllerCompatible(): Boolean {
    // Handle launcher app exceptions
    if (this?.pkgName?.let { with(GameDataRepository) { it.isGameLauncher() } } == true) return false
    return this?.isConfiguredAsVirtualControllerCompatible != false
}
