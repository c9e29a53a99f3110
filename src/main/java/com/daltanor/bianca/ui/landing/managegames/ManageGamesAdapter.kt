/*
 * Binds the items of a ManageGamesGrid into focusable game tiles. Each tile shows a selection mask
 * and up to four status icons, and taps are sent on as controller-input actions. setGrid must be
 * called to supply data: it stores the grid, the controller flag and the starting focus, hands the
 * items to the base adapter, then restarts a coroutine that collects the grid's focus events.
 * Those events update focusedPos and notify the base adapter, so tiles toggle their mask. Taps
 * write the tapped position back into the grid before calling onClick.
 */
package com.daltanor.bianca.ui.landing.managegames

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.setImageDrawableRes
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.ui.focusable.FocusableAdapter
import com.daltanor.bianca.databinding.ItemManageGamesBinding
import com.daltanor.bianca.model.GameData
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.ui.custom.setSquareImageFromGameData
import com.daltanor.bianca.ui.landing.managegames.behavior.ManageGamesAction
import com.daltanor.bianca.ui.landing.managegames.model.ManageGame
import com.daltanor.bianca.ui.landing.managegames.model.ManageGamesGrid

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ManageGamesAdapter(private val onClick: ((ManageGamesAction) -> Unit)) :
    FocusableAdapter<ManageGame>() {

    /**
     * Decides whether the favourite icon appears on games that are not favourites: with no
     * controller it is always shown, so it can serve as a touch button.
     */
    private var hasController = false
    private var page: ManageGamesGrid? = null
    /**
     * Position whose tile shows the mask when bound; seeded in setGrid and changed only by Focused
     * events, so an Unfocused event leaves it on the last focused item.
     */
    private var focusedPos: Int = 0

    /**
     *  ViewHolder
     */
    inner class ViewHolder(itemView: ItemManageGamesBinding) :
        FocusableDataViewHolder(itemView) {
        private val gameFrame: ConstraintLayout = itemView.cvGame
        val gameImage: AppCompatImageView = itemView.gameImg
        private val gameTitle: AppCompatTextView = itemView.gameTitle
        /**
         * Array order is slot order; updateIndicators fills the slots from index 0 upward.
         */
        private val indicators by lazy {
            arrayOf(
                itemView.ivIndicator0,
                itemView.ivIndicator1,
                itemView.ivIndicator2,
                itemView.ivIndicator3
            )
        }
        private val gameSelectedMask: AppCompatImageView = itemView.mask

        override fun bind(data: ManageGame, position: Int) {
            val game = data.game
            gameImage.setSquareImageFromGameData(game)
            gameTitle.setText(game.name)
            // A tap on the tile is reported as the A button on this game, using the position
            // captured at bind time.
            gameFrame.setOnClickListener { view ->
                page?.setPosition(position)
                onClick?.invoke(ManageGamesAction.FocusItemWithControllerInputAction(game, ControllerInput.A))
            }
            updateIndicators(game)
            setFocus(focusedPos == position)
        }

        private fun updateIndicators(game: GameData) {
            // Each shown indicator takes the next free slot
            val list = indicators.toMutableList()
            // Views are recycled, so every slot is hidden first and only the checks below reveal
            // slots again.
            list.forEach { it.gone() }
            if (!hasController || game.isFavorite) {
                list.removeFirstOrNull()?.apply {
                    visible()
                    setImageDrawableRes(R.drawable.ic_favorite_indicator_selector)
                    // The selected state lets the selector drawable show filled versus empty for
                    // the favourite flag.
                    setSelected(game.isFavorite)
                    setOnClickListener {
                        // Uses layoutPosition at tap time, so the grid gets the tile's current
                        // position; the tap is reported as the X button.
                        page?.setPosition(this@ViewHolder.layoutPosition)
                        onClick.invoke(ManageGamesAction.FocusItemWithControllerInputAction(game, ControllerInput.X))
                    }
                }
            }
            if (game.withOverlay) {
                list.removeFirstOrNull()?.run {
                    visible()
                    // Selected state and listener are cleared because a recycled slot may
                    // previously have held the clickable favourite icon.
                    setSelected(false)
                    setOnClickListener(null)
                    setImageDrawableRes(R.drawable.ic_dpad_indicator)
                }
            }
            // Either haptics launch option, on the controller or on a wireless device, earns one
            // haptics icon.
            if (game.launchOption?.withHapticsOnController == true || game.launchOption?.withHapticsOnWirelessDevice == true) {
                list.removeFirstOrNull()?.run {
                    visible()
                    setSelected(false)
                    setOnClickListener(null)
                    setImageDrawableRes(R.drawable.ic_haptics_indicator)
                }
            }
            if (game.withoutControllerSupport) {
                list.removeFirstOrNull()?.run {
                    visible()
                    setSelected(false)
                    setOnClickListener(null)
                    setImageDrawableRes(R.drawable.ic_no_controller_indicator)
                }
            }
        }

        override fun setFocus(focus: Boolean) {
            gameSelectedMask.visibleIf(focus)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Override
    ///////////////////////////////////////////////////////////////////////////
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            ItemManageGamesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    ///////////////////////////////////////////////////////////////////////////
    // Override Focusable
    ///////////////////////////////////////////////////////////////////////////
    private var focusJob: Job? = null

    /**
     * Stops collecting focus events from the previous grid so that a stale grid cannot move the
     * mask.
     */
    private fun clearObserve() {
        focusJob?.cancel()
        focusJob = null
    }

    private fun handle(state: FocusState) {
        when (state) {
            is FocusState.Focused -> {
                focusedPos = state.position
                notifyFocusChange(state.position, true)
            }
            is FocusState.Unfocused -> {
                notifyFocusChange(state.position, false)
            }

        }
    }

    /**
     * Without a lifecycleOwner no collection starts; otherwise the job lives in that owner's
     * lifecycleScope, and collectLatest drops handling of an older event when a newer one arrives.
     */
    private fun observeFocusEvent(grid: ManageGamesGrid) {
        val owner = lifecycleOwner ?: return
        focusJob?.cancel()
        focusJob = owner.lifecycleScope.launch {
            grid.focusEvent.collectLatest { handle(it.forceTakeContent()) }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Command
    ///////////////////////////////////////////////////////////////////////////
    fun refreshGame(pkg: String) {
        // Only the first game with this package name is redrawn; an unknown name changes nothing.
        val index = data.indexOfFirst { it.game.packageName == pkg }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    fun setGrid(page: ManageGamesGrid, hasController: Boolean) {
        // focusedPos is set before setData so that tiles bound for the new items already show the
        // grid's current focus.
        this.focusedPos = page.currentFocusPosition
        this.hasController = hasController
        this.page = page
        setData(page.items)
        clearObserve()
        observeFocusEvent(page)
    }
}
