/*
 * Sort orders. QueryConfig sorts ByGame by album name ascending and ByDate newest-added first.
 */
package com.daltanor.bianca.ui.captures.model

enum class GalleryOrder {
    ByDate,
    ByGame
}
