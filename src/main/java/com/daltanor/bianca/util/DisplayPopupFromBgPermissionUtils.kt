/*
 * Checks and requests a vendor permission that lets the app show popups from the background, on
 * the device families matched by isXiaoMiDevice and isVivoDevice. One family is checked through a
 * reflective app-ops call and the other through a vendor content provider, and every other device
 * counts as enabled. requestDisplayPopupInBackground first starts the permission repository's
 * monitoring, then opens the vendor permission page. It falls back to the app info screen when
 * that page cannot be started. A separate helper reads the vendor UI version by reflection to pick
 * the permission's display name.
 */
package com.daltanor.bianca.util

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Process
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.showAppInfo
import com.daltanor.bianca.di.globalSingletonEntryPoint
import kotlin.time.Duration.Companion.minutes
import timber.log.Timber

object DisplayPopupFromBgPermissionUtils {

    //region Vivo background start permission states
    const val VIVO_GRANTED_PERMISSION = 0
    /**
     * Values of the provider's currentstate column. Only VIVO_GRANTED_PERMISSION counts as
     * allowed.
     */
    const val VIVO_NO_PERMISSION = 1
    //endregion

    fun isDisplayPopupFromBgPermissionNeeded(): Boolean = isXiaoMiDevice() || isVivoDevice()


    //region Xiaomi and Vivo has their own permission for display popup from background
    private fun getVivoBgStartPermissionStatus(context: Context, defaultValue: Int): Int {
        val uri =
            Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity")
        val selection = "pkgname = ?"
        val selectionArgs = arrayOf<String>(
            context.packageName
        )
        val projection = null
        var status = defaultValue
        try {
            context.contentResolver.query(
                uri,
                projection,
                selection,
                selectionArgs,
                null
            )?.use { cursor ->
                while (cursor.moveToFirst()) {
                    // The loop body runs at most once and returns the first row's state. A missing
                    // column gives index -1, so getInt throws and the catch returns the default. A
                    // query with no rows leaves status at the default.
                    status = cursor.getInt(cursor.getColumnIndex("currentstate"))
                    return status
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return defaultValue
        }
        return status
    }

    private fun isVivoBgStartPermissionAllowed(context: Context, defaultValue: Boolean = true): Boolean {
        // The Boolean default is turned into a state code, so a failed or empty query still yields
        // that Boolean.
        return getVivoBgStartPermissionStatus(context, if (defaultValue) VIVO_GRANTED_PERMISSION else VIVO_NO_PERMISSION ) == VIVO_GRANTED_PERMISSION
    }

    private fun isXiaomiBgStartPermissionAllowed(context: Context, defaultValue: Boolean = false): Boolean {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

        return try {
            val op = 10021
            // The checkOpNoThrow(int, int, String) overload is looked up by reflection. If the
            // lookup, the call or the Int cast fails, the catch returns defaultValue.
            val method = ops.javaClass.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            val result = method.invoke(ops, op, Process.myUid(), context.packageName) as Int
            Timber.v("BackgroundStart checkOpNoThrow success $result")
            result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            Timber.v("BackgroundStart checkOpNoThrow error $e")
            e.printStackTrace()
            defaultValue
        }
    }

    fun isDisplayPopupFromBackgroundEnabled(context: Context) : Boolean{
        return when {
            // Both checks pass true, so a state that cannot be read is treated as granted.
            isXiaoMiDevice() -> isXiaomiBgStartPermissionAllowed(context, true)
            isVivoDevice() -> isVivoBgStartPermissionAllowed(context, true)
            else -> true
        }
    }
    //endregion
}

fun getDisplayPopupFromBgPermissionName(context: Context): String = with(context) {
        var permissionName = getString(R.string.display_popup_in_background_title)
        if (isXiaoMiDevice()) {
            // A missing version or a non-numeric code becomes 0 and keeps the default title. Codes
            // of 800 or more switch to the alternate string.
            when (readMIVersion()?.first ?: 0) {
                in 800..Int.MAX_VALUE -> {
                    permissionName = getString(R.string.display_popup_in_background_title_mui_800_or_later)
                }
            }
        }

        return@with permissionName
    }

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

fun Activity.requestDisplayPopupInBackground(maxDurationMs: Long = 10.minutes.inWholeMilliseconds) {
    // Monitoring starts before any settings page opens and is bounded by maxDurationMs, which is
    // ten minutes by default.
    globalSingletonEntryPoint().permissionRepository().startMonitorDisplayPopupInBackground(maxDurationMs)

    when {
        isXiaoMiDevice() -> {
            if (!showMiuiAllPermissionPage(this)) {
                showAppInfo(packageName)
            }
        }
        isVivoDevice() -> {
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
    // Any exception from startActivity, such as no matching activity, returns false so the caller
    // opens app info instead.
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
    // Matching models open a tab activity with tabId 1. All other models open the detail activity
    // with its own action.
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
