/*
 * Models the two package changes passed to the install repository: an install or update, and a
 * removal.
 */
package com.daltanor.bianca

sealed class PackageEvent {
    data class PackageAdded(
        val packageName: String,
        val isReplacing: Boolean,
        val appVersion: Pair<String, Long>?,
    ) : PackageEvent()

    data class PackageRemoved(val packageName: String) : PackageEvent()
}
