/*
 * Describes what the game detail screen shows: nothing, or a gallery with an optional genre and a
 * controller flag.
 */
package com.daltanor.bianca.ui.detail

import com.daltanor.bianca.model.database.entities.Genre
import com.daltanor.bianca.ui.detail.model.GameGallery

sealed interface GameDetailUiState {
    object NoDetail : GameDetailUiState
    data class HasDetail(
        val gameGallery: GameGallery,
        val genre: Genre?,
        val hasController: Boolean,
    ) : GameDetailUiState
}
