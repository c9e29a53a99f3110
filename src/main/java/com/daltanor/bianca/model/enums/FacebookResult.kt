/*
 * Models Facebook flow outcomes: an error with its throwable, logout, cancel, an untyped login
 * result, or a set of granted publish permissions.
 */
package com.daltanor.bianca.model.enums

sealed class FacebookResult {
    class ERROR(val throwable: Throwable) : FacebookResult()

    data object LOGOUT : FacebookResult()

    data object CANCEL : FacebookResult()

    class LOGIN(val result: Any) : FacebookResult()

    class REQUEST_PUBLISH_PERMISSION(val grantedPermissions: Set<String>) : FacebookResult()
}
