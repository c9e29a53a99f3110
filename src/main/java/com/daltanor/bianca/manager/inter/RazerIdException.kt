/*
 * Exception for Razer ID failures that can optionally wrap an underlying cause.
 */
package com.daltanor.bianca.manager.inter

class RazerIdException(msg: String, cause: Throwable? = null): Exception(msg, cause) {
}
