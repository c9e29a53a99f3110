/*
 * Open exception that requires both a message and a non-null cause.
 */
package com.daltanor.bianca.error

open class RazerUsbSdkException(msg: String, cause: Throwable) : Exception(msg, cause)
