/*
 * Orders DiscoveryGame items by rating, highest first, because the arguments to compareValues are
 * swapped.
 */
package com.daltanor.bianca.repository

import com.daltanor.bianca.model.database.entities.DiscoveryGame

class DiscoveryRepositorySortByRatingComparator : Comparator<DiscoveryGame> {
    override fun compare(
        o1: DiscoveryGame,
        o2: DiscoveryGame
    ) = compareValues(o2.rating, o1.rating)
}
