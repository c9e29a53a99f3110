package com.daltanor.bianca.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.showAppInfo
import com.daltanor.bianca.di.globalSingletonEntryPoint
import timber.log.Timber
import kotlin.time.Duration.Companion.minutes

val Context.displayPopupFromBgPermissionName
    get() = run {
        var permissionName = getString(R.string.display_popup_in_background_title)
        if (isXiaoMiDevice) {
            // A missing or unreadable MIUI version counts as 0 and keeps the default title. Only
            // version codes of 800 and above switch to the alternate title.
            when (readMIVersion()?.first ?: 0) {
                in 800..Int.MAX_VALUE -> {
                    permissionName = getString(R.string.display_popup_in_background_title_mui_800_or_later)
                }
            }
        }

        return@run permissionName
    }

/**
 * Reads MIUI properties by reflection on SystemProperties and returns null if any step throws. A
 * version code that isn't numeric becomes 0.
 */
fun readMIVersion(): Pair<Int, String>? {
    return runCatching {
        val c = Class.forName("android.os.SystemProperties")
        val get = c.getMethod("get", String::class.java)
        Pair(
            (get.invoke(c, "ro.miui.ui.version.code") as String).toIntOrNull() ?: 0,
            get.invoke(c, "ro.miui.ui.version.name") as String,
        )
    }.onFailure {
        Timber.e(it)
    }.getOrNull()
}

/**
 * Monitoring starts before any settings page opens and runs for at most maxDurationMs (default 10
 * minutes = 600000 ms).
 */
fun Activity.requestDisplayPopupInBackground(maxDurationMs: Long = 10.minutes.inWholeMilliseconds) {
    globalSingletonEntryPoint().permissionRepository().startMonitorDisplayPopupInBackground(maxDurationMs)

    when {
        isXiaoMiDevice -> {
            // Falls back to the app-info screen when the vendor permission page cannot be started.
            if (!showMiuiAllPermissionPage(this)) {
                showAppInfo(packageName)
            }
        }
        isVivoDevice -> {
            if (!showVivoAllPermissionPage(this)) {
                showAppInfo(packageName)
            }
        }
        else -> {
            showAppInfo(packageName)
        }
    }
}

/**
 * Go to MIUI Permission for [activity]
 */
private fun showMiuiAllPermissionPage(activity: Activity): Boolean = try {
    val intent = Intent().apply {
        action = "miui.intent.action.APP_PERM_EDITOR"
        addCategory(Intent.CATEGORY_DEFAULT)
        putExtra("extra_pkgname", activity.packageName)
    }
    // If no activity matches, startActivity throws and false is returned, so the caller falls
    // back.
    activity.startActivity(intent)
    true
} catch (e: Exception) {
    false
}

/**
 * Go to VIVO Permission for [activity]
 */
@Suppress("SpellCheckingInspection")
private fun showVivoAllPermissionPage(activity: Activity): Boolean = try {
    val intent = Intent()
    val model = Build.MODEL
    // Y85 models other than Y85A, and Y53L, use the tab activity. Every other model uses the
    // detail activity.
    if ((model.contains("Y85") && !model.contains("Y85A")) || model.contains("vivo Y53L")) {
        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity")
        intent.putExtra("packagename", activity.packageName)
        intent.putExtra("tabId", "1")
    } else {
        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")
        intent.action = "secure.intent.action.softPermissionDetail"
        intent.putExtra("packagename", activity.packageName)
    }
    activity.startActivity(intent)
    true
} catch (e: Exception) {
    false
}
