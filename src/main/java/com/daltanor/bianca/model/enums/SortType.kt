/*
 * Five sort keys: name, release date, price, rating or recency.
 */
package com.daltanor.bianca.model.enums

enum class SortType {
    NAMES,
    RELEASE_DATE,
    PRICE,
    RATING,
    RECENTLY
}
