/*
 * Talks to a streaming host over HTTP and HTTPS. It picks a reachable address and caches it as an
 * HTTP base URL, then builds the HTTPS URL from the same host and a port read from the host's
 * serverinfo reply. Every request goes through a certificate-pinning helper with one of three
 * timeout profiles. Each XML reply is converted to JSON, parsed with Gson into a Root-based model
 * and rejected unless its status is 200. Pairing steps use plain HTTP with hex-encoded data in the
 * query, while the app list, box art and quitting use HTTPS.
 */
package com.daltanor.bianca.neuron.api

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.OkHttpBadStatusCodeException
import com.daltanor.bianca.common.OkHttpClientTimeout
import com.daltanor.bianca.common.OkHttpHostException
import com.daltanor.bianca.common.TrustedCertHttpsHelper
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.urlEncode
import com.daltanor.bianca.common.extension.xml2Json
import com.daltanor.bianca.di.globalSingletonEntryPoint
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.Addresses
import com.daltanor.bianca.model.RemotePlayConfig
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.pref.AndroidCryptoProviderPref
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.neuron.api.interfaces.INeuronApi
import com.daltanor.bianca.neuron.api.interfaces.IPairingManager
import com.daltanor.bianca.neuron.api.model.AppListResponse
import com.daltanor.bianca.neuron.api.model.CancelResponse
import com.daltanor.bianca.neuron.api.model.PairResponse
import com.daltanor.bianca.neuron.api.model.PairState
import com.daltanor.bianca.neuron.api.model.PairStatus
import com.daltanor.bianca.neuron.api.model.Root
import com.daltanor.bianca.neuron.api.model.ServerInfo
import com.daltanor.bianca.neuron.api.model.ServerInfoResponse
import com.daltanor.bianca.neuron.exceptions.NeuronHostException
import com.daltanor.bianca.neuron.exceptions.NeuronIOException
import com.daltanor.bianca.neuron.exceptions.NeuronQuitAppException
import com.daltanor.bianca.neuron.pairing.NeuronPairingManager
import com.daltanor.bianca.util.NetworkUtils
import com.daltanor.bianca.util.convertToHex
import com.daltanor.bianca.util.defaultJson
import com.daltanor.bianca.util.getDeviceNickName
import com.daltanor.bianca.util.networkTypeToString
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.InetAddress
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.UUID
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl
import timber.log.Timber

/**
 * Ignores the receiver and returns the configured default device name, which pairing requests send
 * as devicename.
 */
fun Context.getDeviceName(): String {
    return RemotePlayConfig.default.defaultDeviceName
}

/**
 * An httpsPort of 0 means the port is unknown, so the first HTTPS use looks it up. A null
 * computerUuid is filled from the first serverinfo reply. initialServerCrt seeds the pinned server
 * certificate, and without it getServerInfo starts over plain HTTP.
 */
