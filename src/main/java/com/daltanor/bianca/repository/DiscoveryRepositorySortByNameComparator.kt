/*
 * Orders DiscoveryGame items by name, ascending; compareValues puts a null before any value.
 */
package com.daltanor.bianca.repository

import com.daltanor.bianca.model.database.entities.DiscoveryGame

class DiscoveryRepositorySortByNameComparator : Comparator<DiscoveryGame> {
    override fun compare(
        o1: DiscoveryGame,
        o2: DiscoveryGame
    ) = compareValues(o1.name, o2.name)
}
