/*
 * Exception whose message falls back to the cause's message when none is given.
 */
package com.daltanor.bianca.error

class FacebookWithoutTokenException(
    message: String? = null,
    cause: Throwable? = null
) : FacebookException(message ?: cause?.message, cause)
