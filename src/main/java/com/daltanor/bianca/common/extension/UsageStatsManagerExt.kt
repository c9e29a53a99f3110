/*
 * Reads Android usage statistics to find the foreground app, list recently used packages and
 * gather per-package install and last-use times. getLastForegroundEvent drains queryEvents, sorts
 * the events newest first and splits them into runs of one package. It hands each run that is not
 * ignored to processEventsQueue, which replays the run and keeps the latest activity still in the
 * foreground. getAppTimestamps merges PackageManager install times with aggregated usage stats.
 */
package com.daltanor.bianca.common.extension

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build

import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.repository.getPackageInfoInternal
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.toDebugJustTimeString

import kotlin.time.Duration.Companion.minutes

import timber.log.Timber

private const val FOREGROUND_SERVICE_STOP = 20
private const val FOREGROUND_SERVICE_START = 19
private const val ACTIVITY_STOPPED = 23
private const val NOTIFICATION_INTERRUPTION = 12
private const val ACTIVITY_PAUSED = 2
private const val ACTIVITY_RESUMED = 1
/**
 * From Q on, the activity resume and pause types stand for moving to the foreground and
 * background; earlier releases use the deprecated move constants.
 */
@Suppress("DEPRECATION")
private val MOVE_TO_FOREGROUND = if (isAboveOrEqual(Build.VERSION_CODES.Q)) ACTIVITY_RESUMED else UsageEvents.Event.MOVE_TO_FOREGROUND
@Suppress("DEPRECATION")
private val MOVE_TO_BACKGROUND = if (isAboveOrEqual(Build.VERSION_CODES.Q)) ACTIVITY_PAUSED else UsageEvents.Event.MOVE_TO_BACKGROUND

private const val CONTINUE_PREVIOUS_DAY = 4
private const val END_OF_DAY = 3

/**
 * Three minutes, or 180,000 ms, subtracted from the launch time to open the query window.
 */
val DEFAULT_QUERY_OFFSET_MS = 3.minutes.inWholeMilliseconds

@Suppress("unused")
fun UsageStatsManager.isAppForeground(packageName: String,
    lastAppLaunchedTime: Long,
    appForegroundQueryOffsetMs: Long = DEFAULT_QUERY_OFFSET_MS,
): Boolean = this.isAppForeground(packageName ,(lastAppLaunchedTime - appForegroundQueryOffsetMs)..System.currentTimeMillis(), lastAppLaunchedTime)

/**
 * True when the latest foreground event belongs to packageName, or when that event predates
 * firstForegroundTime, meaning no foreground event came after it; false otherwise or when there is
 * no event.
 */
private fun UsageStatsManager.isAppForeground(packageName: String,
                                              timeRange: LongRange,
                                              firstForegroundTime: Long? = null): Boolean {
    val foregroundEvent = getLastForegroundEvent(timeRange = timeRange) ?: return false
    return when {
        foregroundEvent.packageName == packageName ->
            Timber.v("isAppForeground: foregroundEvent packageName matches $packageName").let { true }
        firstForegroundTime != null &&
            foregroundEvent.timeStamp < firstForegroundTime ->
            Timber.v("isAppForeground: First foreground event is before active time " +
                    "${firstForegroundTime.toDebugJustTimeString()} going to assume foreground")
                .let { true }
        else ->
            Timber.v("isAppForeground: getLastForegroundEvent packageName does not match. " +
                    "${packageName} != " + foregroundEvent.packageName).let { false }
    }
}

@Suppress("unused")
fun Context.getAppTimestamp(packageName: String): AppTimestamp? {
    return getAppTimestamps(setOf(packageName))[packageName]
}

