/*
 * Wraps Firebase Remote Config behind the RemoteConfig interface, reading string and boolean
 * values and deciding when a new fetch is worthwhile. initAndFetch is the entry point: under a
 * mutex it applies fetch settings once, loads bundled XML defaults when no "version" value is
 * present, then fetches and activates if the network and Google support are available. A fetch is
 * also skipped if one failed within the last minute. Failed or timed-out fetches store their time
 * in lastFetchFailedMs, which is what throttles the next attempt. isReadyToUse combines the
 * one-time settings flag with the age of the last fetch to tell callers whether values are
 * current.
 */
package com.daltanor.bianca.model.remoteconfig

import android.content.Context
import android.util.Log

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.logDuration
import com.daltanor.bianca.hasGoogleSupport
import com.daltanor.bianca.util.NetworkUtils
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.toDebugTimeString

import java.io.IOException

import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import timber.log.Timber

internal object FirebaseImpl : RemoteConfig {
    /**
     * Created on first access, so the Firebase instance is only looked up once something reads a
     * value or calls initAndFetch.
     */
    internal val firebaseRemoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance()
    }

    /**
     * Stays null until a fetch throws, and is then overwritten on each later failure; it is never
     * cleared on success.
     */
    private var lastFetchFailedMs: Long? = null

    private val minFetchInterval = 12.hours
    private val fetchTimeout = 5.seconds
    /**
     * A failure at T blocks new fetches until T plus 60000 ms.
     */
    private val refetchThrottle = 1.minutes

    /**
     * Serializes initAndFetch so that settings, defaults and fetches from concurrent callers do
     * not interleave.
     */
    private val mutex = Mutex()

    /**
     * Volatile because isReadyToUse may read it from threads other than the one running
     * initAndFetch.
     */
    @Volatile
    private var hasInitConfig: Boolean = false

    // Looks up the activated value first, then the default; an empty value counts as missing.
    private fun getStringOrNull(key: String, config: FirebaseRemoteConfig): String? {
        // A key that is missing everywhere reads as "", which the return then maps to null.
        val rawValue = config.getString(key)

        return if (rawValue == "") null else rawValue
    }

    override fun getStringOrNull(key: String): String? {
        return getStringOrNull(key, firebaseRemoteConfig )
    }

    private fun isFetchRequired(config: FirebaseRemoteConfig): Boolean {
        val lastFetchedAt = config.info.fetchTimeMillis
        val delta = now() - lastFetchedAt
        // 12 hours is 43200000 ms, so a fetch 13 hours old gives true and one 11 hours old gives
        // false.
        val isRequired = delta > minFetchInterval.inWholeMilliseconds
        if (isRequired) {
            Timber.v("isFetchRequired: $isRequired, last fetched at ${lastFetchedAt.toDebugTimeString()}")
        }
        return isRequired
    }

    /**
     * Runs its body once per process; later calls return at the flag check.
     */
    private fun maybeInit(config: FirebaseRemoteConfig) {
        if (hasInitConfig) {
            return
        }
        Timber.v("maybeInit: Setting timeouts")

        // Fetch timeout and minimum fetch interval, both in seconds
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setFetchTimeoutInSeconds(fetchTimeout.inWholeSeconds)
            .setMinimumFetchIntervalInSeconds(minFetchInterval.inWholeSeconds)
            .build()

        config.setConfigSettingsAsync(configSettings)

        hasInitConfig = true
    }

    /**
     * Skipped once any non-empty "version" value can be read, whether it came from activated
     * remote values or from defaults loaded earlier.
     */
    private fun maybeLoadDefaults(config: FirebaseRemoteConfig, context: Context) {
        Timber.v("loadLocalDefaults")
        val version = getDefaultsVersion(config)
        Timber.v("initDefaults: version=$version")

        if (version.isNullOrEmpty()) {
            Timber.v("initDefaults: loading defaults")
            val defaults = HashMap<String, Any>()
            // Reads <entry><key/><value/></entry> pairs from the bundled defaults XML
            try {
                val resources = context.resources
                if (resources == null) {
                    Log.e(
                        "FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML."
                    )
                } else {
                    // Parsing is event by event: start tags record the current tag name, text is
                    // assigned to key or value by that name, and the closing entry tag commits the
                    // pair.
                    val xml: XmlPullParser = resources.getXml(R.xml.firebase_remote_config_defaults)
                    var eventType = xml.eventType
                    var tagName: String? = null
                    var entryKey: String? = null
                    var entryValue: String? = null
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            tagName = xml.name
                        } else if (eventType == XmlPullParser.END_TAG) {
                            // An entry missing its key or value is logged and dropped, and both
                            // slots are reset so nothing leaks into the next entry.
                            if (xml.name == "entry") {
                                if (entryKey != null && entryValue != null) {
                                    defaults[entryKey] = entryValue
                                } else {
                                    Log.w(
                                        "FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag."
                                    )
                                }
                                entryKey = null
                                entryValue = null
                            }
                            // Cleared on every end tag so whitespace text between tags is not
                            // taken as a key or value.
                            tagName = null
                        } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                            when (tagName) {
                                "key" -> entryKey = xml.text
                                "value" -> entryValue = xml.text
                                else -> Log.w(
                                    "FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML."
                                )
                            }
                        }
                        eventType = xml.next()
                    }
                }
            } catch (e: XmlPullParserException) {
                // After a parse error, the entries collected so far are still passed to
                // setDefaultsAsync below.
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
            } catch (e: IOException) {
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
            }

            val defaultsTask: Task<Void?> = config.setDefaultsAsync(defaults)
            // Blocks the calling thread until the defaults are stored, so the version check and
            // later reads see them.
            Tasks.await(defaultsTask)

            Timber.v("initDefaults: After init default. version=${getDefaultsVersion(config)}")
        }
    }

    private fun getDefaultsVersion(config: FirebaseRemoteConfig): String? {
        return getStringOrNull(key = "version", config = config)
    }

    // Values matching neither the true nor the false words read as false.
    override fun getBoolean(key: String): Boolean {
        return firebaseRemoteConfig.getBoolean(key)
    }

    override val fetchTimeMillis: Long
        get() = firebaseRemoteConfig.info.fetchTimeMillis

    // Sets up settings and defaults, then fetches and activates unless offline,
    // without Google support, or within the throttle window after a failure.
    suspend fun initAndFetch(context: Context) = mutex.withLock<Unit> {
        Timber.v("initAndFetch: hasInitConfig=$hasInitConfig isFetchRequired=${isFetchRequired(firebaseRemoteConfig)}")

        maybeInit(firebaseRemoteConfig)
        maybeLoadDefaults(firebaseRemoteConfig, context)

        try {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                return@withLock
            }

            if (!hasGoogleSupport()) {
                return@withLock
            }

            // With no recorded failure the subtraction uses 0, giving a large duration that never
            // counts as recent.
            val durationSinceLastFailure = now() - (lastFetchFailedMs ?: 0L)
            val recentFailureDetected =
                now() - (lastFetchFailedMs ?: 0L) < refetchThrottle.inWholeMilliseconds

            Timber.v("initAndFetch: durationSinceLastFailure = ${durationSinceLastFailure}ms")
            // A failure 30000 ms ago is below the 60000 ms throttle, so this run returns without
            // fetching.
            if (recentFailureDetected) {
                Timber.v("initAndFetch: Network available but last error was ${(lastFetchFailedMs?.toDebugTimeString())} (had network also)")
                return@withLock
            }

            logDuration("RemoteConfig", "initAndFetch: fetchAndActivate", 2000L) {

                // A fetch that takes longer than 5000 ms throws on timeout and is handled by the
                // catch below like any other failure.
                withTimeout(fetchTimeout.inWholeMilliseconds) {
                    // Fetch with the stored minimum interval, then activate on success
                    firebaseRemoteConfig.fetchAndActivate().await()
                }
            }
        } catch (e: Throwable) {
            Timber.v("initAndFetch: error: ${e.message}")
            // Recording the time here is what makes the next call within a minute skip the fetch.
            lastFetchFailedMs = now()
            Timber.v(e)
        }

    }

    /**
     * True only after settings were applied in this process and the last fetch is at most 12 hours
     * old.
     */
    override val isReadyToUse: Boolean
        get() = hasInitConfig && !isFetchRequired(firebaseRemoteConfig)

}
