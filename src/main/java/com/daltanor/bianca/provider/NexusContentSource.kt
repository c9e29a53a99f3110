package com.daltanor.bianca.provider

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/** One table of [NexusContentProvider], answering the URIs under its [getPath]. */
interface NexusContentSource {
    fun getPath(): String

    fun query(
        context: Context,
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor?

    fun insert(context: Context, uri: Uri, values: ContentValues?): Uri?

    fun delete(context: Context, uri: Uri, whereClause: String?, whereArgs: Array<out String>?): Int

    fun update(
        context: Context,
        uri: Uri,
        values: ContentValues?,
        whereClause: String?,
        whereArgs: Array<out String>?,
    ): Int
}

/**
 * The column/value pairs of a selection such as "uuid = ? AND name = ?" with its arguments; null
 * when there is no selection. Only `column = ?` terms joined by AND are understood.
 */
internal fun matchKeyValuesOf(selection: String?, selectionArgs: Array<out String>?): Array<Pair<String, Any>>? {
    if (selection.isNullOrBlank()) return null
    val columns = selection.split(Regex("\\s+AND\\s+", RegexOption.IGNORE_CASE)).map { term ->
        val parts = term.split("=")
        require(parts.size == 2 && parts[1].trim() == "?") { "Unsupported selection: $selection" }
        parts[0].trim()
    }
    require(selectionArgs != null && selectionArgs.size == columns.size) { "Selection arguments do not match: $selection" }
    return columns.mapIndexed { i, column -> column to (selectionArgs[i] as Any) }.toTypedArray()
}