fun Context.getAppTimestamps(packageNames: Set<String>): Map<String, AppTimestamp> {
    val nowMillis = now()
    val appTimestampsByPackageName = packageNames.map { packageName ->
        AppTimestamp(
            packageName = packageName,
            firstInstallTime = if (with(PcApp) { packageName.isPcAppPackageName() }) 0
            else packageManager.getPackageInfoInternal(packageName)?.let {
                if (it.firstInstallTime > 0) it.firstInstallTime else it.lastUpdateTime
            } ?: 0
        )
    }.associateBy { it.packageName }.toMutableMap()

    val usageStatsManager = usageStatsManager()
    // Without usage access or the service, the map keeps only install times.
    if (hasUsageAccessPermission() && usageStatsManager != null) {
        val startTime = nowMillis - 31_449_600_000L // 364 days
        val stats = usageStatsManager.queryAndAggregateUsageStats(startTime, nowMillis)
        for ((packageName, usageStats) in stats) {
            val lastTimeVisible = if (isAboveOrEqual(Build.VERSION_CODES.Q))
                usageStats.lastTimeVisible else 0L
            val lastTimeForegroundServiceUsed = if (isAboveOrEqual(Build.VERSION_CODES.Q))
                usageStats.lastTimeForegroundServiceUsed else 0L
            // Stats for packages that were not requested are skipped, so the map never grows
            // beyond the input set.
            val appTimestamp = appTimestampsByPackageName[packageName] ?: continue
            appTimestampsByPackageName[packageName] = appTimestamp.copy(
                usageLastTimeVisible = lastTimeVisible,
                usageLastTimeForegroundServiceUsed = lastTimeForegroundServiceUsed,
                usageLastTimeUsed = usageStats.lastTimeUsed
            )
        }
    }
    return appTimestampsByPackageName.toMap()
}

/**
 * Searches runs of same-package events from newest to oldest and returns the first foreground
 * event found; runs from ignored packages are skipped.
 */
@Suppress("DEPRECATION")
fun UsageStatsManager.getLastForegroundEvent(timeRange: LongRange,
                                             log: Boolean = false): UsageEvents.Event? {
    val start = now()
    logVerbose(log, "getLastForegroundEvent: ${"-".repeat(20)}")
    logVerbose(log, "getLastForegroundEvent: from ${timeRange.first.toDebugJustTimeString()} to ${timeRange.last.toDebugJustTimeString()} ")
    val events = queryEvents(timeRange.first, timeRange.last).toList().toMutableList()
    if (events.size > 1) {
        events.sortWith { event, otherEvent -> otherEvent.timeStamp.compareTo(event.timeStamp) } // Sort most recent first
    }
    logVerbose(log, "getLastForegroundEvent: events.size = ${events.size}")

    val ignoreList = BiancaApplication.appContext.getTrackUsageIgnoreList()

    val currentQueue = mutableListOf<UsageEvents.Event>()
    // Example, newest first: A paused at 30, A resumed at 10, B resumed at 5. The A run replays
    // resume and then pause for the same class, which leaves nothing, so the B run is processed
    // after the loop and B's event is returned.
    for (event in events) {
        logVerbose(log, "getLastForegroundEvent: ${event.description()}")
        if (currentQueue.currentQueuePackageName() != event.packageName) {
            // An empty queue has no package name and passes this check; processing it returns
            // null.
            if (currentQueue.firstOrNull()?.packageName.let { it == null || !it.isIgnorablePackage(ignoreList) }) {
                currentQueue.processEventsQueue(start)?.let {
                    currentQueue.clear()
                    return it
                }
            }
            currentQueue.clear()
        }
        currentQueue.add(event) // Default is to add
    }
    // The last run never meets a package change inside the loop, so it is processed here.
    return when {
        currentQueue.isNotEmpty() &&
            currentQueue.firstOrNull()?.packageName.let { it == null || !it.isIgnorablePackage(ignoreList) } ->
            currentQueue.processEventsQueue(start)
        else -> null
    }
}

@Suppress("DEPRECATION")
private fun MutableList<UsageEvents.Event>.currentQueuePackageName() = firstOrNull()?.packageName

@Suppress("DEPRECATION")
private fun UsageEvents.Event.description() = "${eventType.toEventTypesString()}@${timeStamp.toDebugJustTimeString()} [$packageName] $className"

