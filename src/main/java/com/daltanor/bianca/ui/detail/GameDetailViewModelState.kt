package com.daltanor.bianca.ui.detail

import com.daltanor.bianca.model.database.entities.Genre

/**
 * Data class to hold view model's state.
 */
data class GameDetailViewModelState(
    val appId: String? = null,
    val packageName: String? = null,
    val appName: String? = null,
    val videoPreview: String? = null,
    val imageUrls: List<String>? = null,
    val videoId: String? = null,
    val genre: Genre? = null,
    val googlePlayUri: String? = null,
    val hasController: Boolean = false,
    val screenHeight: Int = 0,
    val isFullScreenMode: Boolean = false,
    /** Declared in the constructor, so copy() keeps it. */
    private var focusedPosition: Int = 0, // pointer is currently on which preview
) {
    /** Moves the pointer to new [position]. */
    fun focusOn(position: Int) {
        focusedPosition = position
    }

    /**
     * Query the current focus position.
     * @return the current item's index that it's referencing at.
     */
    fun getFocusPosition(): Int {
        return focusedPosition
    }

    /** Calculates the scroll distance on each movement. */
    fun getScrollDistance(): Int {
        // Half the screen height, e.g. 1080 gives 540; stays 0 until screenHeight is set.
        return (screenHeight / 2)
    }
}
