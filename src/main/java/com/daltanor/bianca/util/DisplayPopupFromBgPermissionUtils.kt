package com.daltanor.bianca.util

import android.app.AppOpsManager
import android.content.Context
import android.net.Uri
import android.os.Process
import timber.log.Timber

/**
 * Only Xiaomi and Vivo devices are actually checked. Every other device reports popups from
 * background as enabled.
 */
object DisplayPopupFromBgPermissionUtils {

    //region Vivo background start permission states
    const val VIVO_GRANTED_PERMISSION = 0
    const val VIVO_NO_PERMISSION = 1
    //endregion

    val isDisplayPopupFromBgPermissionNeeded : Boolean = isXiaoMiDevice() || isVivoDevice()


    //region Xiaomi and Vivo has their own permission for display popup from background
    private fun getVivoBgStartPermissionStatus(context: Context, defaultValue: Int): Int {
        // This provider exists only on Vivo builds. Elsewhere the query fails or returns nothing,
        // which leaves defaultValue.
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
                    // Only the first row is read, and it returns at once. With no row,
                    // defaultValue stays.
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
        // defaultValue is mapped onto the Vivo state codes, so a failed lookup yields that same
        // Boolean.
        return getVivoBgStartPermissionStatus(context, if (defaultValue) VIVO_GRANTED_PERMISSION else VIVO_NO_PERMISSION ) == VIVO_GRANTED_PERMISSION
    }

    private fun isXiaomiBgStartPermissionAllowed(context: Context, defaultValue: Boolean = false): Boolean {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

        return try {
            // The op is passed through to checkOpNoThrow by reflection. Any lookup or invoke
            // failure returns defaultValue.
            val op = 10021
            val method = ops.javaClass.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            val result = method.invoke(ops, op, Process.myUid(), context.packageName) as Int
            Timber.v("BackgroundStart checkOpNoThrow success $result")
            // Any mode other than MODE_ALLOWED counts as not allowed.
            result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            Timber.v("BackgroundStart checkOpNoThrow error $e")
            e.printStackTrace()
            defaultValue
        }
    }

    fun isDisplayPopupFromBackgroundEnabled(context: Context) : Boolean{
        return when {
            // Both checks pass true, so a state that cannot be read is treated as enabled.
            isXiaoMiDevice() -> isXiaomiBgStartPermissionAllowed(context, true)
            isVivoDevice() -> isVivoBgStartPermissionAllowed(context, true)
            else -> true
        }
    }
    //endregion
}