@Suppress("DEPRECATION")
private fun MutableList<UsageEvents.Event>.processEventsQueue(start: Long): UsageEvents.Event? {
    if (size > 1) {
        sortWith { event, otherEvent -> event.timeStamp.compareTo(otherEvent.timeStamp) } // Sort oldest first
    }
    // Use LinkedHashMap to maintain sort of values
    val map = LinkedHashMap<String, UsageEvents.Event>()
    for (event in this) {
        val className = event.className ?: continue
        when {
            event.isForegroundEvent() -> map[className] = event
            event.isBackgroundEvent() -> map.remove(className)
        }
    }
    // Among the classes still in the foreground, the latest event wins; on equal timestamps
    // maxByOrNull keeps the entry that comes first in the map.
    val findMaxBy = map.values.maxByOrNull { it.timeStamp }
    findMaxBy?.let {
        Timber.i("getLastForegroundEvent: result is ${it.description()} took ${now() - start}ms")
    }
    return findMaxBy
}

/**
 * These labels are used only in debug descriptions; unlisted types print as TYPE_ followed by the
 * number.
 */
private val eventTypes = mapOf(
    UsageEvents.Event.ACTIVITY_PAUSED to "ACTIVITY_PAUSED",
    UsageEvents.Event.ACTIVITY_RESUMED to "ACTIVITY_RESUMED",
    12 to "NOTIFICATION_INTERRUPTION",
    5 to "CONFIGURATION_CHANGE",
    7 to "USER_INTERACTION",
    11 to "STANDBY_BUCKET_CHANGED",
    19 to "FOREGROUND_SERVICE_START",
    20 to "FOREGROUND_SERVICE_STOP",
    23 to "ACTIVITY_STOPPED"
)

/**
 * Returns package names from the newest to the oldest event; distinct keeps each name at its most
 * recent position, and ignored names are removed afterwards.
 */
fun UsageStatsManager.getLastUniquePackageNames(timeRange: LongRange,
                                                log: Boolean = false): List<String> {
    logVerbose(log, "getLastPackageName: ${"-".repeat(20)}")
    logVerbose(log, "getLastPackageName: from ${timeRange.first.toDebugJustTimeString()} to ${timeRange.last.toDebugJustTimeString()} ")

    val ignoreList = BiancaApplication.appContext.getTrackUsageIgnoreList()

    val events = queryEvents(timeRange.first, timeRange.last).toList().toMutableList()
    if (events.size > 1) {
        events.sortWith { event, otherEvent -> otherEvent.timeStamp.compareTo(event.timeStamp) } // Sort most recent first
    }
    return events.map { it.packageName }
        .distinct()
        .filter { packageName -> !packageName.isIgnorablePackage(ignoreList) }
        .also {
            logVerbose(log, "getLastPackageName: packageNames = $it")
        }
}

/**
 * The CONTINUE_PREVIOUS_DAY and END_OF_DAY types also count as foreground, so a run that ends in
 * one of them still yields an event.
 */
fun UsageEvents.Event.isForegroundEvent() = eventType == MOVE_TO_FOREGROUND ||
    eventType == CONTINUE_PREVIOUS_DAY ||
    eventType == END_OF_DAY ||
    eventType == ACTIVITY_RESUMED

fun UsageEvents.Event.isBackgroundEvent() = eventType == MOVE_TO_BACKGROUND ||
            eventType == ACTIVITY_PAUSED ||
            eventType == ACTIVITY_STOPPED

private fun logVerbose(log: Boolean, message: String) {
    if (log) Timber.v(message)
}

fun UsageEvents.toList(): List<UsageEvents.Event> {
    val events = mutableListOf<UsageEvents.Event>()
    // getNextEvent fills the object passed in, so each entry needs a new Event; draining leaves
    // the UsageEvents empty for later calls.
    while (hasNextEvent()) {
        val event = UsageEvents.Event()
        getNextEvent(event)
        events.add(event)
    }
    return events
}

private fun Int.toEventTypesString(): String = eventTypes[this] ?: "TYPE_$this"

/**
 * Returns null when the lookup throws, which includes a null service failing the cast.
 */
fun Context.usageStatsManager(): UsageStatsManager? =
    try {
        getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    } catch (error: Throwable) {
        Timber.w(error)
        null
    }


/**
 * Duplicate names in the resource array collapse in the set, and the ignore check matches names
 * exactly.
 */
fun Context.getTrackUsageIgnoreList(): Set<String> =
        this.resources.getStringArray(R.array.track_usage_ignore_list).toSet()

private fun String.isIgnorablePackage(ignoreList: Set<String>) = ignoreList.contains(this)
