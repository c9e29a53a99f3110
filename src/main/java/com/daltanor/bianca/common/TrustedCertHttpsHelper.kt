/*
 * Builds OkHttp clients that present a client certificate and RSA key supplied by the subclass.
 * The server is accepted either through the platform trust store or, if that fails, by exact match
 * with serverCert. The constructor builds one base client with its own hostname verifier, no proxy
 * and no idle connection reuse, then derives one client per timeout in variableTimeouts. Each GET
 * in getResponseOrThrow wraps the chosen client in a fresh TLS context holding the client key
 * manager and pinned trust manager, then transforms the body or throws. Property initializers run
 * in declaration order before init, which reads several of them.
 */
package com.daltanor.bianca.common

import com.daltanor.bianca.common.extension.addDefaultInterceptors
import java.io.ByteArrayInputStream
import java.io.FileNotFoundException
import java.net.Proxy
import java.net.Socket
import java.security.KeyFactory
import java.security.KeyStore
import java.security.Principal
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.PKCS8EncodedKeySpec
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManager
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509KeyManager
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionPool
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.internal.closeQuietly
import org.bouncycastle.jce.provider.BouncyCastleProvider
import timber.log.Timber

/**
 * Helper for HTTPS requests that authenticate with a client certificate and accept a known server certificate
 */
abstract class TrustedCertHttpsHelper(var serverCert: X509Certificate? = null, variableTimeouts: Set<OkHttpClientTimeout>) {
    /**
     * Filled only in init, one entry per distinct timeout; the shown code never changes it
     * afterwards.
     */
    private val clients = mutableMapOf<OkHttpClientTimeout, OkHttpClient>()

    private val hostnameVerifier = ServerCertHostnameVerifier()

    /**
     * Must be a PKCS#8-encoded RSA private key, because getPrivateKey parses it that way.
     */
    abstract fun clientKey(): ByteArray

    /**
     * Must hold one X.509 certificate, which getCertificateChain parses as the whole client chain.
     */
    abstract fun clientCrt(): ByteArray

    /**
     * Returned for every handshake, whatever key type or issuers the server asks for.
     */
    abstract fun getClientAlias(): String

