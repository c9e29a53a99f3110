/*
 * Error type whose constructors pass a message, a cause or both to Error; the no-argument form
 * uses a fixed default message.
 */
package com.google.common.util.concurrent

class NotImplementedError : Error {
    constructor() : this("An operation is not implemented.", 1)

    constructor(message: String, kind: Int) : super(message)

    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)
}
