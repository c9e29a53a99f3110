/*
 * Contract exposing resource IDs for an item's normal icon, selected icon and display name.
 */
package com.daltanor.bianca.model.chroma

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface ResourceOfUI {
    @get:DrawableRes
    val iconDrawableID: Int

    @get:DrawableRes
    val selectedIconDrawableID: Int

    @get:StringRes
    val displayNameResId: Int
}
