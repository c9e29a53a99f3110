/*
 * Base exception that requires both a message and a non-null cause.
 */
package com.daltanor.bianca.dfu.error

open class RazerFirmwareSdkException(msg: String, cause: Throwable): Exception(msg, cause)