internal class NeuronApi(
    val context: Context, val globalScope: CoroutineScope, val razerIdManager: IRazerIdManager,
    val addresses: Addresses, override var httpsPort: Int = 0, val uniqueId: String = DEFAULT_UNIQUE_ID,
    initialServerCrt: X509Certificate? = null, override var computerUuid: String? = null
) : INeuronApi {

    companion object {
        val DEFAULT_UNIQUE_ID = RemotePlayConfig.default.defaultUniqueId
        private val DEFAULT_HTTPS_PORT = RemotePlayConfig.default.defaultHttpsPort
        val DEFAULT_HTTP_PORT = RemotePlayConfig.default.defaultHttpPort
        val clientAlias: String = RemotePlayConfig.default.x509ClientAlias
        /**
         * Timeouts are in milliseconds: 5 s or 3 s to connect, and 7 s to read.
         */
        private const val LONG_CONNECTION_TIMEOUT = 5_000L
        private const val SHORT_CONNECTION_TIMEOUT = 3_000L
        private const val READ_TIMEOUT = 7_000L

        private val longTimeout = OkHttpClientTimeout(LONG_CONNECTION_TIMEOUT, READ_TIMEOUT)
        private val shortTimeout = OkHttpClientTimeout(SHORT_CONNECTION_TIMEOUT, READ_TIMEOUT)
        /**
         * Passes 0 as the read timeout. Pairing steps that opt out of a read timeout, and the
         * cancel request, use it.
         */
        private val noReadTimeout = OkHttpClientTimeout(LONG_CONNECTION_TIMEOUT, 0)

        // Returns the IPv4 form of an address that contains both ':' and '.', if it resolves to one.
        private fun addressStringWithIPv4Form(addressTuple: AddressTuple): String {
            val host = addressTuple.address
            if (addressTuple.address.contains(":") && addressTuple.address.contains(".")) {
                // Likely an IPv4-mapped IPv6 address, so try to resolve it
                return (InetAddress.getByName(host) as? Inet4Address)?.hostAddress ?: host
            }
            return host
        }

        /**
         * Custom streaming device name, falling back to the system device name and then brand and model.
         */
        fun getDeviceName(): String = SettingPref.customStreamingDeviceName
                ?: BiancaApplication.appContext.getDeviceName()
                ?: "${Build.BRAND} ${Build.MODEL}"

    }

    /**
     * Cached HTTP base URL. It stays null until httpUrl() resolves an address, and only
     * refreshReachableAddress clears it. Both of those methods are synchronized on this instance.
     */
    private var httpUrl: HttpUrl? = null

    override var reachableAddress: AddressTuple? = null
        private set

    /**
     * The helper is built with all three timeout profiles it can be asked to use. The client
     * certificate and key come from preferences, and checkNotNull throws IllegalStateException
     * when either is missing.
     */
    private val helper = object : TrustedCertHttpsHelper(initialServerCrt, setOf(longTimeout, shortTimeout, noReadTimeout)) {
        override fun clientCrt() = checkNotNull(AndroidCryptoProviderPref.clientCrt) { "No client certificate" }
        override fun clientKey() = checkNotNull(AndroidCryptoProviderPref.clientKey) { "No client key" }
        override fun getClientAlias(): String = NeuronApi.clientAlias
    }

    /**
     * Receives the raw app entries after each app list fetch.
     */
    private val mediaManager = globalSingletonEntryPoint().neuronMediaManager()

    override lateinit var pairingManager: IPairingManager
        private set

    init {
        // Set in init because the pairing manager needs this instance, whose executePairing
        // methods carry out its steps.
        pairingManager = NeuronPairingManager(this, razerIdManager)
    }

    /**
     * Fetches serverinfo over HTTPS or HTTP and tags the result with the queried Razer UUID.
     */
    private fun getServerInfo0(
        timeoutConfig: OkHttpClientTimeout, likelyOnline: Boolean, queryRazerUuid: String?, useHttps: Boolean
    ): ServerInfo {
        // The HTTPS branch passes isThrowOnError = true, so a failed port lookup propagates
        // instead of silently using the default port.
        val baseUrl = if (useHttps) getHttpsUrl(likelyOnline, true) else httpUrl()
        val query = queryRazerUuid?.let { "razer_uuid=$it" }
        // razerIdUsedForRequest records which UUID was queried, and is null when none was.
        return getObjectOrThrow(ServerInfoResponse::class.java, timeoutConfig, baseUrl, "serverinfo", query).root.copy(razerIdUsedForRequest = queryRazerUuid)
    }

    /**
     * The HTTP equivalent of getHttpsUrl
     */
    @Synchronized
    private fun httpUrl(): HttpUrl {
        // Only the first call chooses an address. Later calls return the cached URL without
        // checking that the host is still reachable.
        return httpUrl ?: let {
            val status = NetworkUtils.getNetworkStatus(BiancaApplication.appContext)
            val networkTypeString = status.type?.networkTypeToString().orEmpty()

            val possiblyReachableAddresses = addresses.getPossiblyReachableAddresses()
            val debugMessage = if (possiblyReachableAddresses.isNotEmpty()) "(Tried $possiblyReachableAddresses with $networkTypeString)" else ""

            // Tries a confirmed reachable address first, then the first possibly reachable one.
            // When there is neither, it throws IOException listing what was tried and the network
            // type, and trim() drops the trailing space when that list is empty.
            val foundAddress = addresses.getReachableAddress()
            val reachableAddress: AddressTuple = foundAddress
                ?: possiblyReachableAddresses.firstOrNull()
                ?: throw IOException("Computer not reachable $debugMessage".trim())

            if (foundAddress == null) {
                Timber.w("httpUrl: reachableAddress is null, but we will use first of $possiblyReachableAddresses anyway")
            }
            HttpUrl.Builder().apply {
                scheme("http")
                host(addressStringWithIPv4Form(reachableAddress))
                port(reachableAddress.port)
            }.build().apply {
                // Both values are cached together, so reachableAddress always describes the host
                // the cached URL points to.
                httpUrl = this
                this@NeuronApi.reachableAddress = reachableAddress
            }
        }
    }

    /**
     * Get the HTTPS url
     */
    private fun getHttpsUrl(likelyOnline: Boolean, isThrowOnError: Boolean = false): HttpUrl {
        val httpUrl = httpUrl()
        // Once httpsPort holds a learned or default port, later calls skip the serverinfo lookup.
        if (httpsPort == 0) {
            val timeoutConfig = if (likelyOnline) longTimeout else shortTimeout
            try {
                var port = getObjectOrThrow(ServerInfoResponse::class.java, timeoutConfig, httpUrl, "serverinfo").root.httpsPortInt
                if (port == null) throw IllegalArgumentException("Missing httpsPort")
                httpsPort = port
            } catch (t: Throwable) {
                // Only non-IO failures are logged and recorded.
                if (t !is IOException) logAndRecordException(t)
                if (isThrowOnError) throw t
                // With isThrowOnError false, any failure leaves the default HTTPS port in place,
                // and it stays there because httpsPort is no longer 0.
                httpsPort = DEFAULT_HTTPS_PORT
            }
        }
        // Reuses the HTTP URL's host, so both schemes reach the same address.
        return HttpUrl.Builder()
            .scheme("https")
            .host(httpUrl.host)
            .port(httpsPort)
            .build()
    }

    override fun getServerInfo(likelyOnline: Boolean): ServerInfo {
        val timeoutConfig = if (likelyOnline) longTimeout else shortTimeout
        // Null when the ID manager's current status has no UUID, in which case serverinfo is sent
        // without a razer_uuid query.
        val queryRazerUuid = razerIdManager.statusFlow.value?.razerUuid

        val serverInfo = if (helper.serverCert == null) {
            // If cert is not yet known, start with simple HTTP
            getServerInfo0(timeoutConfig, likelyOnline, queryRazerUuid, useHttps = false)
        } else {
            // An HTTPS reply without appVersion raises IllegalArgumentException, which is not
            // caught here. A 401, whether from a certificate mismatch or the reply's own status,
            // is retried over HTTP. Every other NeuronIOException propagates.
            try {
                try {
                    // If a server cert is already provided, attempt HTTPS right away
                    getServerInfo0(timeoutConfig, likelyOnline, queryRazerUuid, useHttps = true)
                } catch (e: SSLHandshakeException) {
                    // Indicates cert mismatch
                    if (e.cause is CertificateException) {
                        // Mapped to 401 so the outer catch retries the request over plain HTTP.
                        throw NeuronIOException(HttpURLConnection.HTTP_UNAUTHORIZED, "Server certificate mismatch")
                    } else {
                        throw e
                    }
                }.apply { requireNotNull(appVersion) { "appVersion must not be null" } }
            } catch (t: NeuronIOException) {
                if (t.errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // Fall back to HTTP when the server rejects the HTTPS request
                    getServerInfo0(timeoutConfig, likelyOnline, queryRazerUuid, useHttps = false)
                } else throw t
            }
        }

        // Only the first serverinfo reply sets computerUuid; later replies never overwrite it.
        if (computerUuid == null) computerUuid = serverInfo.uniqueid
        return serverInfo
    }

    /**
     * Retrieves the list of applications from the PC.
     *
     * @return a list of [PcApp] representing the apps; apps that fail to convert are skipped.
     */
    override fun getAppList(computerDetailsUuid: String): List<PcApp> {
        // getHttpsUrl here falls back to the default port if the port lookup fails.
        val response = getObjectOrThrow(AppListResponse::class.java, longTimeout, getHttpsUrl(true), "applist")
        val apps = response.root.run {
            // The position in the reply becomes the PcApp index, and entries whose conversion
            // throws are dropped. If the second of three fails, the kept apps carry indices 0 and
            // 2.
            apps?.mapIndexedNotNull { index, app ->
                try {
                    PcApp(computerDetailsUuid, index, app)
                } catch (error: Throwable) {
                    Timber.w(error.message)
                    null
                }
            }.orEmpty()
        }
        // Gets every raw entry, including the ones skipped above.
        mediaManager.onNewAppFetched(this, response.root.apps.orEmpty())
        return apps
    }

    private fun executePairingCommand(additionalArguments: List<Pair<String, String>>, enableReadTimeout: Boolean): PairStatus {
        // Builds a leading-ampersand suffix; for example, [clientchallenge to "0a1b"] becomes
        // "&clientchallenge=0a1b", and an empty list gives "". Values are inserted as given, with
        // no encoding.
        val arg = additionalArguments.takeUnless { it.isEmpty() }
            ?.joinToString("&") { "${it.first}=${it.second}" }
            ?.let { "&$it" } ?: ""
        // When enableReadTimeout is false, the request waits with the zero read timeout.
        val timeoutConfig = if (enableReadTimeout) longTimeout else noReadTimeout
        // Pairing steps sent through here use the plain HTTP base URL.
        val baseUrl = httpUrl()
        // Device name and nickname are URL-encoded, and updateState=1 is always sent before the
        // extra arguments.
        val query = "devicename=${context.getDeviceName().urlEncode()}&devicenickname=${context.getDeviceNickName().urlEncode()}&updateState=1$arg"
        return getObjectOrThrow(PairResponse::class.java, timeoutConfig, baseUrl, "pair", query).root
    }

    override fun executePairingChallenge(): PairStatus {
        // Unlike the other pairing steps, the challenge goes over HTTPS with the long timeout and
        // a fixed phrase.
        val baseUrl = getHttpsUrl(likelyOnline = true)
        val query = "devicename=${context.getDeviceName().urlEncode()}&devicenickname=${context.getDeviceNickName().urlEncode()}&updateState=1&phrase=pairchallenge"
        return getObjectOrThrow(PairResponse::class.java, longTimeout, baseUrl, "pair", query).root
    }

    override fun executePairingByServerChallengeResponse(challengeResponseEncrypted: ByteArray, enableReadTimeout: Boolean): PairStatus {
        val challengeRespHex = challengeResponseEncrypted.convertToHex(false)
        return executePairingCommand(listOf("serverchallengeresp" to challengeRespHex), enableReadTimeout)
    }

    override fun executePairingByClientChallenge(encryptedChallenge: ByteArray, enableReadTimeout: Boolean): PairStatus {
        val challengeHex = encryptedChallenge.convertToHex(false)
        return executePairingCommand(listOf("clientchallenge" to challengeHex), enableReadTimeout)
    }

    override fun executePairingByClientPairingSecret(clientPairingSecret: ByteArray, enableReadTimeout: Boolean): PairStatus {
        val clientPairingSecretHex = clientPairingSecret.convertToHex(false)
        return executePairingCommand(listOf("clientpairingsecret" to clientPairingSecretHex), enableReadTimeout)
    }

    override fun executePairingByGetServerCert(
        encryptedPinCode: ByteArray?, pinCodeUuid: String?, razerUuid: String?,
        debugJwt: String?, envName: String?, salt: ByteArray, pemCertBytes: ByteArray, enableReadTimeout: Boolean
    ): PairStatus = executePairingCommand(
        listOfNotNull(
            "phrase" to "getservercert",
            "salt" to salt.convertToHex(false),
            "clientcert" to pemCertBytes.convertToHex(false),
            encryptedPinCode?.let { "razer_pincode" to encryptedPinCode.convertToHex(false) },
            pinCodeUuid?.let { "razer_pincode_uuid" to pinCodeUuid },
            razerUuid?.let { "razer_uuid" to razerUuid },
            debugJwt?.let { "jwt" to debugJwt },
            envName?.let { "env" to envName }
        ), enableReadTimeout
    )

    override fun getBoxArt(appId: Int): InputStream {
        val queryParams = "appid=$appId&AssetType=2&AssetIdx=0"
        // The caller reads the returned byte stream. Helper errors are mapped the same way as for
        // object requests.
        return getInputStreamOrThrow(longTimeout, getHttpsUrl(true), "appasset", queryParams)
    }

    @Throws(IOException::class)
    override fun quitApp() {
        Timber.v("quitApp: starts")
        val webRequest = "cancel"
        // Cancel uses the profile with a zero read timeout.
        val cancelResult = getObjectOrThrow(CancelResponse::class.java, noReadTimeout, getHttpsUrl(true), webRequest).root
        Timber.v("quitApp: completed. cancel=$cancelResult")
        val cancel = cancelResult.cancel
        // A zero cancel result means the host did not quit the app.
        if (cancel == 0) throw NeuronQuitAppException(getStringExt(R.string.quit_app_failed_error))
        // Check that no game is still running on the host.
        val serverInfo = getServerInfo(true)
        Timber.v("quitApp: newServerInfo=${serverInfo.currentGame} ${serverInfo.state}")
        // Only a currentGame parsed as 0 counts as idle; a null or non-numeric value counts as
        // still running.
        val stillHasGameRunning = serverInfo.currentGame?.toIntOrNull() != 0
        Timber.v("quitApp: stillHasGameRunning=$stillHasGameRunning")

        if (stillHasGameRunning) throw NeuronQuitAppException(getStringExt(R.string.quit_app_not_started_by_device_error))
    }

    /**
     * Each read makes a fresh serverinfo round trip with the long timeout.
     */
    override val pairState: PairState get() = getServerInfo(true).pairStatus

    private fun <T> getObjectOrThrow(
        type: Class<T>, timeoutConfig: OkHttpClientTimeout, baseUrl: HttpUrl, path: String, query: String? = null
    ): T {
        try {
            // Only the helper's host and bad-status exceptions are translated. A non-200 reply
            // status is already thrown as NeuronIOException by xml2Object, and parse errors pass
            // through unchanged.
            return helper.getStringOrThrow(timeoutConfig, createCompleteUrl(baseUrl, path, query)).xml2Object(type)
        } catch (e: OkHttpHostException) {
            throw NeuronHostException(e.msg, e.origin)
        } catch (e: OkHttpBadStatusCodeException) {
            throw NeuronIOException(e.errorCode, e.msg, e)
        }
    }

    private fun getInputStreamOrThrow(
        timeoutConfig: OkHttpClientTimeout, baseUrl: HttpUrl, path: String, query: String? = null
    ): InputStream {
        try {
            return helper.getResponseOrThrow(timeoutConfig, createCompleteUrl(baseUrl, path, query), false) { it.byteStream() }
        } catch (e: OkHttpHostException) {
            throw NeuronHostException(e.msg, e.origin)
        } catch (e: OkHttpBadStatusCodeException) {
            throw NeuronIOException(e.errorCode, e.msg, e)
        }
    }

    /**
     * Parses the XML response into [type] and, when [checkStatus] is set, fails on a non-200 status code.
     */
    private fun <T> String.xml2Object(type: Class<T>, gson: Gson = defaultJson, checkStatus: Boolean = true): T {
        // Converts the XML to JSON first, then lets Gson map that JSON onto the target class.
        val parsed = gson.fromJson(xml2Json(), type)
        if (checkStatus) {
            check(parsed is Root) { "Class ${type.simpleName} does not implement Root" }
            val rootElement = checkNotNull(parsed.root) { "root element missing" }
            // A missing status code counts as 0, so it fails the 200 check. A missing message
            // falls back to text built from the code.
            var statusCode = rootElement.statusCodeInt ?: 0
            var statusMessage = rootElement.statusMessage ?: "Error code: $statusCode"
            if (statusCode != 200) {
                // The host reports a missing audio capture device as -1 "Invalid"
                if (statusCode == -1 && statusMessage == "Invalid") {
                    // This pair is remapped to 418 with a readable message, so callers can tell it
                    // apart from other failures.
                    statusCode = 418
                    statusMessage = "Missing audio capture device."
                }
                throw NeuronIOException(statusCode, statusMessage)
            }
        }
        return parsed
    }

    @Synchronized
    override fun refreshReachableAddress(): kotlin.Result<AddressTuple> = runCatching {
        reachableAddress = null
        httpUrl = null
        // The returned host is taken from the URL, so it may be the IPv4 form of the chosen
        // address.
        httpUrl().run { AddressTuple(host, port) }
    }

    override fun setServerCert(cert: X509Certificate) {
        // Later HTTPS requests pin this certificate, and getServerInfo then tries HTTPS first.
        helper.serverCert = cert
    }

    override fun unpair() {
        // Failures are logged and recorded rather than thrown, and the request uses the plain HTTP
        // base URL.
        try {
            helper.getStringOrThrow(longTimeout, createCompleteUrl(httpUrl(), "unpair", null))
        } catch (t: Throwable) {
            logAndRecordException(t)
        }
    }

    private fun createCompleteUrl(baseUrl: HttpUrl, path: String, query: String?) =
        baseUrl.newBuilder().apply {
            addPathSegment(path)
            // query() replaces the query with the given raw string, or clears it when null. The
            // two parameters below are then appended to every request.
            query(query)
            addQueryParameter("uniqueid", uniqueId)
            // A new random uuid is added to each request, while uniqueid stays fixed for this
            // instance.
            addQueryParameter("uuid", UUID.randomUUID().toString())
        }.build()
}
