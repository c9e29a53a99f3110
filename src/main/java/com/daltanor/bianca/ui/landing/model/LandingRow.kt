/*
 * Models the landing screen's horizontal rows as a sealed hierarchy of focusable nodes, where each
 * subtype supplies a rowId that also labels the row in toString. The base class remembers the last
 * partially focused item: onPartialFocusGained stores its index and the time, and
 * getPartialFocusPosition returns that index only while it is recent. Subtypes tell the base
 * constructor whether the row accepts new items and may pass a row state.
 */
package com.daltanor.bianca.ui.landing.model

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.model.focusable.FocusableHorizontalNodes
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.ui.landing.behavior.ConnectionState
import com.daltanor.bianca.ui.landing.behavior.LandingUIState
import com.daltanor.bianca.util.filterLetterAndDigit
import com.daltanor.bianca.util.now

sealed class LandingRow(
    val items: List<LandingItem>,
    /**
     * Indicates if the row can accept new items
     */
    val hasMutableLandingItems: Boolean = false,
    val rowState: LandingUIState.LandingRowState? = null
): FocusableHorizontalNodes(items) {
    /**
     * Index in items of the last partially focused item; null when nothing was recorded or the
     * item was not found.
     */
    private var partialFocusPosition: Int? = null
    private var partialFocusAt: Long = 0L

    // only valid for 2 seconds by default
    fun getPartialFocusPosition(validDurationMs: Long = 2000): Int? {
        // Example: with a record made at t=1000 and the default 2000 ms window, a call at t=2500
        // returns the index, and one at t=3000 returns null because 2000 is not below 2000.
        return partialFocusPosition.takeIf { now() - partialFocusAt < validDurationMs }
    }

    abstract val rowId: String

    private val showClearWallpaperOnFocus = false
    /**
     * Subtypes that show the clear wallpaper override this method with their own private flag,
     * because the base field is private.
     */
    open fun isShowClearWallpaperOnFocus() = showClearWallpaperOnFocus

    class FavoritesRow(items: List<LandingItem>) :
        LandingRow(items, true) {
        override val rowId: String = Companion.rowId
        private val showClearWallpaperOnFocus = true
        override fun isShowClearWallpaperOnFocus() = showClearWallpaperOnFocus

        companion object {
            const val rowId = "fav_row"
        }
    }

    class NeuronSetupRow(
        items: List<LandingItem> = listOf(LandingItem.NeuronSetup(Companion.rowId)),
    ) :
        LandingRow(items, true) {
        override val rowId: String = Companion.rowId
        val title get() = getStringExt(R.string.my_pc_games)

        companion object {
            const val rowId = "my_pc_games"
        }
    }

    class PCGamesRow(
        val computerUuid: String,
        val computerName: String,
        items: List<LandingItem>,
        rowState: LandingUIState.LandingRowState
    ) : LandingRow(items, true, rowState), LandingSortable {
        override val name: String = computerName
        private val showClearWallpaperOnFocus = true
        override fun isShowClearWallpaperOnFocus() = showClearWallpaperOnFocus
        override val rowId = computerUuid
        /**
         * Largest lastModified among the sortable items, with null read as 0, and 0 for an empty
         * list. It is computed once on first access, so later timestamp changes on the items are
         * not seen.
         */
        override val lastModified: Long? by lazy {
            items.filterIsInstance<LandingSortable>().maxByOrNull {
                it.lastModified ?: 0L
            }?.lastModified ?: 0L
        }
        val connectionState: ConnectionState? get() = rowState?.connectionState
        /**
         * Checks only the first item, so a placeholder lower in the list does not count.
         */
        val isOnlyHasPcUnavailable get() = items.isNotEmpty() && items.first() is LandingItem.PcUnavailable
    }

    class DiscoveryRow(
        val id: String,
        val title: String,
        val isXbox: Boolean,
        val analyticsKey: String,
        items: List<LandingItem>,
    ) : LandingRow(items) {
        /**
         * The id combines both id and the filtered title, so rows that share an id but have
         * different titles get different rowIds.
         */
        override val rowId = "discovery_row/$id/${title.filterLetterAndDigit()}"
    }

    class GenreRow(
        val id: String,
        items: List<LandingItem>,
        val isXbox: Boolean = false,
    ) : LandingRow(items) {
        override val rowId = "genre_row/$id"
        val title get() = getStringExt(if (isXbox) R.string.all_xbox_games else R.string.all_games)
    }

    class MyGamesRow(
        items: List<LandingItem>,
    ) : LandingRow(items, true) {
        override val rowId: String = Companion.rowId
        private val showClearWallpaperOnFocus = true
        override fun isShowClearWallpaperOnFocus() = showClearWallpaperOnFocus
        val title get() = getStringExt(R.string.my_games)

        companion object {
            const val rowId = "my_games"
        }
    }

    fun onPartialFocusGained(focusProgress: Float, item: LandingItem) {
        partialFocusAt = now()
        // indexOfFirst gives -1 when no item has a matching id, and takeIf turns that into null.
        // The time is stored even then.
        partialFocusPosition = items.indexOfFirst { it.id == item.id }.takeIf { it > -1 }
    }

    override fun toString(): String {
        return toString(rowId)
    }
}
