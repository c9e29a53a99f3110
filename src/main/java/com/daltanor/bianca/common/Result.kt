/*
 * A sealed success-or-error result: Success wraps data, Error wraps an Exception, and the
 * accessors read either side without casting.
 */
package com.daltanor.bianca.common

sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>() {
        override fun toString(): String = "Success($data)"
    }

    data class Error(val exception: Exception) : Result<Nothing>() {
        override fun toString(): String = "Error($exception)"
    }

    fun errorOrNull(): Exception? {
        return (this as? Error)?.exception
    }

    fun getOrNull(): R? {
        return when (this) {
            is Success -> data
            else -> {
                null
            }
        }
    }

    val isError: Boolean
        get() = this is Error

    /**
     * True for any non-Error value, so always the inverse of isError.
     */
    val isSuccess: Boolean
        get() = this !is Error
}
