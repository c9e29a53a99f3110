/*
 * A Timber debug tree that decides per tag whether a line reaches logcat. isLoggable looks up the
 * first LogTag in allTags whose isLogTag accepts the tag; a matched tag logs only when that LogTag
 * enables it or the priority is WARN or higher, while an unmatched or null tag falls back to
 * DebugTree's default rule. Each suppressed line is counted per tag in unloggableStats, and
 * printUnloggableStats dumps those counts under the tag "UNLOGGABLE" at most once per 30-second
 * window. The counters and the last-dump time are shared state, guarded by a single-permit
 * semaphore.
 */
package com.daltanor.bianca.common

import android.util.Log
import com.daltanor.bianca.common.ui.MultiSizeGridLayoutHelper
import com.daltanor.bianca.common.ui.control.BaseControllerTargetActivity
import com.daltanor.bianca.model.Addresses
import com.daltanor.bianca.neuron.NeuronContentProvider
import com.daltanor.bianca.neuron.discovery.DiscoveryComputerRepository
import com.daltanor.bianca.neuron.discovery.JmDNSDiscoveryAgent
import com.daltanor.bianca.neuron.discovery.NsdManagerDiscoveryAgent
import com.daltanor.bianca.neuron.sources.NeuronComputerDetailsSource
import com.daltanor.bianca.ui.landing.LandingMainAdapterHelper
import com.daltanor.bianca.ui.landing.LandingViewModel
import com.daltanor.bianca.ui.landing.adapter.LandingItemAdapter
import com.daltanor.bianca.ui.landing.adapter.LandingMainAdapter
import com.daltanor.bianca.ui.landing.ui.LandingVerticalRecyclerView
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.toDebugJustTimeString
import kotlinx.coroutines.sync.Semaphore
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

/**
 * Only print log for the supplied log types.
 */
object BiancaDebugTree : Timber.DebugTree() {

    /**
     * Example: "com.daltanor.bianca.ui.landing.adapter.LandingItemAdapter"
     */
    private val mutedTagPrefixes = listOfNotNull(
        LandingViewModel::class.qualifiedName,
        LandingMainAdapter::class.qualifiedName,
        LandingItemAdapter::class.qualifiedName,
        LandingMainAdapterHelper::class.qualifiedName,

        LandingVerticalRecyclerView::class.qualifiedName,
        BaseControllerTargetActivity::class.qualifiedName,
        MultiSizeGridLayoutHelper::class.qualifiedName,
        DiscoveryComputerRepository::class.qualifiedName,

        NsdManagerDiscoveryAgent::class.qualifiedName,
        JmDNSDiscoveryAgent::class.qualifiedName,

        NeuronContentProvider::class.qualifiedName,
        NeuronComputerDetailsSource::class.qualifiedName,

        Addresses::class.qualifiedName,
    )

    /**
     * Search follows allTags order (Dev, Vv, Muted), so a tag equal to "dev" or "vv" is never
     * tested against the muted prefixes; null means no LogTag claims the tag.
     */
    private fun findLogType(tag: String): LogTag? {
        return LogTag.allTags.firstOrNull {
            it.isLogTag(tag)
        }
    }

    /**
     * Instead of printing muted logs to the screen wildly, print once every 30s as a condense log.
     */
    private var lastUnloggableStatsPrintedAt = 0L
    private var unloggableStats = mutableMapOf<String, Int>()
    private val printUnloggableLock = Semaphore(1)
    /**
     * Because lastUnloggableStatsPrintedAt starts at 0, the first suppressed line triggers a dump
     * at once; after that, a dump happens only on a suppressed line that arrives after the window
     * has elapsed.
     */
    private fun printUnloggableStats(tag: String) {
        // tryAcquire does not wait, so a thread that finds the permit taken returns without
        // counting its line, and counts under contention can be lower than the real number.
        if (!printUnloggableLock.tryAcquire()) {
            return
        }

        unloggableStats[tag] = (unloggableStats[tag] ?: 0) + 1

        // Example: last dump at 10_000 ms; a line at 40_001 ms gives 30_001 > 30_000 and dumps,
        // while a line at exactly 40_000 ms does not.
        if (now() - lastUnloggableStatsPrintedAt > 30.seconds.inWholeMilliseconds) {
            Log.v(
                "UNLOGGABLE", "Some logs were muted since ${lastUnloggableStatsPrintedAt.toDebugJustTimeString()}. " +
                        "Enable the LogType or remove the class name from LogType.Muted to prevent this"
            )
            lastUnloggableStatsPrintedAt = now()
            // Tags with more than 100 suppressed lines in the window are printed at WARN so that
            // noisy sources stand out; the rest go out at VERBOSE.
            unloggableStats.forEach { (t, u) ->
                Log.println(
                    if (u > 100) {
                        Log.WARN
                    } else {
                        Log.VERBOSE
                    },
                    "UNLOGGABLE",
                    "[$t] -> $u lines"
                )
            }
            // Taken again after the loop, so the next window starts once the dump has finished.
            lastUnloggableStatsPrintedAt = now()
            unloggableStats = mutableMapOf()
            Log.v("UNLOGGABLE", "clearing stats..")
        }

        printUnloggableLock.release()
    }

    /* Filter all logs based on the tag that is being supplied. */
    public override fun isLoggable(tag: String?, priority: Int): Boolean {
        val logType = tag?.let {
            findLogType(it)
        }

        // Example: tag "vv" at DEBUG matches Vv, which is disabled, and DEBUG is below WARN, so
        // the result is false and the line is counted; the same tag at ERROR returns true.
        return if (logType != null) {
            /**
             * Log warning and above even if not enabled by [LogTag].
             */
            val isLoggable = logType.isLoggable(tag) || priority >= Log.WARN
            if (!isLoggable) {
                printUnloggableStats(tag)
            }
            isLoggable
        } else {
            super.isLoggable(tag, priority)
        }
    }

    interface LogTag {

        /**
         * Prefix to differentiate different [LogTag]s.
         * If the prefix matches, the [isLoggable] will be called next
         */
        fun isLogTag(tag: String): Boolean

        fun isLoggable(tag: String): Boolean

        /**
         * Matches only by exact string equality, and isLoggable repeats that check, so it returns
         * false for any other tag even when enabled.
         */
        open class SingleTag(
            val tag: String,
            val isEnabled: Boolean,
        ) : LogTag {
            override fun isLogTag(tag: String): Boolean = this.tag == tag
            override fun isLoggable(tag: String): Boolean = isLogTag(tag) && isEnabled
        }

        /**
         * Vv and Dev are both created disabled, so lines with these tags pass only at WARN or
         * above.
         */
        object Vv : SingleTag("vv", false)

        object Dev : SingleTag(tag = "dev", isEnabled = false)

        /**
         * Example: "com.daltanor.bianca.ui.landing.adapter.LandingItemAdapter"
         */
        data object Muted : LogTag {
            /**
             * Prefix matching also covers nested classes such as "...LandingItemAdapter$Holder",
             * and it covers any other tag that begins with one of the listed names.
             */
            override fun isLogTag(tag: String): Boolean = mutedTagPrefixes.any {
                tag.startsWith(it)
            }

            override fun isLoggable(tag: String): Boolean = false
        }

        companion object {
            val allTags = listOf(
                Dev,
                Vv,
                Muted
            )
        }
    }
}
