/*
 * Sends HTTP requests through one shared OkHttp client and turns the replies into strings or
 * org.json values, raising exceptions for unexpected outcomes. The companion functions form
 * layers: json* helpers call raw* helpers, and the overloads funnel into a few RawUrl/RawURL
 * functions. Those functions build the Request, execute it synchronously, read the whole body and
 * pass log lines to log. Each of these functions calls initOkHttp first, so the shared client is
 * set before it is dereferenced. Most requests start from OAuthRequest.createRequestBuilder(),
 * while the string PATCH and PUT paths start from a bare Request.Builder, and success is judged by
 * status code and body markers.
 */
package com.tallavik.android.core

import android.util.Log

import com.tallavik.android.core.cop.OAuthRequest
import com.tallavik.android.auth.services.LoggingInterceptor

import java.io.IOException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.EMPTY_REQUEST

import okio.Buffer

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class ApiRequestHelper {

    companion object {

        /**
         * Shared client, null until initOkHttp assigns it; each request function dereferences it
         * with !! right after calling initOkHttp, so that call must stay ahead of the execute.
         */
        private var client: OkHttpClient? = null

        /**
         * Content type used by the string PATCH, PUT and POST helpers when isJson is false.
         */
        @JvmField
        protected val MEDIA_TYPE_PLAIN_TEXT: MediaType =
                "text/x-markdown; charset=utf-8".toMediaType()

        /**
         * Content type for JSON bodies, used when isJson is true and by rawPutRawURL and
         * rawDeleteRawURL for every body they send.
         */
        @JvmField
        protected val MEDIA_TYPE_JSON: MediaType =
                "application/json; charset=utf-8".toMediaType()

        /**
         * Sets up the client when the companion is first loaded; the per-call initOkHttp does
         * nothing further once client is non-null.
         */
        init {
            initOkHttp()
        }

        /**
         * PATCH with a string body on a bare Request.Builder. A null json is sent as an empty
         * body, labelled JSON or plain text by isJson. The call blocks on execute(), reads the
         * whole reply, then logs. The body is returned only when the status equals expectedCode
         * and the body lacks the Errno -1 marker, so expected 200 with status 200 and that marker
         * still throws WSException(200, body). Status 401 becomes UnauthorizedException, and
         * IOException from the network passes through uncaught.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UsageException::class, UnauthorizedException::class)
        fun rawPatchRawUrl(url: String, expectedCode: Int, json: String?, isJson: Boolean): String {
            initOkHttp()

            val builder = Request.Builder()
            builder.addHeader("USER_AGENT", "")
            builder.url(url)
            val payload = json ?: ""

            // body
            if (isJson) {
                builder.method("PATCH", payload.toRequestBody(MEDIA_TYPE_JSON))
            } else {
                builder.method("PATCH", payload.toRequestBody(MEDIA_TYPE_PLAIN_TEXT))
            }
            val request = builder.build()
            // Timing starts before execute, so the logged duration covers the network call and
            // reading the body.
            val startTime = System.currentTimeMillis()
            val response: Response = client!!.newCall(request).execute()
            // string() reads the body to the end and closes it, so the reply can be read only
            // once; the same string serves for logging, the marker checks and the result.
            val resultString: String = response.body!!.string()
            log("razerAPI-requestType: " + request.method + ", URL:" + url)
            log("razerAPI-headers:" + request.headers.toMultimap().toString())
            // The payload line is skipped for any URL containing "/cert"; other lines are still
            // passed to log.
            if (!url.contains("/cert")) {
                log("razerAPI-payload:$payload")
            }
            val responseCode = response.code
            log("razerAPI-response:" + responseCode + ", " + resultString)
            val requestDuration = System.currentTimeMillis() - startTime
            log("razerAPI-requestDuration:$requestDuration")
            if ((responseCode == expectedCode) && !resultString.contains("<Errno>-1</Errno>")) {
                return resultString
            }
            if (responseCode == 401) {
                throw UnauthorizedException(resultString)
            } else {
                throw WSException(responseCode, resultString)
            }
        }

        /**
         * POST with a string body on the OAuth request builder, with optional extra headers added
         * after the body. Status handling follows the PATCH helper with one extra rule checked
         * first: a body containing ">Invalid token<" throws UnauthorizedException even when the
         * status equals expectedCode. For example, status 200 expected and received with that text
         * in the body is still treated as unauthorized.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UsageException::class, UnauthorizedException::class)
        fun rawPostRawUrl(url: String, expectedCode: Int, json: String?, isJson: Boolean, headers: HashMap<String, String>?): String {
            initOkHttp()
            val builder = OAuthRequest.createRequestBuilder()
            builder.url(url)
            val payload = json ?: ""

            // body
            if (isJson) {
                builder.method("POST", payload.toRequestBody(MEDIA_TYPE_JSON))
            } else {
                builder.method("POST", payload.toRequestBody(MEDIA_TYPE_PLAIN_TEXT))
            }

            // headers
            if (headers != null) {
                // addHeader appends instead of replacing, so a name that is already on the builder
                // ends up with a second value.
                for (key in headers.keys) {
                    builder.addHeader(key, headers.getValue(key))
                }
            }
            val request = builder.build()
            val startTime = System.currentTimeMillis()
            val response: Response = client!!.newCall(request).execute()
            val resultString: String = response.body!!.string()
            log("requestType: " + request.method + ", URL:" + url)
            log("headers:" + request.headers.toMultimap().toString())
            if (!url.contains("/cert")) {
                // The payload is passed without a prefix, so when it mentions a password log can
                // parse it as JSON directly.
                log(payload)
            }
            val responseCode = response.code
            log("response:" + responseCode + ", " + resultString)
            val requestDuration = System.currentTimeMillis() - startTime
            log("requestDuration:$requestDuration")
            if (resultString.contains(">Invalid token<")) {
                throw UnauthorizedException(resultString)

            } else if ((responseCode == expectedCode) && !resultString.contains("<Errno>-1</Errno>")) {
                return resultString

            } else if (responseCode == 401) {
                throw UnauthorizedException(resultString)
            } else {
                throw WSException(responseCode, resultString)
            }
        }

        /**
         * Sends a JSON PUT through the bare-builder path with isJson true; the four-argument
         * rawPut goes through rawPutRawURL instead.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UsageException::class, UnauthorizedException::class)
        fun rawPut(url: String, expectedCode: Int, json: JSONObject?): String {
            return rawPutRawUrl(url, expectedCode, json)
        }

        /**
         * PUT counterpart of the string PATCH helper. It uses the bare builder with the
         * empty-valued USER_AGENT header, sends a null json as an empty body, and applies the same
         * status, 401 and Errno rules and the same "/cert" payload rule.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UsageException::class, UnauthorizedException::class)
        fun rawPutRawUrl(url: String, expectedCode: Int, json: String?, isJson: Boolean): String {
            initOkHttp()

            val builder = Request.Builder()
            builder.addHeader("USER_AGENT", "")
            builder.url(url)
            val payload = json ?: ""

            // body
            if (isJson) {
                builder.method("PUT", payload.toRequestBody(MEDIA_TYPE_JSON))
            } else {
                builder.method("PUT", payload.toRequestBody(MEDIA_TYPE_PLAIN_TEXT))
            }
            val request = builder.build()
            val startTime = System.currentTimeMillis()
            val response: Response = client!!.newCall(request).execute()
            val resultString: String = response.body!!.string()
            log("razerAPI-requestType: " + request.method + ", URL:" + url)
            log("razerAPI-headers:" + request.headers.toMultimap().toString())
            if (!url.contains("/cert")) {
                log("razerAPI-payload:$payload")
            }
            val responseCode = response.code
            log("razerAPI-response:" + responseCode + ", " + resultString)
            val requestDuration = System.currentTimeMillis() - startTime
            log("razerAPI-requestDuration:$requestDuration")
            if ((responseCode == expectedCode) && !resultString.contains("<Errno>-1</Errno>")) {
                return resultString
            }
            if (responseCode == 401) {
                throw UnauthorizedException(resultString)
            } else {
                throw WSException(responseCode, resultString)
            }
        }

        /**
         * Unlike the three-argument rawPut, this overload goes through rawPutRawURL, which uses
         * the OAuth builder and sends to urlSuffix.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UnauthorizedException::class, UsageException::class)
        fun rawPut(url: String, urlSuffix: String, expectedCode: Int, json: JSONObject?): String {
            return rawPutRawURL(url, urlSuffix, expectedCode, json)
        }

        /**
         * Serializes json and calls the string PATCH with isJson true.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UsageException::class, UnauthorizedException::class)
        fun rawPatch(url: String, expectedCode: Int, json: JSONObject?): String {
            return rawPatchRawUrl(url, expectedCode, json)
        }

        /**
         * A null json becomes a null string, which the string overload sends as an empty
         * JSON-typed body.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UsageException::class, UnauthorizedException::class)
        fun rawPatchRawUrl(url: String, expectedCode: Int, json: JSONObject?): String {
            return rawPatchRawUrl(url, expectedCode, json?.toString(), true)
        }


        /**
         * Same conversion as the JSON PATCH, feeding the string PUT with isJson true.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UsageException::class, UnauthorizedException::class)
        fun rawPutRawUrl(url: String, expectedCode: Int, json: JSONObject?): String {
            return rawPutRawUrl(url, expectedCode, json?.toString(), true)
        }


        /**
         * Serializes json and calls the string POST with isJson true; headers pass through
         * unchanged.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UsageException::class, UnauthorizedException::class)
        fun rawPostRawUrl(url: String, expectedCode: Int, json: JSONObject?, headers: HashMap<String, String>?): String {
            return rawPostRawUrl(url, expectedCode, json?.toString(), true, headers)
        }

        /**
         * Picks the client lazily. It takes the one from HttpUtility if that is non-null,
         * otherwise it builds a new client with 10-second connect, read and write timeouts and a
         * LoggingInterceptor. Once client is set, later calls return at once, so the choice made
         * on the first call is kept; a client that HttpUtility gets later is not picked up.
         */
        @JvmStatic
        fun initOkHttp() {
            if (client == null) {
                client = HttpUtility.getInstance().client
                if (client == null) {
                    val builder = OkHttpClient.Builder()
                    val timeout: Long = 10 // 10 seconds timeout
                    builder.connectTimeout(timeout, TimeUnit.SECONDS) // seconds
                    builder.readTimeout(timeout, TimeUnit.SECONDS)
                    builder.writeTimeout(timeout, TimeUnit.SECONDS)
                    val logging = LoggingInterceptor()
                    builder.addInterceptor(logging)
                    client = builder.build()
                }
            }
        }

        /**
         * DELETE with no body whose reply must be a JSON object. A reply that is not one, such as
         * an empty body or a JSON array, becomes UsageException carrying the raw reply. Exceptions
         * from rawDelete propagate unchanged.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UsageException::class, UnauthorizedException::class)
        fun jsonDelete(url: String, urlSuffix: String, expectedCode: Int): JSONObject {
            val result = rawDelete(url, urlSuffix, expectedCode)
            var jsonObject: JSONObject
            try {
                jsonObject = JSONObject(result)
            } catch (e: JSONException) {
                throw UsageException("Response from server is not jsonFormat(are you calling the correct endpoint/api?). alternatively you can call rawDelete(...)):" + result)
            }
            return jsonObject
        }

        /**
         * GET whose result is either a JSONArray or a JSONObject, so callers must check the type.
         * The array parse is tried first: "[1,2]" gives a JSONArray, "{\"a\":1}" fails as an array
         * and gives a JSONObject, and "ok" fails both and becomes UsageException. json and headers
         * go to rawGet, where json becomes the query string.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UnauthorizedException::class, UsageException::class)
        fun jsonGet(url: String, expectedCode: Int, json: JSONObject?, headers: HashMap<String, String>?): Any {
            val result = rawGet(url, expectedCode, json, headers)
            return try {
                JSONArray(result)
            } catch (e: JSONException) {
                try {
                    JSONObject(result)
                } catch (e: JSONException) {
                    Log.e("exceptionCaught", "exception:" + e.message)
                    throw UsageException("Response from server is not jsonFormat(are you calling the correct endpoint/api?. alternatively you can call rawGet(...)):" + result)
                }
            }
        }

        /**
         * POSTs json through rawPost and requires a JSON object back; an array reply or an empty
         * body becomes UsageException with the raw text.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UsageException::class, UnauthorizedException::class)
        fun jsonPost(url: String, expectedCode: Int, json: JSONObject?, headers: HashMap<String, String>?): JSONObject {
            val result = rawPost(url, expectedCode, json, headers)
            return try {
                JSONObject(result)
            } catch (e: JSONException) {
                Log.e("exceptionCaught", "exception:" + e.message)
                throw UsageException("Response from server is not jsonFormat(are you calling the correct endpoint/api?. alternatively you can call rawPost(...)):" + result)
            }
        }

        /**
         * PUTs through the urlSuffix path and parses the reply as a JSONObject, turning a
         * non-object reply into UsageException.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UnauthorizedException::class, UsageException::class)
        fun jsonPut(url: String, urlSuffix: String, expectedCode: Int, json: JSONObject?): JSONObject {
            val result = rawPut(url, urlSuffix, expectedCode, json)
            return try {
                JSONObject(result)
            } catch (e: JSONException) {
                Log.e("exceptionCaught", "exception:" + e.message)
                throw UsageException("Response from server is not jsonFormat(are you calling the correct endpoint/api?). alternatively you can call rawPut(...)):" + result)
            }
        }

        // Only messages that mention a password are written out, as JSON with the password masked
        @JvmStatic
        fun log(message: String?) {
            // The match is case-sensitive and covers only these two spellings, so a message that
            // says "Password" is dropped.
            if (message != null && (message.contains("password") || message.contains("PASSWORD"))) {
                // Strips the payload prefix that the PATCH and PUT string helpers add, so the rest
                // can parse as JSON. Other prefixes such as "headers:" stay in place and make the
                // parse fail.
                val fixForJsonFile = message.replace("(razerAPI-payload:)".toRegex(), "")
                val jsonObject: JSONObject
                try {
                    // Any message that is not a JSON object lands in the catch, so only a stack
                    // trace is printed and nothing reaches Log.d.
                    jsonObject = JSONObject(fixForJsonFile)
                    if (jsonObject.has("password"))
                        jsonObject.put("password", "OBFUSCATEDPASSWORD")
                    if (jsonObject.has("credential")) {
                        // Nested masking happens only when credential holds a JSONObject; a
                        // credential given as a string or another type is left unmasked.
                        if (jsonObject["credential"].javaClass == JSONObject::class.java) {
                            val jsonCredProperty = jsonObject.getJSONObject("credential")
                            if (jsonCredProperty.has("password")) {
                                jsonCredProperty.put("password", "OBFUSCATEDPASSWORD")
                            }
                            jsonObject.put("credential", jsonCredProperty)
                        }
                    }
                    Log.d("razerAPI", jsonObject.toString())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * DELETE with no body through rawDeleteRawURL.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UsageException::class, UnauthorizedException::class)
        fun rawDelete(url: String, urlSuffix: String, expectedCode: Int): String {
            return rawDeleteRawURL(url, urlSuffix, expectedCode, null)
        }

        /**
         * DELETE on the OAuth builder, sent to urlSuffix. With json the body is that JSON; without
         * it the body is OkHttp's zero-length request body. Status, 401 and Errno rules match the
         * PATCH helper, and no payload line is logged.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UsageException::class, UnauthorizedException::class)
        fun rawDeleteRawURL(url: String, urlSuffix: String, expectedCode: Int, json: JSONObject?): String {
            initOkHttp()
            val builder = OAuthRequest.createRequestBuilder()
            builder.url(urlSuffix)
            var request: Request
            if (json != null) {
                builder.method("DELETE", json.toString().toRequestBody(MEDIA_TYPE_JSON))
                request = builder.build()
            } else {
                builder.method("DELETE", EMPTY_REQUEST)
                request = builder.build()
            }
            val startTime = System.currentTimeMillis()
            val response: Response = client!!.newCall(request).execute()
            val resultString: String = response.body!!.string()
            log("requestType: " + request.method + ", URL:" + urlSuffix)
            log("headers:" + request.headers.toMultimap().toString())
            val responseCode = response.code
            log("response:" + responseCode + ", " + resultString)
            val requestDuration = System.currentTimeMillis() - startTime
            log("requestDuration:$requestDuration")
            if ((responseCode == expectedCode) && !resultString.contains("<Errno>-1</Errno>")) {
                return resultString

            } else if (responseCode == 401) {
                throw UnauthorizedException(resultString)
            } else {
                throw WSException(responseCode, resultString)
            }
        }

        /**
         * POST as an application/x-www-form-urlencoded body. Each json key becomes a form field
         * from getString, so {"a":"1","b":"c"} is sent as a=1&b=c. Only the status decides the
         * outcome, and the Errno marker is not checked, so a matching status returns the body
         * whatever it contains. A 401 becomes UnauthorizedException and any other status
         * WSException.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UsageException::class, UnauthorizedException::class)
        fun rawFormBodyPostRawUrl(url: String, expectedCode: Int, json: JSONObject?, headers: HashMap<String, String>?): String {
            initOkHttp()
            val builder = OAuthRequest.createRequestBuilder()
            builder.url(url)
            var payload: String? = null

            // body
            if (json != null) {
                val formBuilder = FormBody.Builder()
                val iter = json.keys()
                while (iter.hasNext()) {
                    val key = iter.next()
                    try {
                        val value = json.getString(key)
                        // A pair is added only after getString succeeds, so a key that throws is
                        // left out entirely.
                        formBuilder.add(key, value)
                    } catch (e: JSONException) {
                        Log.e("exceptionCaught", "exception:" + e.message)
                    }
                }
                // writeTo renders the built body into memory only to capture its encoded text for
                // logging; the same FormBody object is then attached as the request body.
                val build: FormBody = formBuilder.build()
                val buffer = Buffer()
                try {
                    build.writeTo(buffer)
                    payload = buffer.readUtf8()
                    println("")
                } catch (e: Exception) {
                    Log.e("exceptionCaught", "exception:" + e.message)
                }
                builder.method("POST", build)
            }

            // headers
            if (headers != null) {
                for (key in headers.keys) {
                    builder.addHeader(key, headers.getValue(key))
                }
            }
            val request = builder.build()
            val startTime = System.currentTimeMillis()
            val response: Response = client!!.newCall(request).execute()
            val resultString: String = response.body!!.string()
            log("mkit-requestType: " + request.method + ", URL:" + url)
            log("mkit-headers:" + request.headers.toMultimap().toString())
            // The payload is logged only when json was given and rendering into the buffer
            // succeeded.
            if (payload != null) log("mkit-payload:$payload")
            val responseCode = response.code
            log("mkit-response:" + responseCode + ", " + resultString)
            val requestDuration = System.currentTimeMillis() - startTime
            log("requestDuration:$requestDuration")
            return if (responseCode == expectedCode) {
                resultString
            } else if (responseCode == 401) {
                throw UnauthorizedException(resultString)
            } else {
                throw WSException(responseCode, resultString)
            }
        }

        /**
         * POST as multipart/form-data, one text part per json key. Unlike the url-encoded helper,
         * the logged payload is json.toString() and not the encoded body. Status handling is the
         * same: expectedCode returns the body without an Errno check, 401 throws
         * UnauthorizedException, and anything else throws WSException.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UsageException::class, UnauthorizedException::class)
        fun rawFormPostRawUrl(url: String, expectedCode: Int, json: JSONObject?, headers: HashMap<String, String>?): String {
            initOkHttp()
            val builder = OAuthRequest.createRequestBuilder()
            builder.url(url)
            var payload: String? = null

            // body
            if (json != null) {
                payload = json.toString()
                val formBuilder = MultipartBody.Builder()
                formBuilder.setType(MultipartBody.FORM)
                val iter = json.keys()
                while (iter.hasNext()) {
                    val key = iter.next()
                    var value = ""
                    try {
                        // A key whose getString throws is logged and adds no part; value keeps its
                        // initial value only inside this iteration.
                        value = json.getString(key)
                        formBuilder.addFormDataPart(key, value)
                    } catch (e: JSONException) {
                        Log.e("exceptionCaught", "exception:" + e.message)
                    }
                }
                // MultipartBody.Builder.build() throws IllegalStateException when no part was
                // added. An empty JSON object, or one whose every key failed, therefore fails
                // here and is reported as UsageException.
                val build = try {
                    formBuilder.build()
                } catch (e: IllegalStateException) {
                    throw UsageException("Multipart form needs at least one field:" + payload)
                }
                val buffer = Buffer()
                try {
                    build.writeTo(buffer)
                    buffer.readUtf8()
                } catch (e: Exception) {
                    Log.e("exceptionCaught", "exception:" + e.message)
                }
                builder.method("POST", build)
            }

            // headers
            if (headers != null) {
                for (key in headers.keys) {
                    builder.addHeader(key, headers.getValue(key))
                }
            }
            val request = builder.build()
            val startTime = System.currentTimeMillis()
            val response: Response = client!!.newCall(request).execute()
            val resultString: String = response.body!!.string()
            log("requestType: " + request.method + ", URL:" + url)
            log("headers:" + request.headers.toMultimap().toString())
            log("payload:$payload")
            val responseCode = response.code
            log("response:" + responseCode + ", " + resultString)
            val requestDuration = System.currentTimeMillis() - startTime
            log("requestDuration:$requestDuration")
            if (responseCode == expectedCode) {
                return resultString
            } else if (responseCode == 401) {
                throw UnauthorizedException(resultString)
            } else {
                throw WSException(responseCode, resultString)
            }
        }

        /**
         * Delegates to rawGetRawURL with the same arguments.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UnauthorizedException::class, UsageException::class)
        fun rawGet(url: String, expectedCode: Int, json: JSONObject?, headers: HashMap<String, String>?): String {
            return rawGetRawURL(url, expectedCode, json, headers)
        }

        /**
         * GET on the OAuth builder with json turned into the query string. This path writes no log
         * lines. The status, 401 and Errno rules match the PATCH helper.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UsageException::class, UnauthorizedException::class)
        fun rawGetRawURL(url: String, expectedCode: Int, json: JSONObject?, headers: HashMap<String, String>?): String {
            initOkHttp()

            val builder = OAuthRequest.createRequestBuilder()
            val buffer = StringBuffer(url)
            // Query parameters come from json in the order of keys(). The first gets "?" and the
            // rest "&", and values are appended URL-encoded from toString(). For example,
            // "/items" with {"a":1,"b":"c"} gives "/items?a=1&b=c".
            if (json != null) {
                var isFirst = true
                val iter = json.keys()
                var key: String
                while (iter.hasNext()) {
                    key = iter.next()
                    if (isFirst) {
                        buffer.append("?")
                        isFirst = false
                    } else {
                        buffer.append("&")
                    }
                    buffer.append("$key=")
                    try {
                        // If json[key] throws, the key stays in the URL with nothing after its
                        // "=".
                        buffer.append(URLEncoder.encode(json[key].toString(), "UTF-8"))
                    } catch (e: JSONException) {
                    }
                }
            }
            // Request.Builder.url throws IllegalArgumentException when the assembled string is not
            // a valid http or https URL, before any header is added.
            builder.url(buffer.toString())

            // headers
            if (headers != null) {
                for (key in headers.keys) {
                    builder.addHeader(key, headers.getValue(key))
                }
            }
            val request = builder.build()
            val startTime = System.currentTimeMillis()
            val response: Response = client!!.newCall(request).execute()
            val resultString: String = response.body!!.string()
            val requestDuration = System.currentTimeMillis() - startTime
            val responseCode = response.code
            if ((responseCode == expectedCode) && !resultString.contains("<Errno>-1</Errno>")) {
                return resultString

            } else if (responseCode == 401) {
                throw UnauthorizedException(resultString)
            } else {
                throw WSException(responseCode, resultString)
            }
        }

        /**
         * Sends the json through the JSON POST overload, which uses isJson true.
         */
        @JvmStatic
        @Throws(IOException::class, WSException::class, UsageException::class, UnauthorizedException::class)
        fun rawPost(url: String, expectedCode: Int, json: JSONObject?, headers: HashMap<String, String>?): String {
            return rawPostRawUrl(url, expectedCode, json, headers)
        }

        /**
         * PUT on the OAuth builder, sent to urlSuffix. A null json sends a zero-length JSON-typed
         * body and logs the payload as null. Only the status decides: expectedCode returns the
         * body with no Errno check, 401 throws UnauthorizedException, and any other code throws
         * WSException.
         */
        @JvmStatic
        @Throws(UsageException::class, IOException::class, UnauthorizedException::class, WSException::class)
        fun rawPutRawURL(url: String, urlSuffix: String, expectedCode: Int, json: JSONObject?): String {
            initOkHttp()
            val builder = OAuthRequest.createRequestBuilder()
            builder.url(urlSuffix)
            var payload: String? = null
            if (json != null) {
                payload = json.toString()
                builder.method("PUT", payload.toRequestBody(MEDIA_TYPE_JSON))
            } else {
                builder.method("PUT", "".toRequestBody(MEDIA_TYPE_JSON))
            }
            val request = builder.build()
            val startTime = System.currentTimeMillis()
            val response: Response = client!!.newCall(request).execute()
            val resultString: String = response.body!!.string()
            log("requestType: " + request.method + ", URL:" + urlSuffix)
            log("headers:" + request.headers.toMultimap().toString())
            log("payload:$payload")
            val responseCode = response.code
            log("response:" + responseCode + ", " + resultString)
            val requestDuration = System.currentTimeMillis() - startTime
            log("razerAPI-requestDuration:$requestDuration")
            return if (responseCode == expectedCode) {
                resultString
            } else if (responseCode == 401) {
                throw UnauthorizedException(resultString)
            } else {
                throw WSException(responseCode, resultString)
            }
        }
    }
}
