/*
 * Holds one row of GridCell items; description gives the first-to-last adapter position range and
 * needs a non-empty row.
 */
package com.daltanor.bianca.common.ui

/**
 * 由多个 GridCell 组成的行
 * */
internal data class GridRow(
    val cells: List<GridCell>
) {
    fun description(): String {
        return "${cells.first().adapterPosition}~${cells.last().adapterPosition}"
    }
}
