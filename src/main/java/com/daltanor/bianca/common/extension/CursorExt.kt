package com.daltanor.bianca.common.extension

import android.database.Cursor

/** The current row's value of [columnName]; null when the column is absent or its value is null. */
fun Cursor.getStringByColumnName(columnName: String): String? =
    getColumnIndex(columnName).takeIf { it >= 0 && !isNull(it) }?.let { getString(it) }

fun Cursor.getIntByColumnName(columnName: String): Int? =
    getColumnIndex(columnName).takeIf { it >= 0 && !isNull(it) }?.let { getInt(it) }

fun Cursor.getLongByColumnName(columnName: String): Long? =
    getColumnIndex(columnName).takeIf { it >= 0 && !isNull(it) }?.let { getLong(it) }

/** A boolean stored as "true"/"false" (a Boolean put into a MatrixCursor) or as 1/0. */
fun Cursor.getBooleanByColumnName(columnName: String): Boolean? =
    getStringByColumnName(columnName)?.let { it.equals("true", ignoreCase = true) || it == "1" }