    /**
     * Accepts the host when the first peer certificate equals serverCert, which bypasses name
     * checks for the pinned certificate; otherwise the platform default verifier decides.
     */
    inner class ServerCertHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String?, session: SSLSession?): Boolean {
            var isValid = false

            try {
                // A null session throws IllegalStateException, which the
                // SSLPeerUnverifiedException handler does not catch, so it leaves verify.
                val peerCertificates = session?.peerCertificates ?: error("No peerCertificates")

                // X509Certificate equality compares the encoded certificates.
                isValid = peerCertificates.getOrNull(0) == serverCert

            } catch (ex: SSLPeerUnverifiedException) {
                ex.logAndRecordException()
            }

            return isValid || HttpsURLConnection.getDefaultHostnameVerifier()
                .verify(hostname, session)
        }
    }

    /**
     * Offers the subclass's single certificate and key for client authentication; the server-side
     * methods return null because this manager only acts as a client.
     */
    inner class ClientKeyManager : X509KeyManager {
        override fun getServerAliases(
            keyType: String?,
            issuers: Array<out Principal?>?
        ): Array<String>? {
            return null
        }

        override fun getClientAliases(
            keyType: String,
            issuers: Array<out Principal>
        ): Array<String>? {
            return null
        }

        override fun chooseClientAlias(
            keyType: Array<out String?>?,
            issuers: Array<out Principal>?,
            socket: Socket?
        ): String {
            return getClientAlias()
        }

        override fun chooseServerAlias(
            keyType: String?,
            issuers: Array<Principal>?,
            socket: Socket?
        ): String? {
            return null
        }

        override fun getCertificateChain(alias: String?): Array<X509Certificate?> {
            var certificate: X509Certificate? = null
            // The alias is ignored, and the certificate is parsed again on every call.
            val encodedCert = clientCrt()

            try {
                val certificateFactory = CertificateFactory.getInstance("X.509", bcProvider)
                val inputStream = ByteArrayInputStream(encodedCert)
                certificate =
                    certificateFactory.generateCertificate(inputStream) as X509Certificate
            } catch (e: CertificateException) {
                // Wrapping the parse failure unchecked aborts the handshake that asked for the
                // chain.
                throw RuntimeException(e)
            }

            return arrayOf(certificate)
        }

        /**
         * The alias is ignored; the key is rebuilt from clientKey on every call.
         */
        override fun getPrivateKey(alias: String): PrivateKey {
            try {
                val keyFactory = KeyFactory.getInstance("RSA", bcProvider)
                val keySpec = PKCS8EncodedKeySpec(clientKey())
                return keyFactory.generatePrivate(keySpec)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }

    private val baseOkHttpClient: OkHttpClient

    private fun defaultTrustManager(): X509TrustManager {
        val trustManagerFactory = TrustManagerFactory.getInstance(
            TrustManagerFactory.getDefaultAlgorithm()
        )
        // A null KeyStore loads the platform default trust anchors.
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers
        return trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
            ?: error("No X509 trust manager found")
    }

    /**
     * Runs platform validation first and falls back to the pinned serverCert only when that
     * rejects the chain.
     */
    inner class TrustServerCertManager(private val defaultTrustManager: X509TrustManager) :
        X509TrustManager {
        /**
         * Client certificates are never checked by this manager; a call throws
         * IllegalStateException.
         */
        override fun checkClientTrusted(certs: Array<X509Certificate>, authType: String) =
            error("checkClientTrusted not supported")

        override fun checkServerTrusted(certs: Array<X509Certificate>, authType: String) {
            try {
                defaultTrustManager.checkServerTrusted(certs, authType)
            } catch (ex: CertificateException) {

                // The fallback applies only to a one-certificate chain with serverCert set; longer
                // chains or a null serverCert rethrow the platform error.
                if (certs.size == 1 && serverCert != null) {

                    if (certs[0] == serverCert) {
                        Timber.i("serverCert match certs[0]")
                    } else {
                        throw CertificateException("Certificate must match serverCert")
                    }
                } else {
                    throw ex
                }
            }
        }

        override fun getAcceptedIssuers() = arrayOf<X509Certificate>()
    }

    /**
     * Built during construction, so a missing platform X509 trust manager fails the constructor.
     */
    private val serverTrustManager = TrustServerCertManager(defaultTrustManager())
    private val clientKeyManager = ClientKeyManager()

    /**
     * Declared after clientKeyManager, but it is read only inside that manager's methods, which
     * run after construction.
     */
    private val bcProvider = BouncyCastleProvider()

    /**
     * This getter builds a new client on each read; init reads it once.
     */
    private val standardBuilder: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder().addDefaultInterceptors()

            // Zero idle connections and a 1 ms keep-alive mean connections are not kept for reuse
            // between requests.
            val connectionPool = ConnectionPool(0,
                1,
                TimeUnit.MILLISECONDS)

            builder.connectionPool(connectionPool)

            builder.hostnameVerifier(hostnameVerifier)
            builder.proxy(Proxy.NO_PROXY)

            return builder.build()
        }

    fun getClient(timeout: OkHttpClientTimeout): OkHttpClient {
        // A timeout not passed in variableTimeouts has no client and makes requireNotNull throw
        // IllegalArgumentException.
        return requireNotNull(clients[timeout])
    }

    init {
        baseOkHttpClient = standardBuilder

        // Example: a timeout with readTimeoutMs 5000 and connectTimeoutMs 2000 gets a client with
        // those limits; all other settings come from the base client.
        variableTimeouts.forEach {
            val builder = baseOkHttpClient.newBuilder()
            builder.readTimeout(it.readTimeoutMs, TimeUnit.MILLISECONDS)
            builder.connectTimeout(it.connectTimeoutMs, TimeUnit.MILLISECONDS)

            clients[it] = builder.build()
        }
    }

    /**
     * Creates a new SSLContext on every request from the helper passed in, which the callers here
     * pass as this; any failure becomes OkHttpHostException.
     */
    private fun performAndroidTlsHack(client: OkHttpClient, trustedHttpsHelper: TrustedCertHttpsHelper): OkHttpClient {
        try {
            val sc = SSLContext.getInstance("TLS")
            sc.init(
                arrayOf<KeyManager?>(trustedHttpsHelper.clientKeyManager),
                arrayOf<TrustManager?>(trustedHttpsHelper.serverTrustManager),
                SecureRandom()
            )
            val builder = client.newBuilder()
            builder.sslSocketFactory(
                sc.socketFactory,
                trustedHttpsHelper.serverTrustManager
            )
            return builder.build()
        } catch (ex: Throwable) {
            throw OkHttpHostException(
                "Unable to create SSLContext instance and factory",
                ex
            )
        }
    }

    private fun <T> getResponseObject(
        client: OkHttpClient,
        transformResponse: (ResponseBody) -> T,
        autoClose: Boolean,
        trustedHttpsHelper: TrustedCertHttpsHelper,
        url: HttpUrl
    ): T {
        val request = Request.Builder().url(url).get().build()

        val safeClient = performAndroidTlsHack(client, trustedHttpsHelper)
        // Network failures throw from execute before the try below, so they propagate unwrapped
        // with no response to close.
        val response = safeClient.newCall(request).execute()

        var finaleException: Throwable? = null
        var responseObject: T? = null
        var isSuccessful = false

        try {
            // A null body leaves responseObject null, and exceptions from the transform are held
            // back until the status is known.
            responseObject = response.body?.let { transformResponse(it) }
            isSuccessful = response.isSuccessful
        } catch (throwable: Throwable) {
            finaleException = throwable
        }

        if (isSuccessful && responseObject != null) {
            // With autoClose false the response stays open, so a result that still reads the body
            // remains usable and the caller owns closing it.
            if (autoClose) {
                response.closeQuietly()
            }
            return responseObject
        }
        // A failure always releases the response: nothing is returned for the caller to close
        response.closeQuietly()

        // A 404 becomes FileNotFoundException even if the transform threw. Other failures rethrow
        // the transform's exception, or else report the status. Example: a 200 with a null body
        // gives OkHttpBadStatusCodeException(200, message).
        if (404 == response.code) {
            throw FileNotFoundException(url.toString())
        } else {
            throw finaleException ?: OkHttpBadStatusCodeException(response.code, response.message)
        }
    }

    fun <T> getResponseOrThrow(
        timeout: OkHttpClientTimeout,
        url: HttpUrl,
        autoClose: Boolean = true,
        transform: (ResponseBody) -> T
    ): T {
        val client = getClient(timeout)
        return getResponseObject(client, transform, autoClose, this, url)
    }

    fun getStringOrThrow(timeout: OkHttpClientTimeout, url: HttpUrl): String {
        // string() reads the whole body into memory before the response is auto-closed.
        return getResponseOrThrow(timeout, url, true) { it.string() }
    }
}
