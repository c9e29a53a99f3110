/*
 * Function object mapping a permission to its name as a CharSequence.
 */
package com.daltanor.bianca.ui.oobe

internal object OobePermissionName : (OobePermission) -> CharSequence {
    override fun invoke(it: OobePermission): CharSequence {
        return it.name
    }
}
