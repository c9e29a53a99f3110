/*
 * Device helpers: a free-space check on the app's external pictures directory, a lazily created
 * shutter sound, and a foreground-app lookup. The lookup queries UsageStatsManager over widening
 * windows, picks the package with the latest lastTimeUsed, and skips this app's own entry when
 * BiancaApplication.inForeground is false. packageNameToAppName then maps that package to its
 * launcher label.
 */
package com.daltanor.bianca

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.media.MediaActionSound
import android.os.Environment
import android.os.StatFs
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.extension.queryIntentActivitiesExt
import java.util.TreeMap
import timber.log.Timber

fun isStorageFull(context: Context): Boolean {
    val filePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path
    val stat = StatFs(filePath)

    val blockSize = stat.blockSizeLong
    // Free bytes available to the app are available blocks times block size; for example 51200
    // blocks × 4096 bytes = 209715200, exactly the threshold, which counts as not full.
    val availableSize = stat.availableBlocksLong * blockSize

    // 200 MB
    return availableSize < 209715200L
}

/**
 * Created on first play and kept for the process, so later calls reuse the same MediaActionSound.
 */
private val shutterSound by lazy { MediaActionSound() }

fun takeScreenshotSound() {
    shutterSound.play(MediaActionSound.SHUTTER_CLICK)
}

/**
 * Get the label of the foreground app, or an empty string when it can't be found.
 */
fun getCurrentForegroundApp(context: Context): String =
    getCurrentForegroundAppPackageName(context).packageNameToAppName(context)

/**
 * Get the foreground app package name by querying UsageStatsManager.
 *
 * This app is skipped while it is not in the foreground.
 *
 * @return the foreground app's package name or an empty string when no usage stats are found
 */
fun getCurrentForegroundAppPackageName(context: Context): String {
    val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    val endTime = System.currentTimeMillis()

    // -- Progressively 15, 60, 135, 240, 375 secs
    for (i in 1..5) {
        // The window grows as 15·i² seconds; for i = 3 it is 15·9·1000 = 135000 ms. The product
        // stays in Int (at most 375000) before being subtracted from the Long.
        val beginTime = endTime - 15 * i * i * 1000
        val usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, beginTime, endTime)
        if (usageStatsList != null) {
            val treeMap = TreeMap<Long, UsageStats>()
            for (usageStats in usageStatsList) {
                // This app's entry is skipped only when another entry already holds the same
                // non-zero lastTimeUsed, so such ties go to the other app; any other tie
                // overwrites, keeping the later entry in the list.
                if (usageStats.lastTimeUsed != 0L && treeMap[usageStats.lastTimeUsed] != null && usageStats.packageName == context.packageName) continue
                treeMap[usageStats.lastTimeUsed] = usageStats
            }
            // An empty result on a non-null list moves on to the next, larger window.
            if (!treeMap.isEmpty()) {
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("[getForegroundApp] treeMap size = ${treeMap.size}")
                // TreeMap keys sort ascending, so lastKey is the most recent lastTimeUsed.
                var topPackageName = treeMap[treeMap.lastKey()]!!.packageName

                // If this app is the newest but not in the foreground, fall back to the next
                // newest; when it is the only entry, its own package name is still returned.
                if (topPackageName == context.packageName && !BiancaApplication.inForeground) {
                    treeMap.remove(treeMap.lastKey())
                    if (!treeMap.isEmpty()) {
                        topPackageName = treeMap[treeMap.lastKey()]!!.packageName
                    }
                }
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("[getForegroundApp] return topPackageName: $topPackageName")
                return topPackageName
            }
        } else continue
    }
    // Reached when all five windows give null or empty lists.
    return ""
}

fun String.packageNameToAppName(context: Context): String {
    val mainIntent = Intent(Intent.ACTION_MAIN, null)
    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)

    // Only launcher activities are searched, so a package without one maps to an empty string.
    val pkgAppsList = context.packageManager.queryIntentActivitiesExt(mainIntent, 0)

    val match = pkgAppsList.find { resolveInfo ->
        resolveInfo.activityInfo.packageName == this
    }
    return match?.activityInfo?.loadLabel(context.packageManager)?.toString() ?: ""
}
