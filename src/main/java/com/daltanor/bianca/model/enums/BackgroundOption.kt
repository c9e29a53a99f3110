/*
 * Lists background choices, each pairing a string resource title with a display position; the
 * companion turns names into options and builds lists sorted by that position.
 */
package com.daltanor.bianca.model.enums

import androidx.annotation.StringRes
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt

enum class BackgroundOption(@StringRes val titleResId: Int, val displayOrder: Int) {
    DYNAMIC_COLOR(R.string.dynamic, 0),
    BLACK(R.string.black, 1),
    GRAY(R.string.gray, 2),
    WALLPAPER(R.string.game_background, 3);

    private val title: String get() = getStringExt(titleResId)

    companion object {
        val default = DYNAMIC_COLOR

        // Trims the input and compares it to enum names ignoring case, so " black " yields BLACK;
        // a name matching no entry gives null.
        fun find(name: String): BackgroundOption? {
            return values().find { name.trim().equals(it.name, true) }
        }

        fun getDisplayBackgroundOptions(): List<BackgroundOption> {
            return entries.sortedBy { it.displayOrder }
        }

        // The list is re-sorted on every call, and the index equals displayOrder only while the
        // orders run 0 to n-1 without gaps, as they do now.
        fun getDisplayIndex(option: BackgroundOption): Int {
            return getDisplayBackgroundOptions().indexOf(option)
        }

        fun getDisplayTitleIds(): List<Int> {
            return getDisplayBackgroundOptions().map { it.titleResId }
        }

        fun getDisplayTitles(): List<String> {
            return getDisplayBackgroundOptions().map { it.title }
        }
    }
}
