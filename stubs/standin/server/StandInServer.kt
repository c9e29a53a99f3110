package standin.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import java.io.File
import java.math.BigInteger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Date
import java.time.Instant
import java.util.Random
import java.util.UUID
import java.util.zip.GZIPInputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.asn1.x509.GeneralNames
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import standin.core.StandInCoreBackend
import standin.google.StandInGoogleTokens

/**
 * STAND-IN for the app's content servers (outside services, not part of this app): one HTTPS server on
 * loopback port 443 answering, by Host name, the game list / playlists / genres (`NexusApi`), the firmware
 * manifest, release notes and binary (`S3Api`), public IP (ipify / ip-api), feedback and support forms (each case kept
 * under the ticket number it is answered with), the account
 * shop's Razer ID check (against the sign-in stand-in's accounts, `CertAuthenticationModel`), the neuron API's
 * account pairing secrets (`neuron/api/secret/generate` for a signed-in user's token, redeemed by the PC host signed
 * in to the same account through [pairingSecret]); the analytics session, the Kinesis upload and geo-IP go to [core]
 * (`standin.core.StandInCoreBackend`); the YouTube live calls (`YoutubeStreamApi`: broadcasts, streams, binding, for a
 * token of `standin.google.StandInGoogleTokens`) and
 * the Graph API's live-video calls (`FacebookDataSource`), from the state those calls set, for the token they carry.
 * The names reach it through the JVM's `-Djdk.net.hosts.file` (src/test/resources/standin-hosts); its
 * certificate is made at run time and put in the trust store (`javax.net.ssl.trustStore`) by [start], which the
 * host calls before the first HTTPS call.
 *
 * The game list comes from the data file `standin/gamelist.json` (class path): the region-less file and the
 * folders of its "regions" exist, any other path answers 404. POSTs are kept in [received].
 */
class StandInServer private constructor(private val server: HttpsServer) {

    /** One request the server received: host, method, path (decoded), body. */
    data class Received(val host: String, val method: String, val path: String, val body: String)

    val received: MutableList<Received> = CopyOnWriteArrayList()

    /** The game list data (games_data, playlist, games_by_genre, layout, regions); replace it to serve another. */
    @Volatile var gameList: JsonObject = JsonParser.parseString(resource("standin/gamelist.json")).asJsonObject

    /** The analytics session / Kinesis / geo-IP back end (its records, sessions and country). */
    val core = StandInCoreBackend()

    /** The public IP the IP services answer (a documentation address). */
    @Volatile var publicIp: String = "203.0.113.7"

    /** The firmware the manifest names and the binary ends with (major.minor.patch.build). */
    @Volatile var firmwareVersion: String = "1.2.0.5"

    /** YouTube live broadcasts by id, each with the id of the stream bound to it ("" until bound); the streams' ids. */
    val youtubeBroadcasts: MutableMap<String, String> = ConcurrentHashMap()
    val youtubeStreams: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Facebook live videos by id: "LIVE" from their creation, "VOD" once ended. */
    val facebookLiveVideos: MutableMap<String, String> = ConcurrentHashMap()

    fun received(host: String): List<Received> = received.filter { it.host == host }

    /** The feedback and support cases kept, by the ticket number each was answered with. */
    val tickets: MutableMap<String, Received> = ConcurrentHashMap()

    private class PairingSecret(val razerUuid: String, val secret: String, val expiresAt: Long)
    private val pairingSecrets = ConcurrentHashMap<String, PairingSecret>()

    /** The PC host signed in as [razerUuid] redeems the secret [uuid] names: once, before it expires, for the account it was made for. */
    fun pairingSecret(uuid: String, razerUuid: String?): String? =
        pairingSecrets.remove(uuid)?.takeIf { it.razerUuid == razerUuid && it.expiresAt > System.currentTimeMillis() }?.secret

    private fun handle(exchange: HttpExchange) {
        val host = exchange.requestHeaders.getFirst("Host").orEmpty().substringBefore(':')
        if (host == GEOIP || host == BIGDATA || host == KINESIS) return core.handle(exchange)
        try {
            serve(exchange, host)
        } finally {
            exchange.close()
        }
    }

