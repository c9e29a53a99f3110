package com.daltanor.bianca.model.chroma

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Resource IDs for the normal icon, selected icon and display name.
 */
interface ResourceOfUI {
    @DrawableRes
    fun getIconDrawableID(): Int

    @DrawableRes
    fun getSelectedIconDrawableID(): Int

    @StringRes
    fun getDisplayNameResId(): Int
}
