/*
 * Returns the throwable itself when it is an Exception; otherwise it wraps it, keeping its message
 * and cause.
 */
package com.daltanor.bianca.error

fun Throwable.asException(): Exception {
    return (this as? Exception) ?: Exception(message, this)
}
