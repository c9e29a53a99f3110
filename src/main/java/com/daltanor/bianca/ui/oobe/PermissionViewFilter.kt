/*
 * Tests whether an object is an M3OobePermissionView, so it can pick permission rows out of a list
 * of children.
 */
package com.daltanor.bianca.ui.oobe

internal object PermissionViewFilter : (Any) -> Boolean {
    override fun invoke(child: Any) = child is M3OobePermissionView
}
