package com.daltanor.bianca.common

import kotlinx.coroutines.CancellationException
import timber.log.Timber

/** Outcome of a remote or local fetch: the data, or why there is none. */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    data class ErrorResult(val error: ErrorEntity) : Resource<Nothing>()
}

/** Why a [Resource] holds no data. */
sealed class ErrorEntity(val message: String)

/** A failure described by [message], e.g. an HTTP status. */
class ErrorMessage(message: String) : ErrorEntity(message)

/** The server answered with success but without a body. */
class EmptyResponseError : ErrorEntity("Empty response")

/** No data could be had (request failed or server refused). */
object NoDataError : ErrorEntity("No data")

/** Runs the API [call]; an exception it throws becomes an [ErrorMessage] result. */
suspend fun <T> ApiCall(call: suspend () -> Resource<T>): Resource<T> = try {
    call()
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Timber.w(e, "ApiCall failed")
    Resource.ErrorResult(ErrorMessage(e.message ?: e.toString()))
}
