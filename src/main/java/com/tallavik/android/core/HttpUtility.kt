/*
 * Sends OkHttp requests and turns their replies into strings, byte arrays, streams or bitmaps,
 * with debug logging along the way. getStringResponse is the main path: it tags the call with a
 * rising id, logs the method, URL and headers (hiding credentials), runs the call, logs the reply,
 * and rewrites failed non-JSON replies into an XML COP error document built by GetFailResponse.
 * The byte, stream and bitmap helpers share getResponse, which picks one of two shared clients.
 * Those clients, the request counter and the single instance live in the companion object, so
 * every caller shares them.
 */
package com.tallavik.android.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log

import com.tallavik.android.core.cop.OAuthRequest
import com.tallavik.android.auth.services.LoggingInterceptor

import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is private, so the only instance comes from getInstance.
 */
class HttpUtility private constructor() {

    /**
     * Uses the 15-second client.
     */
    private fun getResponse(request: Request): Response {
        return getResponse(request, false)
    }

    @Throws(IOException::class)
    fun getStringResponse(request: Request): String {
        return getStringResponse(request, false)
    }

    /**
     * When longResponse is true the 30-second client is used, otherwise the 15-second one. Only a
     * socket timeout is turned into an IOException with a readable message; other IOExceptions
     * pass through as they are.
     */
    private fun getResponse(request: Request, longResponse: Boolean): Response {
        if(longResponse) {
            try {
                return HttpUtility.Companion.clientLongResponse.newCall(request).execute()
            } catch (e: SocketTimeoutException) {
                throw IOException("Connection timed out - please check your Internet connection.")
            }
        } else {
            try {
                return HttpUtility.Companion.client.newCall(request).execute()
            } catch (e: SocketTimeoutException) {
                throw IOException("Connection timed out - please check your Internet connection.")
            }
        }
    }

