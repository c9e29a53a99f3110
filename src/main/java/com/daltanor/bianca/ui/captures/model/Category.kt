/*
 * Defines the two capture categories, each pairing a drawable icon with a title string that is
 * read once, when its object is first initialized.
 */
package com.daltanor.bianca.ui.captures.model

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt

sealed class Category(val icon: Int, val title: String) {
    object Image : Category(R.drawable.ic_screenshots, getStringExt(R.string.screenshots))
    object Video : Category(R.drawable.ic_videoclips, getStringExt(R.string.recordings))
}
