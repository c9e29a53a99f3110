/*
 * Repeatedly rediscovers paired computers that are not currently known to be online, for a bounded
 * time. After an initial delay it waits while the repository's found-computer mutex is held. It
 * then runs passes: each pass marks the missing paired computers as rediscovering, checks them all
 * at once and counts the successes. Passes start at least minFrequencyMs apart. The loop ends when
 * totalDurationMs has elapsed, the scope is cancelled or discovery stops, and the rediscovering
 * list is then cleared.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.util.now
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timber.log.Timber

internal class RediscoveryLoop(
    private val tag: String,
    private val minFrequencyMs: Long,
    private val totalDurationMs: Long,
    private val startDelayMs: Long,
    private val repository: DiscoveryComputerRepository
) {
    @Suppress("LongMethod")
    suspend fun CoroutineScope.run() {
        delay(startDelayMs)

        // Polls every second so a pass does not overlap a computer being handled, and stops
        // waiting if discovery ends.
        while (repository.computerFoundMutex.isLocked && repository.isDiscovering) {
            Timber.i("$tag: onComputerFound in progress. Cannot start rediscovery")
            delay(1_000)
        }

        val startedAt = now()
        var computerFoundCount = 0
        // Shared with the per-computer checks, which read the current attempt number
        val attempt = Ref.IntRef()

        // The time limit is checked only before a pass, so the last pass can run past
        // totalDurationMs.
        while ((now() - startedAt) < totalDurationMs && isActive && repository.isDiscovering) {
            val localStartedAt = now()

            val pairedComputersButNotCached = repository.computerDetailsSource.getAll()
                .filter { it.isPaired && repository.findOnlineComputerDetails(it.uuid) == null }

            Timber.i("$tag: pairedComputersButNotCached.size=${pairedComputersButNotCached.size}")
            val arrayOfComputers = pairedComputersButNotCached.toTypedArray()
            repository.addRediscovering(*arrayOfComputers)

            val list = pairedComputersButNotCached.map { computerDetails ->
                async {
                    rediscoverComputer(repository, tag, attempt, computerDetails)
                }
            }
            val result = list.awaitAll()

            // Only results holding true count; false and failed results add nothing.
            computerFoundCount += result.count { it.getOrNull() == true }

            // With minFrequencyMs 5000 and a pass that took 1200 ms, the loop sleeps 3800 ms. A
            // pass longer than 5000 ms starts the next one at once.
            val delayMs = minFrequencyMs - (now() - localStartedAt)
            if (delayMs > 0) {
                Timber.v("$tag: delayMs=$delayMs")
                delay(delayMs)
            }

            // Incremented after the pass, so every check in one pass sees the same attempt number.
            attempt.element++
        }

        repository._rediscovering.value = emptyList()

        Timber.v("$tag: ended. computerFoundCount=$computerFoundCount after ${now() - startedAt} ms")
    }
}
