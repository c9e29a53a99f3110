/*
 * Builds the path of a per-day log folder in app-specific external storage, with a trailing slash.
 */
package com.daltanor.bianca.ui.settings.dev

import android.icu.text.SimpleDateFormat

import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.util.now

import java.util.Date

object DeveloperOptionsFirmwareSdkLogPath : () -> String? {
    /**
     * Returns null when that storage is unavailable, and the folder name changes each calendar
     * day.
     */
    override fun invoke(): String? =
        SimpleDateFormat("yyyy-MM-dd").format(Date(now()))
            .let { date ->
                BiancaApplication.appContext.getExternalFilesDir("logs-${date}")?.absolutePath
                    ?.plus("/")
            }
}
