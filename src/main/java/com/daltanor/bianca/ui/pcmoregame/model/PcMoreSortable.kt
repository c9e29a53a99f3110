/*
 * Gives items a name and an optional timestamp so they can be ordered.
 */
package com.daltanor.bianca.ui.pcmoregame.model

interface PcMoreSortable {
    val name: String
    val lastModified: Long?

    companion object {
        // Sorts newest first, treating null as 0L, so null follows 5L; ties are ordered by name.
        fun <T : PcMoreSortable> sortByLastModified(list: List<T>): List<T> =
            list.sortedWith(compareByDescending<PcMoreSortable> { it.lastModified ?: 0L }.thenBy { it.name })
    }
}
