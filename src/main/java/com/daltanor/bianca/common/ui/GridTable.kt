/*
 * Holds the grid's rows; getCellOrNull searches the cells of every row for a matching adapter
 * position, or returns null.
 */
package com.daltanor.bianca.common.ui

/**
 * 由多行组成的表格
 * */
internal data class GridTable(
    val rows: List<GridRow>
) {
    fun getCellOrNull(adapterPosition: Int): GridCell? {
        return rows.map { it.cells }.flatten().firstOrNull { it.adapterPosition == adapterPosition }
    }
}
