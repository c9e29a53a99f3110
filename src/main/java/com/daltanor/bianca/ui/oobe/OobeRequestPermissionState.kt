/*
 * Wraps a nullable grant flag; the permission row shows its check only for true and its Allow
 * button only for false.
 */
package com.daltanor.bianca.ui.oobe

data class OobeRequestPermissionState(
    val hasPermission: Boolean?,
) {
    override fun toString(): String = "(hasPermission=$hasPermission)"
}
