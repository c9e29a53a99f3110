package com.daltanor.bianca.model

import com.daltanor.bianca.model.database.entities.Category
import com.daltanor.bianca.model.database.entities.DiscoveryGame

/**
 * Pairs a category of any Category subtype with its DiscoveryGame list.
 */
data class CategoryOfGames<T : Category>(
    val category: T,
    val games: List<DiscoveryGame>,
) {
    /**
     * Read once at construction rather than on each access.
     */
    val categoryTitle: String = category.title
}
