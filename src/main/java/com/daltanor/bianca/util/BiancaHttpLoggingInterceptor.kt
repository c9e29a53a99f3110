/*
 * Logs each OkHttp exchange that passes through the interceptor, at a detail set by the volatile
 * level: NONE passes the call straight on, BASIC writes a start line and a result line, HEADERS
 * adds header lines and END markers, and BODY adds request and response bodies. intercept reads
 * the level once and tags every line of one exchange with a fresh bracketed UUID. It then logs the
 * request, proceeds down the chain and logs the response, buffering and if needed un-gzipping a
 * copy so the caller can still read the full body. Lines go through a Logger, by default
 * WrappingLogger, which splits long messages into chunks and cuts them off after a cap.
 */
package com.daltanor.bianca.util

import com.daltanor.bianca.common.extension.convertToBase64

import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import okhttp3.Connection
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.promisesBody
import okhttp3.internal.platform.Platform

import okio.Buffer
import okio.BufferedSource
import okio.GzipSource

import timber.log.Timber

/**
 * The logger receives every line; the default WrappingLogger chunks long text before handing it to
 * the platform log.
 */
class BiancaHttpLoggingInterceptor @JvmOverloads constructor(
    private val logger: Logger = WrappingLogger
) : Interceptor {

    /**
     * Sink for finished log lines; intercept calls log once per line or block, so an
     * implementation receives whole messages, including multi-line bodies.
     */
    interface Logger {
        fun log(message: String)

        companion object {
            // DEFAULT is the chunking WrappingLogger, not DefaultLogger, so Java callers reading
            // DEFAULT get the length-capped behaviour.
            @JvmField
            val DEFAULT: Logger = WrappingLogger

            class DefaultLogger : Logger {
                /**
                 * Writes the message in one call with no length handling, unlike WrappingLogger.
                 */
                override fun log(message: String) {
                    Platform.get().log(message)
                }
            }
        }
    }

    /**
     * Header names whose values logHeader prints as ██; the lookup is a case-sensitive
     * Set.contains, so "Authorization" does not match "authorization".
     */
    @Volatile
    private var headersToRedact = emptySet<String>()

    /**
     * Returns this, so the call can be chained right after construction.
     */
    fun setLevel(level: Level) = apply {
        this.level = level
    }

    /**
     * Each level includes the one before it: intercept sets logHeaders for HEADERS or BODY, and
     * logBody for BODY alone.
     */
    enum class Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    /**
     * Java sees the setter as level(Level); the field is volatile so a change made on one thread
     * is seen by calls running on others.
     */
    @set:JvmName("level")
    @Volatile
    var level: Level = Level.NONE

    fun _deprecated_level() = level

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read once so a concurrent setLevel cannot change the level halfway through one exchange.
        val level: Level = this.level

        val request: Request = chain.request()

        val response: Response
        if (level == Level.NONE) {
            return chain.proceed(request)
        }
        val url = request.url.toString()

        // A random tag put into every line of this exchange, so lines from concurrent calls can be
        // matched up.
        val requestId = "[" + UUID.randomUUID().toString() + "]"

        val logBody: Boolean = level == Level.BODY
        val logHeaders: Boolean = logBody || level == Level.HEADERS

        val requestBody: RequestBody? = request.body

        val connection: Connection? = chain.connection()

        // Without headers, the start line carries the body size; contentLength() may be -1 when
        // the size is unknown, and it is then printed as -1.
        val requestStartMessage: String =
            ("--> ${request.method} $requestId ${request.url}" + (if (connection != null) " ${connection.protocol()}" else "") + " ").let {
                if (!logHeaders && requestBody != null) {
                    buildString {
                        append(it)
                        append(" (")
                        append(requestBody.contentLength())
                        append("-byte body) (")
                        append(requestBody.contentLength().toSizeString())
                        append(')')
                    }
                } else {
                    it
                }
            }
        logger.log(requestStartMessage)
        if (logHeaders) {
            val headers = request.headers

            if (requestBody != null) {
                val contentType: MediaType? = requestBody.contentType()
                // Content-Type and Content-Length taken from the body are printed separately only
                // when the request headers lack them, so they are not shown twice.
                if (contentType != null && headers["Content-Type"] == null) {
                    logger.log("Content-Type: $contentType")
                }
                if (requestBody.contentLength() != -1L && headers["Content-Length"] == null) {
                    logger.log("--> $requestId " + "\n${"Content-Length"}: " + requestBody.contentLength())
                }
            }

            // Image URLs skip header logging; the check looks at the end of the full URL, so
            // "a.png?w=2" is not treated as an image.
            if(!urlIsProbablyImage(url)) {
                logHeader(headers, "--> REQUEST HEADERS $requestId")
            }

            // Only the END line is written when bodies are not logged or there is no body; a
            // Content-Encoding other than identity or gzip leaves the body undecoded and
            // unprinted.
            if (!logBody || requestBody == null) {
                logger.log("--> END $requestId ${request.method}")
            } else if (bodyHasUnknownEncoding(request.headers)) {
                logger.log("--> END $requestId ${request.method} (encoded body omitted)")
            } else {
                // The body is copied into a separate Buffer for logging; the request passed on to
                // the chain is the same object.
                val buffer = Buffer()
                requestBody.writeTo(buffer)

                val contentType = headers["Content-Type"]
                val isOctetStream = contentType?.endsWith("octet-stream", ignoreCase = true) == true

                // Text is printed when the first bytes look like UTF-8 and Content-Type does not
                // end in octet-stream; binary bodies under 131072 bytes are logged as Base64, and
                // larger ones are skipped. For example, a 200000-byte image/jpeg upload falls to
                // the last branch.
                if (buffer.isProbablyUtf8() && !isOctetStream) {
                    logger.log("--> REQUEST BODY $requestId \n${buffer.readString(buffer.size, StandardCharsets.UTF_8)}")
                    logger.log(
                        "--> END $requestId ${request.method}" +
                                " (${requestBody.contentLength()}-byte body)"
                    )
                } else if (buffer.size < 131072) {
                    val base64Body = buffer.readByteArray(buffer.size).convertToBase64()
                    logger.log(
                        "--> REQUEST BODY $requestId \n" +
                                base64Body
                    )
                    logger.log(
                        "--> END $requestId ${request.method} (binary ($contentType)) ${requestBody.contentLength()}" +
                                "-byte body, B64 representation in logger ONLY"
                    )
                } else {
                    logger.log(
                        "--> END $requestId ${request.method} (binary) " +
                                "${requestBody.contentLength()}-byte body omitted"
                    )
                }
            }
        }

        // Timing starts after request logging, so it covers the network call and, on the later END
        // lines, body buffering too.
        val startNs: Long = System.nanoTime()

        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            logger.log("<-- HTTP FAILED: $requestId ($e) ${request.url} ")
            throw e
        }

        val responseBody: ResponseBody = response.body!!
        val contentLength: Long = responseBody.contentLength()
        // A contentLength() of -1 means the length is not known before reading, and it is shown as
        // unknown-length.
        val bodySize: String = if (contentLength != -1L) "$contentLength-byte" else "unknown-length"

        logger.log(
            "<-- ${response.code} $requestId ($bodySize body)" +
                    " (took ${elapsedMs(startNs)}ms) ${if (response.message.isEmpty()) "" else " ${response.message}"} " +
                    "${response.request.url}, "
        )

        if (logHeaders) {
            val headers = response.headers
            if(!urlIsProbablyImage(url)) {
                logHeader(headers, "<-- RESPONSE HEADERS $requestId")
            }

            // promisesBody() is false for exchanges that carry no body, such as HEAD replies or
            // 204 and 304 codes, so only the end line is written.
            if (!logBody || !response.promisesBody()) {
                logger.log("<-- END HTTP $requestId" + " (took ${elapsedMs(startNs)}ms)")
            } else if (bodyHasUnknownEncoding(response.headers)) {
                logger.log("<-- END HTTP $requestId (took ${elapsedMs(startNs)}ms) " +
                        "(encoded body omitted)")
            } else if (bodyIsImage(response.headers)) {
                // The Content-Type check is a case-sensitive substring match on "image", so
                // "image/png" is omitted here.
                logger.log("<-- END HTTP $requestId (took ${elapsedMs(startNs)}ms) " +
                        "(image ${contentLength}-byte body omitted)")
            } else if(response.request.url.toString().contains("https://play.google.com/store/apps/details")) {
                logger.log("<-- END HTTP $requestId (took ${elapsedMs(startNs)}ms) " +
                        "${request.method} (Play Store html body omitted)")
            } else {
                val source: BufferedSource = responseBody.source()
                // request(Long.MAX_VALUE) pulls the whole body into the source's buffer without
                // consuming it, so the caller can still read the body of the response returned
                // below.
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                var buffer: Buffer = source.buffer

                var gzippedLength: Long? = null
                // Under gzip the buffered bytes are compressed; a clone is inflated into a fresh
                // Buffer so the original stays intact for the caller, and gzippedLength keeps the
                // compressed size.
                if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
                    gzippedLength = buffer.size
                    GzipSource(buffer.clone()).use { gzippedResponseBody ->
                        buffer = Buffer()
                        buffer.writeAll(gzippedResponseBody)
                    }
                }

                val contentType: MediaType? = responseBody.contentType()
                // The charset comes from Content-Type and falls back to UTF-8 when there is no
                // content type or it names no charset.
                val charset: Charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

                // This early return skips the size summary; the response is still complete because
                // none of it was consumed.
                if (!buffer.isProbablyUtf8()) {
                    logger.log(
                        "<-- END HTTP $requestId (took " +
                                "${elapsedMs(startNs)}ms) (binary ${buffer.size}-byte body omitted)"
                    )
                    return response
                }

                // readString consumes what it reads, so reading a clone keeps buffer.size correct
                // for the END line; an empty body prints no BODY line.
                val bufferClone = buffer.clone()
                if (bufferClone.size > 0) {
                    logger.log(
                        "<-- BODY ${requestId} ${if(gzippedLength != null) "${gzippedLength} bytes(gzip) -> " else ""}" +
                                "${bufferClone.size} bytes (${bufferClone.size.toSizeString()}) "+
                                "\n${bufferClone.readString(bufferClone.size, charset)}"
                    )
                }
                if (gzippedLength != null) {
                    logger.log(
                        "<-- END HTTP $requestId (took " +
                                "${elapsedMs(startNs)}ms) (${buffer.size}-byte, $gzippedLength-gzipped-byte body)"
                    )
                } else {
                    logger.log(
                        "<-- END HTTP $requestId (took " +
                                "${elapsedMs(startNs)}ms) (${buffer.size}-byte body)"
                    )
                }
            }
        }

        return response
    }

    /**
     * Prints all headers on one line as name: value pairs joined by " | ", after the given prefix
     * label; a redacted header keeps its name but not its value.
     */
    private fun logHeader(headers: Headers, requestId: String) {
        return logger.log(
            "$requestId ${
                headers.mapIndexed { i, (name) ->
                    "$name: ${if (headersToRedact.contains(name)) "██" else headers.value(i)}"
                }.joinToString(" | ")
            }"
        )
    }

    /**
     * A missing header counts as known, and identity or gzip in any case count as readable; for
     * example, "br" returns true and the body is omitted.
     */
    private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"] ?: return false
        return !contentEncoding.equals("identity", ignoreCase = true) &&
                !contentEncoding.equals("gzip", ignoreCase = true)
    }

    private fun bodyIsImage(headers: Headers): Boolean {
        return headers["Content-Type"]?.contains("image") ?: false
    }

    /**
     * Lowercasing with the ENGLISH locale keeps the suffix check independent of the device locale,
     * so ".PNG" matches.
     */
    private fun urlIsProbablyImage(url: String): Boolean {
        val lowercaseUrl = url.lowercase(Locale.ENGLISH)
        return lowercaseUrl.endsWith(".png") ||
                lowercaseUrl.endsWith(".jpg") ||
                lowercaseUrl.endsWith(".gif") ||
                lowercaseUrl.endsWith(".webp")
    }

    private fun elapsedMs(startNs: Long) =
        TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

    /**
     * Splits each message into chunks of at most maxLineLength characters and stops after
     * maxLogLengthPerCall has been passed.
     */
    object WrappingLogger : Logger {
        const val maxLineLength = 4000

        // Writes the given string as a log entry, does not perform the length check.
        private fun logLine(message: String) {
            Platform.get().log(message)
        }

        const val maxLogLengthPerCall = 8000

        // Chunks the given message into parts capped at maxLineLength and calls logLine for each.
        override fun log(message: String) {
            var startChar = 0
            // A 20000-character message logs chunks starting at 0, 4000 and 8000; startChar then
            // reaches 12000, which is above 8000, so the remaining 8000 characters are reported as
            // truncated. A 9000-character message logs two chunks, and the last 1000 characters
            // are written below.
            while (startChar + maxLineLength < message.length) {
                logLine("${message.substring(startChar, startChar + maxLineLength)}")
                startChar += maxLineLength

                // Once past maxLogLengthPerCall, report the truncation and stop logging this message.
                if (startChar > maxLogLengthPerCall) {
                    val message =
                        "<-- ${(message.length - startChar)} characters truncated."
                    // The truncation notice goes both to Timber as an error and to the platform
                    // log.
                    Timber.e(message)
                    logLine(message)
                    return
                }
            }
            // Writes the leftover tail, which for a message of maxLineLength characters or fewer
            // is the whole message; an empty message writes nothing.
            if (startChar < message.length) {
                logLine("${message.substring(startChar, message.length)}")
            }
        }
    }
}
