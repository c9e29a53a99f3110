/*
 * Grid header entry with required display text and an id that defaults to a new random UUID.
 */
package com.daltanor.bianca.ui

import java.util.UUID

data class GridSectionHeader(
    override val id: String = UUID.randomUUID().toString(),
    val text: String,
) : GridItem {
    override fun toString() = "GridSectionHeader($text)"
}