    @Throws(IOException::class)
    fun getStringResponse(request: Request, longResponse: Boolean): String {
        // The counter is raised under the companion's lock, so calls on different threads never
        // get the same id.
        val id = synchronized(HttpUtility.Companion) { ++HttpUtility.Companion.requestId }
        // The tag is the URL path with the id added to its end, for example path "/v1/login" and
        // id 7 give "/v1/login7". This lets log lines from calls that overlap be told apart.
        val tag = Uri.parse(request.url.toString()).getPath() + id

        Log.d("razerAPI2" + tag, "method:" + request.method + " url:" + request.url.toString())

        // The values of Authorization, Proxy-Authorization and Cookie headers are logged as "..."
        // whatever their letter case, so tokens never reach the log.
        for ((name, value) in request.headers) {
            val shownValue = if (name.equals("Authorization", ignoreCase = true) ||
                name.equals("Proxy-Authorization", ignoreCase = true) ||
                name.equals("Cookie", ignoreCase = true)) "..." else value
            Log.d("razerAPI2" + tag, "header:[" + name + "] value:[" + shownValue + "]")
        }

        // The body is logged only when debug logging is on for TAG. A request with no body, such
        // as a plain GET, throws at the !! and the empty catch skips body logging quietly.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            try {
                val buffer = Buffer()
                request.body!!.writeTo(buffer)

                var body = buffer.readUtf8()

                if (body.contains("<password>")) {
                    // The regex is greedy and "." does not match a newline, so on a single line
                    // everything from the first <password> to the last </password> is masked.
                    body = body.replace("<password>.*</password>".toRegex(), "<password>...</password>")
                    Log.d("razerAPI2" + tag, "body:$body")
                } else {
                    Log.d("razerAPI2" + tag, "body:$body")
                }
            } catch (e: Exception) {
            }
        }

        // The stack trace is printed and the same exception is thrown again, so callers still see
        // the failure.
        val response: Response = try {
            getResponse(request, longResponse)
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }

        Log.d("razerAPI2$tag", "success:" + response.isSuccessful)
        Log.d("razerAPI2$tag", "code:" + response.code)

        // string() reads the whole reply into memory and closes the body, so the body cannot be
        // read a second time.
        var responseString = response.body!!.string()
        if (Log.isLoggable(TAG, Log.DEBUG))
            Log.d("razerAPI2$tag", "rawResponse:$responseString")

        Log.d("razerAPI2$tag", "\n\n")
        Log.d("razerAPI2$tag", "_____")
        Log.d("razerAPI2$tag", "_____")
        Log.d("razerAPI2$tag", "_____")

        // Non-JSON output is wrapped in a COP error document unless the request succeeded.
        try {
            // The reply is parsed only to test whether it is a JSON object. A reply that parses is
            // returned unchanged, even with an error status. A JSON array or XML does not parse
            // and falls into the catch.
            JSONObject(responseString)
        } catch (ex: JSONException) {
            val sb = StringBuilder()
            // A successful reply that is not JSON, such as COP XML, is returned as it came.
            if (response.isSuccessful) {
                sb.append(responseString)
            } else {
                // The status code picks the message prefix. For example, a 500 with an HTML page
                // becomes a COP document whose message starts "Request Failed:" and whose
                // ErrorCode is 500.
                when (response.code) {
                    400 -> sb.append(
                        getInstance().GetFailResponse(
                            response.code,
                            "Bad Request:" + "" + ", \nexact payload:\n\n" + responseString + "\n\n"
                        )
                    )
                    401 -> sb.append(
                        getInstance().GetFailResponse(
                            response.code,
                            "Authorization Failed:" + "" + ",\n exact payload:\n\n" + responseString + "\n\n"
                        )
                    )
                    else -> sb.append(
                        getInstance().GetFailResponse(
                            response.code,
                            "Request Failed:" + "" + ", \nexact payload:\n\n" + responseString + "\n\n"
                        )
                    )
                }
            }
            responseString = sb.toString()
        }

        return responseString
    }

    /**
     * Returns the whole body of a successful reply as bytes, or null for a failed status.
     */
    private fun getByteResponse(request: Request): ByteArray? {
        val response = getResponse(request)
        if (response.isSuccessful) {
            val contentLength = response.body!!.contentLength()
            // A ByteArray is indexed by Int, so a declared length above Int.MAX_VALUE cannot be
            // held.
            if (contentLength > Int.MAX_VALUE)
                throw IOException("Cannot buffer entire body for content length: $contentLength")
            val source = response.body!!.source()
            // use closes the source, and with it the response, once the bytes are read.
            val responseString = source.use { source ->
                source.readByteArray()
            }
            val realBodySize = responseString.size.toLong()
            // A content length of -1 means the length was not sent, so the check runs only when
            // the server declared one.
            if (contentLength != -1L && contentLength != realBodySize)
                throw IOException("Content-Length ($contentLength) and stream length ($realBodySize) disagree")
            return responseString
        }

        // A failed reply is closed here because its body is never read.
        response.close()
        return null
    }

    /**
     * On success the stream is returned still open and holds the connection until the caller
     * closes it, as HttpGetBitmap does with use.
     */
    private fun getInputStreamResponse(request: Request): InputStream? {
        val response = getResponse(request)
        if (response.isSuccessful) {
            return response.body!!.source().inputStream()
        }

        response.close()
        return null
    }

    // special case for when errors happen and we dont receive actual COP output.
    fun GetFailResponse(errorCode: Int, msg: String): String {
        // Builds a COP document with the same shape each time, putting the message in both Status
        // and RequestStatus.
        val sb = StringBuilder()
        // CDATA keeps the document well-formed and the payload as it came, which callers search
        // for codes such as ">4114<".
        val escapedMsg = "<![CDATA[" + msg.replace("]]>", "]]]]><![CDATA[>") + "]]>"
        sb.append("<COP>\n")
        sb.append("  <Status>\n")
        sb.append("    <Errno>-1</Errno>\n")
        sb.append("    <Message>").append(escapedMsg).append("</Message>\n")
        sb.append("  </Status>\n")
        sb.append("  <RequestStatus>\n")
        sb.append("    <Errno>-1</Errno>\n")
        sb.append("    <Message>").append(escapedMsg).append("</Message>\n")
        sb.append("    <ErrorList>\n")
        sb.append("      <Error>\n")
        // Errno is always -1 here, while ErrorCode carries the HTTP status that was passed in.
        sb.append("        <ErrorCode>").append(errorCode).append("</ErrorCode>\n")
        sb.append("      </Error>\n")
        sb.append("    </ErrorList>\n")
        sb.append("    <Timestamp>").append(System.currentTimeMillis()).append("</Timestamp>\n")
        sb.append("    <Server>111.111.111.111</Server>\n")
        sb.append("  </RequestStatus>\n")
        sb.append("</COP>\n")
        return sb.toString()
    }

    /**
     * Returns null when the URL is null (the !! throws and the catch handles it), when the status
     * is a failure, or when BitmapFactory cannot decode the data. Any exception is logged and not
     * thrown.
     */
    fun HttpGetBitmap(url: String?): Bitmap? {
        try {
            val builder = OAuthRequest.createRequestBuilder()
            builder.url(url!!)
            // use closes the stream after decoding, whether or not decoding worked.
            return getInputStreamResponse(builder.build())?.use { BitmapFactory.decodeStream(it) }
        } catch (ex: Exception) {
            Logger.e("Utilities", "HttpGetBitmap failed", ex)
        }
        return null
    }

    /**
     * As with HttpGetBitmap, every exception, including a null URL or a length mismatch from
     * getByteResponse, is logged and ends in null.
     */
    fun HttpGetBytes(url: String?): ByteArray? {
        try {
            val builder = OAuthRequest.createRequestBuilder()
            builder.url(url!!)
            return getByteResponse(builder.build())
        } catch (ex: Exception) {
            Logger.e("Utilities", "HttpGetBytes failed", ex)
        }
        return null
    }

    /**
     * Exposes the shared 15-second client so callers can build their own calls on it.
     */
    val client: OkHttpClient
        get() = HttpUtility.Companion.client

    companion object {
        private val TAG = HttpUtility::class.java.simpleName
        private var instance: HttpUtility? = null
        /**
         * Both clients are built once, when the class is first loaded, and are shared by all
         * callers.
         */
        internal var client: OkHttpClient = getHttpClient()
        internal var clientLongResponse: OkHttpClient = getHttpClientLongResponse()
        /**
         * This counter is only read and raised under the companion's lock in getStringResponse.
         */
        internal var requestId = 0

        private fun getHttpClient(): OkHttpClient {
            val builder = OkHttpClient.Builder()
            builder.connectTimeout(15, TimeUnit.SECONDS)
            builder.readTimeout(15, TimeUnit.SECONDS)
            builder.writeTimeout(15, TimeUnit.SECONDS)
            builder.addInterceptor(LoggingInterceptor())

            return builder.build()
        }

        private fun getHttpClientLongResponse(): OkHttpClient {
            val builder = OkHttpClient.Builder()
            builder.connectTimeout(30, TimeUnit.SECONDS)
            builder.readTimeout(30, TimeUnit.SECONDS)
            builder.writeTimeout(30, TimeUnit.SECONDS)
            builder.addInterceptor(LoggingInterceptor())

            return builder.build()
        }

        /**
         * The method is synchronized, so threads that call it at the same time still get one
         * instance.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(): HttpUtility {
            if (instance == null)
                instance = HttpUtility()

            return instance!!
        }
    }
}
