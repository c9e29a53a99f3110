/*
 * Resolves runtime settings: which backend environments to use and the user's country. Environment
 * getters prefer a custom value from SettingPref and fall back to a lazily found production
 * default. firstLaunchCountry tries a custom country, then an in-memory value, then a stored
 * geo-IP, then a network call, with a mutex so concurrent callers share one lookup.
 */
package com.daltanor.bianca.manager

import android.content.Context
import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.api.NeuronApiEnv
import com.daltanor.bianca.api.NexusApiEnv
import com.daltanor.bianca.api.S3Env
import com.daltanor.bianca.api.address.FastApi
import com.daltanor.bianca.api.address.geoIp
import com.daltanor.bianca.bigdata.model.KinesisEnv
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.manager.inter.RuntimeRazerIdEnv
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.model.pref.UserPref
import com.daltanor.bianca.util.NetworkUtils
import com.daltanor.bianca.util.defaultJson
import com.daltanor.bianca.util.isTesterBadgeAppInstalled
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class LocalConfigManager(
    val appContext: Context,
    val fastApi: FastApi,
    @IoDispatcher val ioDispatcher: CoroutineDispatcher
) : ILocalConfigManager {

    override val kinesisEnv: KinesisEnv by lazy {
        KinesisEnv.values().firstOrNull { it.name.equals("prod", true) }
           ?: KinesisEnv.PROD
    }

    private val defaultNeuronApiEnv by lazy {
        NeuronApiEnv.find("prod") ?: NeuronApiEnv.Prod
    }

    private val defaultNexusApiEnv by lazy {
        NexusApiEnv.find("prod") ?: NexusApiEnv.Prod
    }

    private val defaultS3Env by lazy {
        S3Env.find("prod") ?: S3Env.Prod
    }

    /**
     * Holds the first country lookup that found a code; volatile so the unlocked fast-path read
     * sees a value written under the mutex.
     */
    @Volatile
    private var firstLaunchCountry: String? = null

    private val countryMutex = Mutex()

    /**
     * Stored JSON that fails to parse or is not isValid both give null.
     */
    private fun cachedCountry(): GeoIp? = runCatching {
        UserPref.cachedGeoIpJson?.let { defaultJson.fromJson(it, GeoIp::class.java) }?.takeIf { it.isValid }
    }.getOrNull()


    private fun hasCachedCountry(): Boolean = UserPref.hasCachedGeoIpJson

    /**
     * Saves the fetched JSON to UserPref so later launches skip the network; any failure is logged
     * and gives null.
     */
    private suspend fun networkCountry(): GeoIp? =
        runCatching {
            val geo = withContext(ioDispatcher) {
                fastApi.geoIp()
            }
            UserPref.cachedGeoIpJson = defaultJson.toJson(geo)
            Timber.v("currentCountry: ${geo.code}")
            geo
        }
            .onFailure {
                it.logAndRecordException()
            }.getOrNull()

    override fun findRuntimeRazerIdEnv(): RuntimeRazerIdEnv {
        // Staging is forced only when the build flag is on and the Kinesis environment itself maps
        // to staging.
        val sendDataToKinesis = BuildConfig.SEND_DATA_TO_KINESIS && kinesisEnv.razerIdEnv == RazerIdEnv.STAGING
        return when {
            SettingPref.hasCustomRazerIdEnv ->
                RuntimeRazerIdEnv(SettingPref.razerIdEnv, "SettingPref")
            sendDataToKinesis ->
                RuntimeRazerIdEnv(RazerIdEnv.STAGING, "KinesisEnv")
            else ->
                RuntimeRazerIdEnv(neuronApiEnv.razerIdEnv, "NeuronApiEnv")
        }
    }
    override suspend fun firstLaunchCountry() : String {
        // A non-blank custom country overrides detection and is never kept in memory.
        UserPref.customCountry?.takeIf { it.isNotBlank() }?.let {
            return it
        }
        firstLaunchCountry?.let { return it
        }
        // Rechecks under the lock so a caller that waited gets the result just stored; this return
        // leaves the function and withLock still unlocks.
        val res = countryMutex.withLock {
            firstLaunchCountry?.let { return it
            }
            // A stored entry is used even if it parses to null; the network is tried only when
            // nothing is stored and a connection exists.
            val geo: GeoIp? = if (hasCachedCountry()) {
                cachedCountry()
            } else if (!NetworkUtils.isNetworkAvailable(appContext)) {
                null
            } else {
                networkCountry()
            }

            // if detect user's country in CN, check if installed badge app?
            val code = if (geo?.code.equals("cn", ignoreCase = true) && appContext.isTesterBadgeAppInstalled()) {
                // assume internal application, for monkey, test user etc, treat as OS
                "us"
            } else {
                geo?.code
            }
            // Without a code the caller gets us but nothing is kept, e.g. offline with no cache
            // returns us and a later online call still fetches.
            code?.let { firstLaunchCountry = it }
            firstLaunchCountry ?: "us"
        }
        return res
    }

    /**
     * Read on each access, so a custom environment chosen in settings applies without recreating
     * this object.
     */
    override val neuronApiEnv: NeuronApiEnv
        get() = SettingPref.getCustomNeuronApiEnv() ?: defaultNeuronApiEnv

    override val nexusApiEnv: NexusApiEnv
        get() = SettingPref.getCustomNexusApiEnv() ?: defaultNexusApiEnv

    override val s3Env: S3Env
        get() = SettingPref.getCustomS3Env() ?: defaultS3Env
}
