/*
 * Subclass of MediaProjectionException that passes the message and cause straight through, so
 * callers can catch it separately.
 */
package com.daltanor.bianca.error

class MediaProjectionServiceNotRunningException(msg: String, cause: Throwable? = null) :
    MediaProjectionException(msg, cause)
