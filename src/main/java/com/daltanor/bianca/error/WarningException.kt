/*
 * Open exception type for warnings, with an optional underlying cause.
 */
package com.daltanor.bianca.error

open class WarningException(msg: String, cause: Throwable? = null) : Exception(msg, cause)
