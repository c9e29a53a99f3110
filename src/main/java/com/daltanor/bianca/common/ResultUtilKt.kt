/*
 * Turns Retrofit responses into Result values and links Result with a Cache: bodies are mapped,
 * failures become NetworkApiException errors, and successes can be stored.
 */
package com.daltanor.bianca.common

import com.daltanor.bianca.error.NetworkApiException
import retrofit2.Response

fun <T> Response<T>.getResult(tag: String? = null): Result<T> = getResult(tag) { it }

fun <T, R> Response<T>.getResult(tag: String? = null, mapping: (T) -> R): Result<R> = when {
    isSuccessful -> {
        // A successful response with a null body falls through to an error, and exceptions thrown
        // by mapping become errors.
        body()?.let { b ->
            try {
                Result.Success(mapping(b))
            } catch (e: Throwable) {
                Result.Error(NetworkApiException.fromError(e, tag))
            }
        } ?: Result.Error(NetworkApiException.fromResponse(this, "Unexpected response body", tag))
    }
    else -> {
        Result.Error(NetworkApiException.fromResponse(this, "Failed response", tag))
    }
}

inline fun <T> Cache<T>.getSuccessResult(): Result.Success<T>? {
    return get()?.let {
        Result.Success(it)
    }
}

/**
 * Errors leave the cache untouched.
 */
fun <T> Result<T>.saveToCache(cache: Cache<T>) {
    if (this is Result.Success) {
        cache.set(data)
    }
}
