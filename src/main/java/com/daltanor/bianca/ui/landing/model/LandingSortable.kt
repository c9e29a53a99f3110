/*
 * Gives items a timestamp and a name so that lists can be sorted with the newest first.
 */
package com.daltanor.bianca.ui.landing.model

interface LandingSortable {
    val lastModified: Long?
    val name: String

    companion object {
        /**
         * A null lastModified counts as 0, so undated entries come last, and ties are sorted by
         * name in ascending order.
         */
        fun <T : LandingSortable> List<T>.sortByLastModified(): List<T> =
            sortedWith(compareByDescending<LandingSortable> {
                it.lastModified ?: 0L
            }.thenBy {
                it.name
            })
    }
}
