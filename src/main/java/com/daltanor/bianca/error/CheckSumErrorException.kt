/*
 * Exception built either by wrapping another exception or from a plain message.
 */
package com.daltanor.bianca.error

class CheckSumErrorException : Exception {
    constructor(ex: java.lang.Exception) : super(ex)
    constructor(message: String) : super(message)
}
