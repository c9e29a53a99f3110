/*
 * Returns a placeholder for a cache key, given whether the full image is cached.
 */
package com.daltanor.bianca.common.extension

fun interface PlaceholderBuilder {
    fun build(cacheKey: String, isFullImageCached: Boolean) : Any
}
