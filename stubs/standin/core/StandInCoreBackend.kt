package standin.core

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

/**
 * STAND-IN for the back ends the app's core services call (none is part of this app): the big-data
 * session service (`POST <env>/session` with an API key and `{"uuid"}` gives temporary Kinesis
 * credentials), Amazon Kinesis `PutRecords` (accepted only with an issued session token; the records
 * are kept in [records]) and the geo-IP lookup (`GET /geoip/city` gives [country]). A plain HTTP
 * server on loopback ([start]); [handle] can also serve as the handler of a shared server.
 */
class StandInCoreBackend(
    var country: String = "us",
    var countryName: String = "United States",
) : Closeable {
    data class Record(val streamName: String, val partitionKey: String, val json: String)

    val records = CopyOnWriteArrayList<Record>()
    /** The uuids a session was created for, in order. */
    val sessionUuids = CopyOnWriteArrayList<String>()
    private val sessionTokens = CopyOnWriteArrayList<String>()
    private val random = SecureRandom()
    private var server: HttpServer? = null

    fun start(port: Int = 0): InetSocketAddress {
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        httpServer.createContext("/") { handle(it) }
        httpServer.executor = Executors.newCachedThreadPool()
        httpServer.start()
        server = httpServer
        return httpServer.address
    }

    override fun close() {
        server?.stop(0)
        server = null
    }

    fun handle(exchange: HttpExchange) = exchange.use {
        val path = it.requestURI.path
        val body = it.requestBody.readBytes().toString(Charsets.UTF_8)
        when {
            it.requestHeaders.getFirst("X-Amz-Target") == "Kinesis_20131202.PutRecords" -> putRecords(it, body)
            it.requestMethod == "POST" && path.endsWith("/session") -> createSession(it, body)
            it.requestMethod == "GET" && path == "/geoip/city" ->
                reply(it, 200, JSONObject().put("code", country).put("country_name", countryName))
            else -> reply(it, 404, JSONObject().put("message", "Not found: $path"))
        }
    }

    private fun createSession(exchange: HttpExchange, body: String) {
        val uuid = runCatching { JSONObject(body).optString("uuid") }.getOrDefault("")
        if (exchange.requestHeaders.getFirst("X-Api-Key").isNullOrEmpty()) {
            return reply(exchange, 403, JSONObject().put("message", "Forbidden"))
        }
        if (uuid.isEmpty()) return reply(exchange, 400, JSONObject().put("message", "uuid missing"))
        val token = token(64)
        sessionUuids += uuid
        sessionTokens += token
        reply(
            exchange, 200, JSONObject().put(
                "body", JSONObject()
                    .put("AccessKeyId", "ASIA" + token(16).uppercase())
                    .put("SecretAccessKey", token(40))
                    .put("SessionToken", token)
            )
        )
    }

    private fun putRecords(exchange: HttpExchange, body: String) {
        // Any request carrying a session token this server issued is accepted; the SigV4 signature
        // that real Kinesis checks is never verified here.
        if (exchange.requestHeaders.getFirst("X-Amz-Security-Token") !in sessionTokens) {
            return reply(exchange, 400, JSONObject().put("__type", "UnrecognizedClientException"))
        }
        val request = JSONObject(body)
        // Any stream name is taken, where real Kinesis answers ResourceNotFoundException for a
        // stream that does not exist.
        val streamName = request.getString("StreamName")
        val entries = request.getJSONArray("Records")
        val results = JSONArray()
        for (i in 0 until entries.length()) {
            val entry = entries.getJSONObject(i)
            val json = Base64.getDecoder().decode(entry.getString("Data")).toString(Charsets.UTF_8)
            records += Record(streamName, entry.getString("PartitionKey"), json)
            // The sequence number is just the running record count and the shard id is fixed,
            // unlike real Kinesis, whose sequence numbers are long per-shard values.
            results.put(JSONObject().put("SequenceNumber", records.size.toString()).put("ShardId", "shardId-000000000000"))
        }
        reply(exchange, 200, JSONObject().put("FailedRecordCount", 0).put("Records", results))
    }

    private fun token(length: Int): String =
        (1..length).map { "abcdefghijklmnopqrstuvwxyz0123456789"[random.nextInt(36)] }.joinToString("")

    private fun reply(exchange: HttpExchange, code: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
