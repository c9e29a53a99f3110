package com.daltanor.bianca.common.extension

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

/** [PackageManager.getPackageInfo] with int flags on every API level; throws NameNotFoundException. */
fun PackageManager.getPackageInfoExt(packageName: String, flags: Int): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, flags)
    }

/** [PackageManager.getApplicationInfo] with int flags on every API level; throws NameNotFoundException. */
fun PackageManager.getApplicationInfoExt(packageName: String, flags: Int): ApplicationInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getApplicationInfo(packageName, flags)
    }

/** [PackageManager.queryIntentActivities] with int flags on every API level. */
fun PackageManager.queryIntentActivitiesExt(intent: Intent, flags: Int): List<ResolveInfo> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        queryIntentActivities(intent, flags)
    }

/**
 * Whether the installed package declares itself a game (category game, or the older is-game flag).
 * Throws NameNotFoundException when the package is not installed.
 */
fun isGameByApplicationInfo(context: Context, packageName: String): Boolean {
    val info = context.packageManager.getApplicationInfoExt(packageName, 0)
    @Suppress("DEPRECATION")
    return info.category == ApplicationInfo.CATEGORY_GAME || (info.flags and ApplicationInfo.FLAG_IS_GAME) != 0
}

/** [PackageManager.resolveActivity] with int flags on every API level. */
fun PackageManager.resolveActivityExt(intent: Intent, flags: Int): ResolveInfo? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        resolveActivity(intent, PackageManager.ResolveInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        resolveActivity(intent, flags)
    }
