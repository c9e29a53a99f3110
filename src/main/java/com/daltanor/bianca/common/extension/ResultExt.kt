package com.daltanor.bianca.common.extension

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.logAndRecordException
import timber.log.Timber

/**
 * Do something on the exception of the [kotlin.Result].
 */
fun <T> kotlin.Result<T>.doOnError(onError: (Throwable) -> Unit = { Timber.w(it) }): kotlin.Result<T> {
    // Runs onError only for a failure and returns the same Result, so calls can be chained; a
    // success passes through untouched.
    exceptionOrNull()?.let(onError)
    return this
}

/**
 * Log and record any exception of the [kotlin.Result].
 */
fun <T> kotlin.Result<T>.logAndRecordException(
    vararg keyValuePairs: Pair<String, Any?>,
): kotlin.Result<T> = doOnError { it.logAndRecordException(*keyValuePairs) }

/**
 * Get the result value but log and record any exception.
 */
fun <T> kotlin.Result<T>.getButLogAndRecordException(
    vararg keyValuePairs: Pair<String, Any?>,
): T? = logAndRecordException(*keyValuePairs).getOrNull()

/**
 * Do something on the exception of the [Result].
 */
fun <T> Result<T>.doOnError(onError: (Throwable) -> Unit): Result<T> {
    // Same contract as the kotlin.Result overload, but this one has no default handler.
    errorOrNull()?.let(onError)
    return this
}

/**
 * Log and record any exception of the [Result].
 */
fun <T> Result<T>.logAndRecordException(
    vararg keyValuePairs: Pair<String, Any?>,
): Result<T> = doOnError { it.logAndRecordException(*keyValuePairs) }

/**
 * Get the result value but log and record any exception.
 */
fun <T> Result<T>.getButLogAndRecordException(
    vararg keyValuePairs: Pair<String, Any?>,
): T? = logAndRecordException(*keyValuePairs).getOrNull()

/**
 * Logs a failure as a warning only, without recording it.
 */
fun <T> kotlin.Result<T>.logWarningOnError(): kotlin.Result<T> = doOnError { Timber.w(it) }
