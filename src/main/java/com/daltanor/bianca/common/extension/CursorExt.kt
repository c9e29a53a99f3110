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

/** Every row of the cursor as (column name, value) pairs; the cursor is read from its first row. */
fun Cursor.toRows(): List<List<Pair<String, Any?>>> {
    val rows = mutableListOf<List<Pair<String, Any?>>>()
    if (!moveToFirst()) return rows
    do {
        rows += columnNames.mapIndexed { i, name ->
            name to when (getType(i)) {
                Cursor.FIELD_TYPE_NULL -> null
                Cursor.FIELD_TYPE_INTEGER -> getLong(i)
                Cursor.FIELD_TYPE_FLOAT -> getDouble(i)
                Cursor.FIELD_TYPE_BLOB -> getBlob(i)
                else -> getString(i)
            }
        }
    } while (moveToNext())
    return rows
}
