/*
 * Syncs Neuron's shared content into the app by running each registered content source's sync, and
 * reads video-format metadata through the metadata source after a permission check. sync compares
 * Neuron's last-active timestamp with the locally stored last sync time. It runs the sources only
 * when Neuron changed after that sync, and records a new sync time only if every source succeeded.
 * A Mutex serialises sync calls, and its locked state is what isSyncInProgress reports.
 */
package com.daltanor.bianca.neuron

import android.content.Context
import com.daltanor.bianca.model.VideoFormatMetaData
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.neuron.sources.NeuronAndroidCryptoSource
import com.daltanor.bianca.neuron.sources.NeuronComputerDetailsSource
import com.daltanor.bianca.neuron.sources.NeuronEventsSource
import com.daltanor.bianca.neuron.sources.NeuronMetaDataSource
import com.daltanor.bianca.neuron.sources.NeuronRemotePlaySettingsSource
import com.daltanor.bianca.shared.SharedContentException
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.toDebugTimeString
import kotlin.time.DurationUnit
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

/**
 * Reads Neuron's shared content and syncs it from the registered content sources.
 */
class NeuronContentProvider(
    private val computerDetailsSource: NeuronComputerDetailsSource,
    private val androidCryptoSource: NeuronAndroidCryptoSource,
    private val settingsSource: NeuronRemotePlaySettingsSource,
    private val metaDataSource: NeuronMetaDataSource,
    private val neuronEventsSource: NeuronEventsSource
) : INeuronContentProvider {

    /**
     * Sources sync in this order, one after another, from settings to events.
     */
    private val sources: Array<NeuronContentSource> by lazy {
        arrayOf<NeuronContentSource>(
            settingsSource,
            androidCryptoSource,
            computerDetailsSource,
            metaDataSource,
            neuronEventsSource,
        )
    }
    /**
     * The permission check runs before any read. A null result from the metadata source is turned
     * into a SharedContentException, so callers never receive null.
     */
    @Throws(SharedContentException::class)
    override suspend fun getVideoFormatMetaData(context: Context): VideoFormatMetaData =
        metaDataSource.checkOrThrowPermission(context) {
            metaDataSource.getVideoFormatMetaData(context)
                ?: throw SharedContentException("No video format metadata")
        }

    override suspend fun sync(context: Context): Result<Unit> {
        // A second caller suspends here until the running sync finishes. If that sync succeeded,
        // the second caller then sees the updated nexusLastSyncAt and returns early.
        mutex.lock()
        try {
            val neuronLastActiveAt = try {
                // A missing pref becomes 0L, which counts as no change unless nexusLastSyncAt is
                // below zero.
                settingsSource.getLongPref(context, "neuron_last_active_at") ?: 0L
            } catch (t: Throwable) {
                Timber.e(t)
                // Returning here still releases the mutex through the finally block.
                return Result.failure(t)
            }

            val nexusLastSyncAt = RemotePlaySettingsPref.nexusLastSyncAt

            // For example, neuronLastActiveAt 10000 and nexusLastSyncAt 4000 give a 6-second gap
            // and trigger a sync. Equal values skip the sync.
            if (neuronLastActiveAt > nexusLastSyncAt) {
                val sinceChange = (neuronLastActiveAt - nexusLastSyncAt).milliseconds
                Timber.v(
                    "Need to sync. Last change was ${sinceChange.toString(DurationUnit.SECONDS)} ago." +
                            " neuronLastActiveAt=${neuronLastActiveAt.toDebugTimeString()}" +
                            ", nexusLastSyncAt=${nexusLastSyncAt.toDebugTimeString()}"
                )
                // Each source is wrapped in its own runCatching, so a failing source is logged and
                // every later source is still attempted. Only after all of them have run is the
                // first failure returned.
                sources.map {
                    runCatching { it.sync(context) }
                        .onFailure { t -> Timber.w(t) }
                }.let { results ->
                    val firstError = results.firstNotNullOfOrNull { it.exceptionOrNull() }
                    if (results.any { it.isFailure })
                        return Result.failure(firstError ?: Exception("Failed with no exception"))
                }
            } else {
                Timber.v(
                    "No need to sync. nexusLastSyncAt=${nexusLastSyncAt.toDebugTimeString()}, neuronLastActiveAt=${neuronLastActiveAt.toDebugTimeString()}"
                )
                return Result.success(Unit)
            }

            // This line is reached only when every source succeeded. After a failure the stored
            // time stays unchanged, so the next call retries. The stored value is the current
            // time, not neuronLastActiveAt.
            RemotePlaySettingsPref.nexusLastSyncAt = now()

            return Result.success(Unit)
        } finally {
            // Unlocking in finally covers every early return and exception path, so a failed sync
            // cannot leave isSyncInProgress stuck true.
            mutex.unlock()
        }
    }

    private val mutex = Mutex()
    /**
     * The value is a snapshot: it can change right after it is read.
     */
    override val isSyncInProgress: Boolean get() = mutex.isLocked
}
