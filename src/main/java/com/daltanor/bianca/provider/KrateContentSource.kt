/*
 * Exposes every entry of a preferences store as a (name, value) table, and routes insert and
 * update through one write path. Queries filter and sort the store's entries in memory. Writes
 * look up the type a name is stored with now and convert the incoming text to that type, so a name
 * not yet stored is saved as a string. Subclasses supply the store and may mark names read-only.
 */
package com.daltanor.bianca.provider

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.core.content.edit
import hu.valnerio.krate.Krate

/**
 * A provider table over a preferences store ([krate]): one row (name, value) per stored
 * preference. Writes keep a preference's stored type; read-only names cannot be written.
 */
abstract class KrateContentSource : NexusContentSource {
    abstract val krate: Krate

    /**
     * The default lets every name be written and deleted; both write and delete check this before
     * they touch the store.
     */
    open fun isReadOnly(name: String): Boolean = false

    override fun query(
        context: Context,
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor {
        // This is null when there is no selection, and then every row passes. Only the name and
        // value keys are read, so a term on any other column does not filter anything.
        val match = matchKeyValuesOf(selection, selectionArgs)?.toMap()
        val columns = projection ?: arrayOf(COL_NAME, COL_VALUE)
        return MatrixCursor(columns).apply {
            // Example: for the selection "name = ?" with the argument "volume", match is
            // {name=volume}. A stored volume=5 passes, because the value side falls back to the
            // row's own value.toString(). Rows are sorted by name and sortOrder is ignored.
            // Projected columns other than name and value get null.
            krate.sharedPreferences.all
                .filter { (name, value) -> match == null || (match[COL_NAME] ?: name) == name && (match[COL_VALUE] ?: value.toString()) == value.toString() }
                .toSortedMap()
                .forEach { (name, value) ->
                    addRow(columns.map { if (it == COL_NAME) name else if (it == COL_VALUE) value?.toString() else null })
                }
        }
    }

    override fun insert(context: Context, uri: Uri, values: ContentValues?): Uri? {
        val name = requireNotNull(values?.getAsString(COL_NAME)) { "$COL_NAME missing" }
        write(name, values?.get(COL_VALUE))
        return uri.buildUpon().appendPath(name).build()
    }

    override fun update(
        context: Context,
        uri: Uri,
        values: ContentValues?,
        whereClause: String?,
        whereArgs: Array<out String>?,
    ): Int {
        // The name comes from the values first, then from the where clause. The result is 1
        // whenever write returns without throwing.
        val name = values?.getAsString(COL_NAME)
            ?: matchKeyValuesOf(whereClause, whereArgs)?.toMap()?.get(COL_NAME) as? String
            ?: throw IllegalArgumentException("$COL_NAME missing")
        write(name, values?.get(COL_VALUE))
        return 1
    }

    override fun delete(context: Context, uri: Uri, whereClause: String?, whereArgs: Array<out String>?): Int {
        // With no name in the where clause, nothing is deleted and 0 is returned. A read-only name
        // throws IllegalStateException before the existence check runs.
        val name = matchKeyValuesOf(whereClause, whereArgs)?.toMap()?.get(COL_NAME) as? String ?: return 0
        check(!isReadOnly(name)) { "$name is read-only" }
        if (!krate.sharedPreferences.contains(name)) return 0
        krate.sharedPreferences.edit { remove(name) }
        return 1
    }

    private fun write(name: String, value: Any?) {
        check(!isReadOnly(name)) { "$name is read-only" }
        val text = value?.toString()
        krate.sharedPreferences.edit {
            // The current stored value picks the conversion. Example: if 3 is stored as an Int,
            // "7" is written as putInt 7, and "x" throws NumberFormatException. A null value
            // removes a name that is not stored, writes false for a Boolean, and throws
            // IllegalArgumentException for Int, Long or Float.
            when (krate.sharedPreferences.all[name]) {
                null -> if (text == null) remove(name) else putString(name, text)
                is Boolean -> putBoolean(name, text.toBoolean())
                is Int -> putInt(name, requireNotNull(text).toInt())
                is Long -> putLong(name, requireNotNull(text).toLong())
                is Float -> putFloat(name, requireNotNull(text).toFloat())
                else -> putString(name, text)
            }
        }
    }

    companion object {
        const val COL_NAME = "name"
        const val COL_VALUE = "value"
    }
}
