/*
 * Open exception with an optional cause; a null message becomes an empty string.
 */
package com.daltanor.bianca.error

open class FacebookException(message: String?, cause: Throwable? = null) :
    Exception(message.orEmpty(), cause)
