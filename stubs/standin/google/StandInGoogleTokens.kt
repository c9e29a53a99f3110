package standin.google

import java.util.Properties
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * STAND-IN for Google's OAuth token service (an outside service, not part of this app): it issues the access tokens
 * the phone's Google account service (the host's sign-in stand-in, start/ShadowStandInGoogleSignIn.kt) gets for an
 * account and the scopes it granted, and tells Google's APIs (the stand-in server's YouTube calls) whom a token is
 * for. The tokens are kept in the JVM's system properties, so the server answers for them whichever class loader
 * (Robolectric sandbox or not) loaded it and the issuer.
 */
object StandInGoogleTokens {
    private const val KEY = "standin.google.tokens"

    /** Token -> the account's name and its scopes, space-separated (plain strings, the same in every class loader). */
    @Suppress("UNCHECKED_CAST")
    private val tokens: MutableMap<String, String>
        get() = System.getProperties().let { props: Properties ->
            synchronized(props) { props.getOrPut(KEY) { ConcurrentHashMap<String, String>() } } as MutableMap<String, String>
        }

    /** A new access token for [account] with [scopes]. */
    fun issue(account: String, scopes: Collection<String>): String =
        "ya29.standin-${UUID.randomUUID()}".also { tokens[it] = (listOf(account) + scopes).joinToString(" ") }

    /** The account [token] was issued for, when it grants [scope]; null for a token this service never issued. */
    fun accountOf(token: String, scope: String): String? =
        tokens[token]?.split(' ')?.takeIf { scope in it.drop(1) }?.first()
}
