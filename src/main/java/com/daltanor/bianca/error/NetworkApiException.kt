package com.daltanor.bianca.error

import com.daltanor.bianca.R
import com.daltanor.bianca.common.CustomKeyAndValue
import com.daltanor.bianca.common.ExceptionMeta
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.util.toSingleLine
import java.io.IOException
import java.net.UnknownHostException
import retrofit2.HttpException
import retrofit2.Response

/**
 * Client-side Exception to represent a Client-side error for an API call.
 *
 * Handles both server-received errors [HttpException] and non-received errors [Exception]
 *
 * With the former it will set a statusCode, with the latter it will not.
 *
 * It will also populate the message, either with the [display message][displayMessage], the cause's message or a [default message][localizedDefaultMessage].
 */
class NetworkApiException private constructor(
    val displayMessage: String? = null,
    val requestInfo: String? = null,
    val statusCode: Int? = null,
    val rawErrorMessage: String? = null,
    cause: Throwable? = null,
    val tag: String? = null,
    val extraCustomKeyAndValues: Array<CustomKeyAndValue> = arrayOf(),
) : Exception(cause), ExceptionMeta {

    override val throttleKey = null
    override var wasLoggedAndRecorded: Boolean = false
    /**
     * Set at construction from the cause. An UnknownHostException or StorageFullException cause is
     * an IOException, so it counts as minor.
     */
    override val isMinorError: Boolean = cause is IOException

    /**
     * Extra keys and values are appended after the five fixed entries.
     */
    override val customKeysAndValues: List<CustomKeyAndValue> get() =
        listOf(
            CustomKeyAndValue("tag", tag),
            CustomKeyAndValue("requestInfo", requestInfo),
            CustomKeyAndValue("statusCode", statusCode),
            CustomKeyAndValue("rawErrorMessage", rawErrorMessage),
            CustomKeyAndValue("displayMessage", displayMessage),
        ).toMutableList().apply { this.addAll(extraCustomKeyAndValues) }

    override fun toString(): String {
        // The set removes a duplicate when message equals displayMessage. For example,
        // displayMessage "Timeout" with status 504 gives "NetworkApiException[tag]: Timeout, 504,
        // GET …".
        val info = setOf(message, displayMessage, statusCode, requestInfo).filterNotNull()
        return "NetworkApiException${tag?.run { "[$tag]" }.orEmpty()}: ${info.joinToString()}"
    }

    /**
     * Returns true when a status code was received for this error.
     */
    val hasReachedServer: Boolean
        get() = statusCode != null

    override val message: String
        get() = (displayMessage ?: cause?.message)?.let {
            // A null or blank text falls back to the default message, so message is never empty.
            if (it.isBlank()) localizedDefaultMessage else it
        } ?: localizedDefaultMessage

    /**
     * In fromError, an UnknownHostException gets the default no-connection text as its display
     * message. An HttpException with a response goes through fromResponse, which sets no cause, so
     * that result is not minor.
     */
    companion object {

        val localizedDefaultMessage: String
            get() = getStringExt(R.string.cux_no_network_connection).toSingleLine()

        /**
         * @param extraCustomKeyAndValues extra keys and values attached for more debugging info of this request
         */
        fun fromMessage(
            displayMessage: String,
            tag: String?,
            vararg extraCustomKeyAndValues: CustomKeyAndValue
        ) = NetworkApiException(
            displayMessage = displayMessage,
            tag = tag,
            extraCustomKeyAndValues = arrayOf(*extraCustomKeyAndValues),
        )

        /**
         * @param extraCustomKeyAndValues extra keys and values attached for more debugging info of this request
         */
        fun fromError(
            cause: Throwable,
            tag: String?,
            vararg extraCustomKeyAndValues: CustomKeyAndValue,
        ) = when (cause) {
            is UnknownHostException -> NetworkApiException(
                displayMessage = localizedDefaultMessage,
                cause = cause,
                tag = tag,
                extraCustomKeyAndValues = arrayOf(*extraCustomKeyAndValues),
            )
            is HttpException -> cause.response()?.let { fromResponse(it, cause.message(), tag, *extraCustomKeyAndValues) }
                // If response of the HttpException is null, fallback to cause
                ?: NetworkApiException(cause = cause, tag = tag, extraCustomKeyAndValues = arrayOf(*extraCustomKeyAndValues))
            else -> NetworkApiException(cause = cause, tag = tag, extraCustomKeyAndValues = arrayOf(*extraCustomKeyAndValues))
        }

        /**
         * @param extraCustomKeyAndValues extra keys and values attached for more debugging info of this request
         */
        fun fromResponse(
            response: Response<*>,
            displayMessage: String,
            tag: String?,
            vararg extraCustomKeyAndValues: CustomKeyAndValue
        ) = runCatching {
            // The error body can be read only once, because reading it consumes it. Without a
            // body, the raw message repeats displayMessage.
            NetworkApiException(
                displayMessage = displayMessage,
                requestInfo = response.getRequestInfo(),
                statusCode = response.code(),
                rawErrorMessage = response.errorBody()?.string() ?: displayMessage,
                tag = tag,
                extraCustomKeyAndValues = arrayOf(*extraCustomKeyAndValues),
            )
        }.getOrElse {
            // If reading the response throws, only the display message and tag are kept. The
            // status code, request info and extra keys and values are lost.
            NetworkApiException(
                displayMessage = displayMessage,
                tag = tag,
            )
        }

        /**
         * Returns the request info, such as HTTP method and URI.
         */
        private fun Response<*>.getRequestInfo(): String =
            runCatching {
                raw().request.let { "${it.method} ${it.url}" }
            }.getOrDefault("")
    }
}
