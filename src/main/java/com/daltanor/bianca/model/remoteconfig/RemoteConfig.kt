/*
 * Serves remote configuration from one shared FirebaseImpl that is fetched on first use.
 * getInstance returns it at once when it is ready; otherwise callers queue on a mutex, and the
 * first one initializes and fetches on the IO dispatcher, then copies the image domains from the
 * app config into the shared googleImageDomains.
 */
package com.daltanor.bianca.model.remoteconfig

import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.logDuration
import com.daltanor.bianca.common.extension.googleImageDomains
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

interface RemoteConfig {

    val isReadyToUse: Boolean

    fun getStringOrNull(key: String): String?

    fun getBoolean(key: String): Boolean

    val fetchTimeMillis: Long

    companion object {
        const val TAG = "RemoteConfig"

        private val memCached: RemoteConfig = FirebaseImpl

        private val getConfigLock = Mutex()

        suspend fun getInstance(): RemoteConfig = memCached.run {
            if (isReadyToUse) this else {
                // Readiness is checked again inside the lock so that callers who waited behind the
                // first fetch do not fetch a second time.
                getConfigLock.withLock {
                    if (isReadyToUse) this else {
                        logDuration(TAG, "getConfig", 2000L) {
                            withContext(Dispatchers.IO) {
                                if (this@run is FirebaseImpl) {
                                    this@run.initAndFetch(BiancaApplication.appContext)
                                }
                                onReady(this@run)
                                this@run
                            }
                        }
                    }
                }
            }
        }

        /**
         * A null app config or missing domains leaves googleImageDomains empty.
         */
        private fun onReady(remoteConfig: RemoteConfig) {
            remoteConfig.getAppConfig()?.googleImageDomains.orEmpty().let {
                googleImageDomains = it
            }
        }
    }
}
