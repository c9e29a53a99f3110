/*
 * Links each button state to a string resource label. Favorite picks its label from the flag when
 * built, and Empty keeps the default -1.
 */
package com.daltanor.bianca.ui.moregame.model

import com.daltanor.bianca.R

sealed class ButtonState(val labelId: Int = -1) {

    object Play : ButtonState(R.string.play)

    object Detail : ButtonState(R.string.details)

    class Favorite(isFavorite: Boolean) : ButtonState(
        if (isFavorite) R.string.unfavorite else R.string.action_favorite
    )

    object Empty : ButtonState()
}
