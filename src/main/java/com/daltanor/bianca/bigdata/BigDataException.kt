/*
 * Base exception that wraps an optional cause and passes no message of its own.
 */
package com.daltanor.bianca.bigdata

open class BigDataException(cause: Throwable?) : Exception(cause)
