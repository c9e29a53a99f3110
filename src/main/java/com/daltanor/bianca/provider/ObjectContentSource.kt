/*
 * Implements the cursor-based provider calls on top of three object-level operations that the
 * implementer supplies. Each of those operations receives the column/value pairs parsed from the
 * selection. The model helper builds rows from objects and objects from ContentValues. Unless a
 * projection is given, the table's columns are the helper's allFields in their order.
 */
package com.daltanor.bianca.provider

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

/** A provider table of model objects [T], converted to and from rows by [F]. */
interface ObjectContentSource<T, F : NexusProviderModelHelper<T>> : NexusContentSource {
    fun getModelHelper(): F

    fun insertOrReplace(context: Context, uri: Uri, item: T, matchKeyValues: Array<Pair<String, Any>>?): Uri

    fun delete(context: Context, uri: Uri, matchKeyValues: Array<Pair<String, Any>>?): Int

    fun query(context: Context, uri: Uri, matchKeyValues: Array<Pair<String, Any>>?): List<T>

    override fun query(
        context: Context,
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor {
        val helper = getModelHelper()
        // A projected column that the helper does not produce gets a null cell instead of an
        // error.
        val columns = projection ?: helper.allFields.keys.toTypedArray()
        return MatrixCursor(columns).apply {
            query(context, uri, matchKeyValuesOf(selection, selectionArgs)).forEach { item ->
                val values = helper.toKeyValuePairs(item).toMap()
                addRow(columns.map { values[it] })
            }
        }
    }

    override fun insert(context: Context, uri: Uri, values: ContentValues?): Uri? {
        requireNotNull(values) { "No values to insert" }
        // An insert passes no match pairs, so what happens to an existing equal object is left to
        // insertOrReplace.
        return insertOrReplace(context, uri, getModelHelper().create(values), null)
    }

    override fun delete(context: Context, uri: Uri, whereClause: String?, whereArgs: Array<out String>?): Int =
        delete(context, uri, matchKeyValuesOf(whereClause, whereArgs))

    override fun update(
        context: Context,
        uri: Uri,
        values: ContentValues?,
        whereClause: String?,
        whereArgs: Array<out String>?,
    ): Int {
        requireNotNull(values) { "No values to update" }
        // The where pairs choose the object to replace. The helper's create throws for a missing
        // column, so the update values must hold a complete row. The result is 1 whatever
        // insertOrReplace did.
        insertOrReplace(context, uri, getModelHelper().create(values), matchKeyValuesOf(whereClause, whereArgs))
        return 1
    }
}
