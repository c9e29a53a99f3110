package com.daltanor.bianca.error

/**
 * Exception to represent media projection service failures.
 * If the error is not fatal (thereby unexpected) consider creating a new one for re-use.
 */
open class MediaProjectionException(msg: String, cause: Throwable? = null) : Exception(msg, cause)
