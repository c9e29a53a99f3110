/*
 * Orders DiscoveryGame items by releaseDate, descending, because the compareValues arguments are
 * swapped; nulls end up last.
 */
package com.daltanor.bianca.repository

import com.daltanor.bianca.model.database.entities.DiscoveryGame

class DiscoveryRepositorySortByReleaseDateComparator : Comparator<DiscoveryGame> {
    override fun compare(
        o1: DiscoveryGame,
        o2: DiscoveryGame
    ) = compareValues(o2.releaseDate, o1.releaseDate)
}
