/*
 * Predicate matching only OobePermissionStateView instances.
 */
package com.daltanor.bianca.ui.oobe

private object PermissionStateViewFilter : (Any) -> Boolean {
    override fun invoke(view: Any): Boolean = view is OobePermissionStateView
}
