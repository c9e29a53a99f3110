/*
 * Queries the global settings provider and turns the cursor into rows with toRows, reporting
 * failures as Result.Error instead of throwing.
 */
package com.daltanor.bianca.common.extension

import android.content.Context
import com.daltanor.bianca.common.Result

/**
 * Read all entries in the `Settings.Global` table
 */
fun Context.readAllSettingsGlobal(): Result<List<List<Pair<String, Any?>>>> {
    val uri = "content://settings/global".toUriOrNull()
        ?: return Result.Error(Exception("Invalid Uri: content://settings/global"))
    return try {
        // use closes the cursor, and a null cursor becomes an Error.
        val rows = contentResolver.query(uri, null, null, null)
            ?.use { it.toRows() }
            ?: throw Exception("Unable to get cursor data from $uri")
        Result.Success(rows)
    } catch (e: Exception) {
        Result.Error(e)
    }
}