    private fun serve(exchange: HttpExchange, host: String) {
        val path = URLDecoder.decode(exchange.requestURI.rawPath, "UTF-8").trimStart('/')
        val raw = exchange.requestBody.readBytes()
        val gzip = exchange.requestHeaders.getFirst("Content-Encoding") == "gzip"
        val body = (if (gzip) GZIPInputStream(raw.inputStream()).readBytes() else raw).decodeToString()
        val request = Received(host, exchange.requestMethod, path, body).also { received += it }
        if (host == YOUTUBE || host == GRAPH) {
            val (code, json) = if (host == YOUTUBE) youtube(exchange, path) else graph(exchange.requestMethod, path, form(body) + form(exchange.requestURI.rawQuery.orEmpty()))
            val out = Gson().toJson(json).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, out.size.toLong())
            return exchange.responseBody.write(out)
        }
        val answer: Any? = when {
            host == NEXUS -> gameListFile(path)
            host.startsWith("mobileapp-assets") -> firmwareFile(path)
            host == IPIFY -> mapOf("ip" to publicIp)
            host == IP_API && path == "json" -> mapOf("query" to publicIp, "status" to "success")
            host == FEEDBACK && exchange.requestMethod == "POST" -> synchronized(tickets) {
                "CS%06d".format(tickets.size + 1).also { tickets[it] = request }
            }.let { mapOf("status" to "ok", "id" to received(FEEDBACK).size, "ticket_number" to it) }
            host in ID_CHECK && path == "check" -> razerIdCheck(exchange.requestURI.rawQuery.orEmpty())
            host in NEURON && path == "neuron/api/secret/generate" && exchange.requestMethod == "POST" ->
                generateSecret(exchange.requestHeaders.getFirst("X-Razer-JWT"))
            else -> null
        }
        val bytes = when (answer) {
            null -> "Not Found".toByteArray()
            is ByteArray -> answer
            else -> Gson().toJson(answer).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", if (answer is ByteArray) "application/octet-stream" else "application/json")
        exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /**
     * youtube/v3/liveBroadcasts, liveStreams, liveBroadcasts/bind (POST), for a caller whose bearer token Google's token
     * service (`standin.google.StandInGoogleTokens`) issued with the YouTube scope.
     */
    private fun youtube(exchange: HttpExchange, path: String): Pair<Int, Any> {
        val token = exchange.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")
        if (token == null || StandInGoogleTokens.accountOf(token, YOUTUBE_SCOPE) == null)
            return 401 to mapOf("error" to mapOf("code" to 401, "message" to "Request had invalid authentication credentials."))
        val query = form(exchange.requestURI.rawQuery.orEmpty())
        return when (exchange.requestMethod to path.removePrefix("youtube/v3/")) {
            "POST" to "liveBroadcasts" -> "broadcast-${youtubeBroadcasts.size + 1}".let { id ->
                youtubeBroadcasts[id] = ""
                200 to mapOf("id" to id, "status" to mapOf("lifeCycleStatus" to "created"))
            }
            "POST" to "liveStreams" -> "stream-${youtubeStreams.size + 1}".let { id ->
                youtubeStreams += id
                200 to mapOf("id" to id, "cdn" to mapOf("ingestionInfo" to mapOf("ingestionAddress" to "rtmp://ingest.youtube.example/live2", "streamName" to id)))
            }
            "POST" to "liveBroadcasts/bind" -> {
                val id = query["id"].orEmpty()
                val streamId = query["streamId"].orEmpty()
                if (id !in youtubeBroadcasts || streamId !in youtubeStreams) 404 to mapOf("error" to mapOf("code" to 404, "message" to "Broadcast or stream not found"))
                else {
                    youtubeBroadcasts[id] = streamId
                    200 to mapOf("id" to id, "contentDetails" to mapOf("boundStreamId" to streamId), "status" to mapOf("lifeCycleStatus" to "ready"))
                }
            }
            else -> 404 to mapOf("error" to mapOf("code" to 404, "message" to "Not Found"))
        }
    }

    /** The Graph API (path after its version): POST {user}/live_videos, POST {video} end_live_video, DELETE me/permissions. */
    private fun graph(method: String, path: String, params: Map<String, String>): Pair<Int, Any> {
        if (params["access_token"].isNullOrEmpty())
            return 400 to mapOf("error" to mapOf("message" to "An active access token must be used", "type" to "OAuthException", "code" to 2500))
        val node = path.substringAfter('/').trimEnd('/')
        return when {
            method == "POST" && node.endsWith("/live_videos") -> "${100_000 + facebookLiveVideos.size}".let { id ->
                facebookLiveVideos[id] = "LIVE"
                200 to mapOf("id" to id, "stream_url" to "rtmps://live-api.graph.example:443/rtmp/$id", "secure_stream_url" to "rtmps://live-api.graph.example:443/rtmp/$id")
            }
            method == "POST" && params["end_live_video"] == "true" && facebookLiveVideos[node] == "LIVE" -> {
                facebookLiveVideos[node] = "VOD"
                200 to mapOf("id" to node)
            }
            method == "DELETE" && node == "me/permissions" -> 200 to mapOf("success" to true)
            else -> 400 to mapOf("error" to mapOf("message" to "Unsupported request: $method $node", "type" to "GraphMethodException", "code" to 100))
        }
    }

    /** A form (or query string): name=value pairs, decoded. */
    private fun form(text: String): Map<String, String> = text.split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    /** The account shop's Razer ID check (`?rzrid=`): "1" while no account of the sign-in stand-in holds the id. */
    private fun razerIdCheck(query: String): ByteArray {
        val razerId = URLDecoder.decode(query.split('&').firstOrNull { it.startsWith("rzrid=") }?.substringAfter('=').orEmpty(), "UTF-8")
        return (if (CertAuthenticationModel.getInstance().isRazerIdTaken(razerId)) "0" else "1").toByteArray()
    }

    /** A one-time pairing secret for the user the token names (404 for an unknown token, as for any unanswered call). */
    private fun generateSecret(jwt: String?): Any? {
        val razerUuid = CertAuthenticationModel.getInstance().uuidOfToken(jwt) ?: return null
        val uuid = UUID.randomUUID().toString()
        val secret = PairingSecret(razerUuid, UUID.randomUUID().toString().replace("-", ""), System.currentTimeMillis() + 300_000L)
        pairingSecrets[uuid] = secret
        return mapOf("uuid" to uuid, "secret" to secret.secret, "expire" to Instant.ofEpochMilli(secret.expiresAt).toString())
    }

    /** gamelist/[CC/][china/]android_(games|china)_<version>_<env>[_short|_metadata|_layout].json */
    private fun gameListFile(path: String): Any? {
        val match = Regex("gamelist/(?:([A-Z]{2})/)?(?:china/)?android_(?:games|china)_v[0-9.]+_[a-z]+(_short|_metadata|_layout)?\\.json")
            .matchEntire(path) ?: return null
        val (region, type) = match.destructured
        val data = gameList
        if (region.isNotEmpty() && data.getAsJsonArray("regions")?.any { it.asString == region } != true) return null
        if (type == "_layout") return mapOf("playlist" to data.get("layout"))
        return JsonObject().apply {
            add("games_data", data.get("games_data"))
            if (type != "_metadata") {
                add("playlist", data.get("playlist"))
                add("games_by_genre", data.get("games_by_genre"))
            }
        }
    }

    private fun firmwareFile(path: String): Any? {
        val version = firmwareVersion
        return when {
            path.endsWith("firmware_release_note.json") -> listOf(
                mapOf("version" to version, "localized_release_notes" to listOf(mapOf("locale" to "en", "content" to "Steadier sticks and quicker pairing.")))
            )
            Regex(".*/firmware_update(_v3)?\\.json").matches(path) -> mapOf(
                "firmware_version" to version, "firmware_release_label" to "v$version",
                "latest_nexus_version_code" to 3600012, "min_supported_nexus_version_code" to 0,
                "relative_url" to "${path.substringBeforeLast('/')}/firmware_$version.bin"
            )
            path.endsWith("firmware_$version.bin") -> ByteArray(FIRMWARE_SIZE).also { Random(version.hashCode().toLong()).nextBytes(it) }
                .apply { version.split('.').map { it.toInt().toByte() }.forEachIndexed { i, b -> this[size - 4 + i] = b } }
            else -> null
        }
    }

    fun stop() = server.stop(0)

    companion object {
        const val NEXUS = "gamelist-assets.company.example"
        const val GEOIP = "geoip.example"
        const val IPIFY = "api.ipify.example"
        const val IP_API = "ip-api.example"
        const val FEEDBACK = "feedback.example"
        val ID_CHECK = listOf("ec.shop.example", "ec-staging.shop.example")
        val NEURON = listOf("api-prod.service.example", "api-dev.service.example", "api-rc.service.example")
        const val BIGDATA = "bigdata-api.service.example"
        const val KINESIS = "kinesis.us-east-1.amazonaws.com"
        const val YOUTUBE = "www.googleapis.com"
        private const val YOUTUBE_SCOPE = "https://www.googleapis.com/auth/youtube"
        const val GRAPH = "graph.facebook.com"
        private const val FIRMWARE_SIZE = 4096
        private const val KEY = "standin.server.keystore"
        private const val RUNNING = "standin.server.running"
        private val PASSWORD = "standin".toCharArray()

        @Volatile private var instance: StandInServer? = null

        /**
         * Starts the server once (later calls return the same one while it runs) and sets the trust store; a server
         * started by another Robolectric sandbox of this JVM is stopped first, since the port is the JVM's. It listens
         * on the address the hosts file gives its names.
         */
        @Synchronized
        fun start(): StandInServer = instance?.takeIf { System.getProperties()[RUNNING] === it.server } ?: run {
            val keyStore = System.getProperties()[KEY] as? KeyStore ?: newKeyStore().also { System.getProperties()[KEY] = it }
            (System.getProperties()[RUNNING] as? HttpServer)?.stop(0)
            val sslContext = SSLContext.getInstance("TLS").apply {
                init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, PASSWORD) }.keyManagers, null, null)
            }
            // The JDK's TLS tables are built here, before a Robolectric sandbox puts Conscrypt first among the
            // providers: built later, they ask Conscrypt for curves it does not handle and the server's TLS fails.
            sslContext.createSSLEngine()
            val https = HttpsServer.create(InetSocketAddress(InetAddress.getByName("feedback.example"), 443), 0)
            https.httpsConfigurator = HttpsConfigurator(sslContext)
            https.executor = Executors.newCachedThreadPool { Thread(it, "StandInServer").apply { isDaemon = true } }
            StandInServer(https).also { server ->
                https.createContext("/") { server.handle(it) }
                https.start()
                System.getProperties()[RUNNING] = https
                instance = server
            }
        }

        private fun newKeyStore(): KeyStore {
            val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            val names = listOf(NEXUS, GEOIP, IPIFY, IP_API, FEEDBACK, BIGDATA, KINESIS, YOUTUBE, GRAPH) + ID_CHECK + NEURON +
                listOf("", "-staging", "-dev").map { "mobileapp-assets$it.company.example" }
            val subject = X500Name("CN=${names.first()}")
            val now = System.currentTimeMillis()
            val certificate = JcaX509CertificateConverter().getCertificate(
                JcaX509v3CertificateBuilder(subject, BigInteger.valueOf(now), Date(now - 86_400_000L), Date(now + 86_400_000L), subject, keyPair.public)
                    .addExtension(Extension.subjectAlternativeName, false, GeneralNames(names.map { GeneralName(GeneralName.dNSName, it) }.toTypedArray()))
                    .build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private))
            )
            // The clients trust this certificate alone: every name they can reach is the stand-in's.
            val trustFile = File.createTempFile("standin-trust", ".p12").apply { deleteOnExit() }
            KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("standin", certificate) }
                .let { store -> trustFile.outputStream().use { store.store(it, PASSWORD) } }
            System.setProperty("javax.net.ssl.trustStore", trustFile.path)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            System.setProperty("javax.net.ssl.trustStorePassword", String(PASSWORD))
            return KeyStore.getInstance("PKCS12").apply { load(null, null); setKeyEntry("standin", keyPair.private, PASSWORD, arrayOf(certificate)) }
        }

        private fun resource(name: String): String =
            requireNotNull(StandInServer::class.java.classLoader.getResourceAsStream(name)) { "$name is not on the class path" }
                .use { it.readBytes().decodeToString() }
    }
}
