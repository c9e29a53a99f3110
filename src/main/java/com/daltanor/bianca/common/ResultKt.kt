package com.daltanor.bianca.common

import com.daltanor.bianca.error.NetworkApiException
import com.daltanor.bianca.error.asException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Apply [transform] on the success value. An error is passed through unchanged.
 */
fun <T, K> Result<T>.transferSuccess(transform: (T) -> K): Result<K> = transformSuccess(transform)

/**
 * An error is passed through unchanged.
 */
fun <T, K> Result<T>.transformSuccess(transform: (T) -> K): Result<K> = when (this) {
    is Result.Success -> Result.Success(transform(data))
    is Result.Error -> this
}

/**
 * Apply [transform] on the success value. A success holding null becomes a failure.
 */
fun <T, K> kotlin.Result<T>.transformSuccess(transform: (T) -> K): kotlin.Result<K> {
    val value = getOrNull()
    // A success holding null becomes a failure with "No data", and transform is never called on
    // it.
    return if (isSuccess && value != null) {
        kotlin.Result.success(transform(value))
    } else {
        kotlin.Result.failure(exceptionOrNull() ?: IllegalStateException("No data"))
    }
}

fun <T, K> kotlin.Result<T>.transferSuccess(transform: (T) -> K): kotlin.Result<K> = transformSuccess(transform)

/**
 * Only Exception is caught, so Errors such as OutOfMemoryError still propagate.
 */
fun <R> runCatchingRzResult(
    block: () -> R
): Result<R> = try {
    Result.Success(block())
} catch (e: Exception) {
    Result.Error(e)
}

/**
 * Safely take a suspending [call]. If the [call] throws an exception, the exception will
 * be converted into a [Result.Error] using [NetworkApiException.fromError].
 */
suspend inline fun <T> safeApiCall(
    logTag: String = "API",
    crossinline call: suspend () -> Result<T>
): Result<T> = try {
    // An Error returned by call is passed through as is; only a thrown one is converted and
    // logged.
    call()
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    NetworkApiException.fromError(e, logTag).also {
        // Log and record the exception
        it.logAndRecordException()
    }.let { Result.Error(it) }
}

fun <T> Result<T>.successOr(fallback: T): T {
    // A Success holding null also yields fallback, since ?: cannot tell it from an Error.
    return (this as? Result.Success<T>)?.data ?: fallback
}

/**
 * A Success holding null throws here rather than becoming a failure.
 */
fun <T> Result<T>.toKotlinResult(): kotlin.Result<T> = when {
    isSuccess -> {
        val result: T = getOrNull() ?: throw IllegalArgumentException("Success with null is not allowed")
        kotlin.Result.success(result)
    }
    isError -> {
        val exception = errorOrNull()?.asException()
            ?: throw IllegalArgumentException("Error with no exception is not allowed")
        kotlin.Result.failure(exception)
    }
    else -> {
        // Unreachable, because isSuccess is defined as not isError.
        throw IllegalStateException("Neither success or failure")
    }
}

/**
 * A null success throws, as in toKotlinResult.
 */
fun <T> kotlin.Result<T>.toRzResult(): Result<T> = if (isSuccess) {
    Result.Success(getOrNull() ?: throw IllegalArgumentException("Success with null is not allowed"))
} else {
    Result.Error(
        (exceptionOrNull()?.asException()) ?: throw IllegalArgumentException("Error with no exception is not allowed")
    )
}
