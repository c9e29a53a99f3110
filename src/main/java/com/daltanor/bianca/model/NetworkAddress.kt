/*
 * Checks whether an AddressTuple can be reached, either by opening an HTTP connection or a plain
 * TCP socket, each with a connect timeout. Every failure inside the check is caught and logged,
 * and the result is false. The HTTP check builds the URL from address, port and an optional path,
 * and disconnects in all cases. The socket check closes its socket right after connecting and logs
 * only when given a tag.
 */
package com.daltanor.bianca.model

import com.daltanor.bianca.util.now

import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL

import timber.log.Timber

/**
 * Tests whether an HTTP server answers at the address of [AddressTuple].
 *
 * @return true if the connection succeeded; otherwise false.
 */
internal fun AddressTuple.isHttpServerConnectable(
    path: String? = null,
    timeoutMs: Long = 4000L,
): Boolean {
    // A null path gives no suffix; "status" becomes "/status"; "/status" stays as is; an empty
    // string becomes "/".
    val normalizedPath = when {
        path == null -> ""
        !path.startsWith("/") -> "/$path"
        else -> path
    }
    // Built before the try, so a malformed URL throws to the caller instead of returning false.
    val url = URL("http://$address:$port$normalizedPath")
    val tag = "isHttpServerConnectable($url)"

    // Declared outside the try so the finally block can reach it.
    var httpURLConnection: HttpURLConnection? = null
    return try {
        Timber.v("$tag: openConnection")
        // If the connection is not HTTP, requireNotNull throws, and the catch turns that into
        // false.
        httpURLConnection = requireNotNull(url.openConnection() as? HttpURLConnection)
        httpURLConnection.requestMethod = "GET"
        httpURLConnection.connectTimeout = timeoutMs.toInt()
        Timber.v("$tag: connect")
        // Only the connection is opened; no response or status code is read, so success means a
        // server accepted the connection.
        httpURLConnection.connect()
        Timber.v("$tag: success")
        true
    } catch (error: Throwable) {
        Timber.w(error, "$tag: Failed to connect to $this, ${error.message}")
        false
    } finally {
        // runCatching keeps an error from disconnect from replacing the result already chosen.
        httpURLConnection?.let { connection ->
            runCatching { connection.disconnect() }
        }
    }
}

/**
 * Tests whether a socket connection to the address of [AddressTuple] can be made.
 */
private fun AddressTuple.isSocketReachable(
    tag: String? = null,
    timeoutMs: Long = 4000L,
): Boolean {
    val socketAddress = InetSocketAddress(address, port)

    // Logs only when a tag is given
    fun log(message: String, error: Throwable? = null) {
        if (tag != null) {
            if (error != null) {
                Timber.w(error, "$tag: $message")
            } else {
                Timber.v("$tag: $message")
            }
        }
    }

    return try {
        val startTimeMs = now()
        // use closes the socket once connect returns or throws, so no socket stays open.
        Socket().use { socket ->
            log("connect to $socketAddress with timeout $timeoutMs ms")
            // Per the Socket API, a timeout of 0 waits with no limit.
            socket.connect(socketAddress, timeoutMs.toInt())
            log("Successfully connected to $socketAddress. Took ${now() - startTimeMs} ms")
        }
        true
    } catch (error: Throwable) {
        log("Failed to connect to $socketAddress, ${error.message}", error)
        false
    }
}
