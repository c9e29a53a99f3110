package com.daltanor.bianca.common.ui

import androidx.core.graphics.Insets

/**
 * One grid cell, keyed by adapter position. Height may be null, and a cell takes a single span
 * unless spanSize is set.
 */
internal data class GridCell(
    val adapterPosition: Int,    // Position in the adapter
    val width: Int,              // Cell width in pixels
    val height: Int?,             // Cell height in pixels
    val spanSize: Int = 1,       // How many spans this cell occupies
    val insets: Insets,
) {
}
