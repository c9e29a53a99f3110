/*
 * Binds the GameItem cells of a GameGrid into a focusable list and reports clicks and focus
 * changes through sendAction. setData stores the grid and the controller flag, loads the grid's
 * items, and then collects the grid's focus events in the lifecycle scope. Each new collection
 * replaces the previous one. A focus event updates focusPosition, redraws the affected cell and
 * reports the focused GameItem. A click first moves the grid position to the clicked cell and then
 * sends its actions.
 */
package com.daltanor.bianca.ui.moregame.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.common.extension.loadRemoteImageWithLoadingPlaceholder
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIfAndSetup
import com.daltanor.bianca.common.ui.focusable.FocusableAdapter
import com.daltanor.bianca.databinding.ItemMoreGameBinding
import com.daltanor.bianca.model.database.entities.GameImageType
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.ui.moregame.behavior.MoreGamesAction
import com.daltanor.bianca.ui.moregame.model.GameGrid
import com.daltanor.bianca.ui.moregame.model.GameItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MoreGamesAdapter(
	private val sendAction: (MoreGamesAction) -> Unit,
) : FocusableAdapter<GameItem>() {

	inner class ViewHolder(
		private val binding: ItemMoreGameBinding,
	) : FocusableDataViewHolder(binding) {
		internal val checkFavorite: AppCompatImageView
			get() = binding.ivFavorite
		override fun bind(data: GameItem, position: Int) {
			val title = data.game.name
			val url = data.game.gameImageUrl(GameImageType.Cover16By9).toUriOrNull()
			val blurHash = data.game.featuredImageBlurHash
			binding.root.contentDescription = data.game.name
			binding.preview.loadRemoteImageWithLoadingPlaceholder(title, url, blurHash)
			binding.root.setOnClickListener { onItemClick(this@MoreGamesAdapter, position, data, it) }
			binding.title.text = data.game.name
			// With no grid, the comparison with null is false, so the cell is drawn unfocused.
			setFocus(position == _page?.currentFocusPosition)

			val fullExperience = !_hasController
			// The favorite icon is shown only for Xbox games. With a controller connected, it
			// appears only on games already marked favorite, so it acts as a marker rather than a
			// button.
			checkFavorite.visibleIfAndSetup(data.game.isXboxGame && (fullExperience || data.isFavorite)) {
				checkFavorite.visible()
				it.isSelected = data.isFavorite
				it.setOnClickListener { v -> onFavoriteClick(this@MoreGamesAdapter, position, data, v) }
			}
		}

		private fun onItemClick(adapter: MoreGamesAdapter, position: Int, item: GameItem, view: View) {
			// Move focus to the clicked game before opening it
			adapter._page?.setPosition(position)
			adapter.sendAction(MoreGamesAction.ClickGame(item.game))
		}

		private fun onFavoriteClick(adapter: MoreGamesAdapter, position: Int, item: GameItem, view: View) {
			// Move focus to the clicked game, then trigger the favorite action via the X button
			adapter._page?.setPosition(position)
			// FocusedItem is sent before X so that the X press applies to the game whose icon was
			// clicked.
			adapter.sendAction(MoreGamesAction.FocusedItem(item))
			adapter.sendAction(MoreGamesAction.ControllerAction(ControllerInput.X))
		}

		override fun setFocus(focus: Boolean) {
			// Only the alpha changes, so moving focus never changes the cell's layout.
			binding.focusIndicator.alpha = if (focus) 1F else 0F
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val binding = ItemMoreGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return ViewHolder(binding)
	}

	private var _page: GameGrid? = null
	private var _hasController: Boolean = false
	private var focusJob: Job? = null

	private fun observeFocusEvent(grid: GameGrid) {
		// Without a lifecycle owner, no collection starts for this grid.
		val lifecycleOwner = lifecycleOwner ?: return
		// Cancelling first means that only the newest grid's focus events update this adapter.
		focusJob?.cancel()
		focusJob = lifecycleOwner.lifecycleScope.launch {
			grid.focusEvent.collectLatest { event ->
				when (val focusState = event.forceTakeContent()) {
					is FocusState.Focused -> {
						focusPosition = focusState.position
						notifyFocusChange(focusState.position, true)
						// When the focused node is not a GameItem, no FocusedItem action is sent.
						sendAction.invoke(MoreGamesAction.FocusedItem(focusState.node as? GameItem ?: return@collectLatest))
					}
					is FocusState.Unfocused -> {
						notifyFocusChange(focusState.position, false)
					}
					else -> {
						// Other focus states need no handling
					}
				}
			}
		}
	}

	/**
	 * Index of the last focused cell. It starts from the grid's focus in setData and then follows
	 * Focused events.
	 */
	internal var focusPosition = 0

	fun refreshGame(pkg: String) {
		// Only the first item with this package name is redrawn. If no item matches, the index is
		// -1 and nothing happens.
		val index = data.indexOfFirst { it.game.pkgName == pkg }
		if (index >= 0) {
			notifyItemChanged(index)
		}
	}

	fun setData(gameGrid: GameGrid, hasController: Boolean) {
		// The grid and the flag are stored before the items are loaded, so the cells bound from
		// the new data read the new focus and controller state.
		focusPosition = gameGrid.currentFocusPosition
		_hasController = hasController
		_page = gameGrid
		setData(gameGrid.items)
		observeFocusEvent(gameGrid)
	}
}
