package com.daltanor.bianca.ui.landing.managegames

import android.graphics.Point
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.doOnError
import com.daltanor.bianca.common.extension.dpFromIdRes
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.globalVisibleRect
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.BaseActivity
import com.daltanor.bianca.common.ui.FixedSizeGridLayoutHelper
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.databinding.M3ActivityManageGamesBinding
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.ui.custom.M3RazerButtonWithSwitch
import com.daltanor.bianca.ui.gameoptions.M3GameOptionsFragment
import com.daltanor.bianca.ui.landing.common.ButtonHint
import com.daltanor.bianca.ui.landing.managegames.behavior.ManageGamesAction
import com.daltanor.bianca.ui.landing.managegames.model.ButtonState
import com.daltanor.bianca.ui.landing.managegames.model.ManageGame
import com.daltanor.bianca.ui.landing.managegames.model.NavigateTarget
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class M3ManageGamesActivity : BaseActivity() {

    lateinit var binding: M3ActivityManageGamesBinding

    lateinit var adapter: BaseDataAdapter<ManageGame>

    inner class ManageGamesGridLayoutHelper(
        view: RecyclerView,
        spanCount: Int,
        columnWidth: Int,
        spacing: Int
    ) : FixedSizeGridLayoutHelper(view, spanCount, columnWidth, spacing) {
        override fun updateSpan() {
            super.updateSpan()
            // Sent after super.updateSpan() so the view model gets gridSpanCount as it stands once
            // the base update has run.
            sendAction(ManageGamesAction.InitUI(gridSpanCount))
        }
    }

    private fun ManageGamesViewModel.observeThis() {
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return; collectLatest drops handling
            // of an older state once a newer one arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collectLatest { e: ManageGamesUiState ->
                    when (e) {
                        is ManageGamesUiState.NoGame -> showLoading("")
                        is ManageGamesUiState.HasGames -> e.bind()
                    }
                }
            }
        }
    }

    private fun ManageGamesUiState.HasGames.bind() {
        lifecycleScope.launch {
            // Only focus events for ManageGame nodes are handled; other states and nodes are
            // ignored.
            page.focusEvent.collectLatest { event ->
                val state = event.peepContent() as? FocusState.Focused ?: return@collectLatest
                val game = (state.node as? ManageGame)?.game ?: return@collectLatest
                sendAction(ManageGamesAction.FocusItem(game))
                // Scrolls after notifying the view model so the focused item stays on screen.
                binding.recyclerView.scrollToPosition(state.position)
            }
        }
    }

    private fun NavigateTarget.SelectLaunchOption.handleGameOptionsFragment() {
        lifecycleScope.launch {
            // Any failure, including a missing item, is shown as a debug toast instead of crashing
            // the activity.
            runCatching {
                val packageName = this@handleGameOptionsFragment.packageName
                // The game carried by the target is used if present; otherwise the matching list
                // item's game is used.
                val (_, item) = adapter.findItem { it.packageName == packageName }
                    ?: error("unable to find $packageName")
                val rect = binding.recyclerView.globalVisibleRect()
                // Anchor the options dialog at the list's top-left corner, inside the row spacing
                val fragment = M3GameOptionsFragment.create(
                    this@M3ManageGamesActivity,
                    M3GameOptionsFragment.GameImageType.ManageGamesItem,
                    Point(
                        rect.left + dpFromIdRes(R.dimen.manage_game_row_decoration) / 2,
                        rect.top + dpFromIdRes(R.dimen.manage_game_row_decoration) / 2
                    ),
                    game ?: item.game
                )
                showDialogFragment(fragment, M3GameOptionsFragment.tag)
            }.doOnError {
                debugToast("handleGameOptionsFragment: ${it.message}")
            }
        }
    }

    private inner class ButtonYSetup(private val state: BottomBarState) : (M3RazerButtonWithSwitch) -> Unit {
        override fun invoke(button: M3RazerButtonWithSwitch) {
            button.text = getString(state.buttonY.label)
            when (val y = state.buttonY) {
                is ButtonState.Checked -> {
                    button.switcher.isChecked = y.checked
                    // Skips the toggle animation so a rebind shows the checked state at once
                    // instead of animating to it.
                    button.switcher.jumpDrawablesToCurrentState()
                    button.switcher.visible()
                }
                else -> {
                    // Any state other than Checked hides the switch.
                    button.switcher.gone()
                }
            }

            // Tapping the button sends the same action as pressing Y on the controller.
            button.setOnClickListener {
                sendAction(ManageGamesAction.ControllerInputAction(ControllerInput.Y))
            }
        }
    }

    private class SelectableMapPredicate(private val selectableMap: Map<ButtonHint, Boolean>) : (ButtonHint) -> Boolean {

        override fun invoke(s: ButtonHint): Boolean {
            // A hint missing from the map counts as not selectable.
            return selectableMap[s] ?: false
        }
    }

}
