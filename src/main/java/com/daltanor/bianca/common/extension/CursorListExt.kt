package com.daltanor.bianca.common.extension

import android.database.Cursor

/**
 * Maps every row of the cursor, from the first, with [transform]; the cursor is left after the
 * last row and not closed.
 */
fun <T> Cursor.toList(transform: (Cursor) -> T): List<T> {
    val list = ArrayList<T>(count.coerceAtLeast(0))
    if (moveToFirst()) {
        do {
            list += transform(this)
        } while (moveToNext())
    }
    return list
}
