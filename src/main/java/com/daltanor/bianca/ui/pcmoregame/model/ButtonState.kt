/*
 * Maps each button state to the string resource id shown as its label.
 */
package com.daltanor.bianca.ui.pcmoregame.model

import com.daltanor.bianca.R

sealed class ButtonState(val labelId: Int) {
    class Favorite(isFavorite: Boolean) :
        ButtonState(if (isFavorite) R.string.unfavorite else R.string.action_favorite)

    /**
     * Holds -1 rather than a string resource id.
     */
    object Empty : ButtonState(-1)
    object RemotePlay : ButtonState(R.string.remote_play)
}
