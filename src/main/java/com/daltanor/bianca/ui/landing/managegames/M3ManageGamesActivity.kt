/*
 * Shows a grid of the user's games to manage and forwards every user or controller event as a
 * ManageGamesAction to ManageGamesViewModel, which owns all decisions. Results come back through
 * the view model's flows, which are collected in observeThis. The uiState flow switches between a
 * loading spinner and the grid, bottomBarState configures the A/X/Y buttons, refreshGameState
 * redraws one row, and navigateTarget launches a game, opens the options dialog or closes the
 * screen. The binding and adapter must exist before those collectors start, because every handler
 * touches them.
 */
package com.daltanor.bianca.ui.landing.managegames

import android.graphics.Point
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.extension.visibleIfAndSetup
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.ui.permissions.LaunchGameHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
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
import com.daltanor.bianca.common.ui.FixedSizeGridLayoutHelper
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class M3ManageGamesActivity : Hilt_M3ManageGamesActivity(), LaunchGameHelper {

    companion object {
        /** Opens the screen; the launcher gets its result (e.g. an install started from it). */
        fun startForResult(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(activity, M3ManageGamesActivity::class.java))
        }
    }

    /**
     * Satisfies LaunchGameHelper's property; Hilt fills it during super.onCreate, before any
     * launch can happen.
     */
    @Inject
    override lateinit var packageLaunchManager: IPackageLaunchManager

    @Inject
    lateinit var controllerManager: IControllerManager

    @Inject
    lateinit var inputModeManager: IInputModeManager

    @Inject
    @GlobalCoroutineScope
    lateinit var globalScope: CoroutineScope

    /**
     * Scoped to this activity, so the same view model and its flows survive configuration changes.
     */
    private val viewModel: ManageGamesViewModel by viewModels()

    override val launchGameActivity: FragmentActivity get() = this

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; results are handed to onLaunchGameCallback.
     */
    override val multiPermissionRequestLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onLaunchGameCallback)


    /**
     * Assigned in onCreate; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: M3ActivityManageGamesBinding

    lateinit var adapter: ManageGamesAdapter

    /**
     * Holds the collector of the current page's focus events so that the next HasGames state can
     * cancel it.
     */
    private var focusJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = M3ActivityManageGamesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Gives the adapter sendAction so that row interactions take the same path to the view
        // model as controller input.
        adapter = ManageGamesAdapter(::sendAction).also { it.lifecycleOwner = this }
        binding.recyclerView.adapter = adapter
        // The same spacing value serves as both the horizontal and the vertical gap between tiles.
        val spacing = dpFromIdRes(R.dimen.manage_game_row_decoration)
        ManageGamesGridLayoutHelper(
            binding.recyclerView,
            resources.getDimensionPixelSize(R.dimen.landing_page_launcher_game_height),
            spacing,
            spacing
        ).setup()
        binding.toolbar.root.setNavigationOnClickListener { finish() }
        // Routes controller events from the processor to onInput on this activity.
        controllerInputProcessor.setInputTarget(this)
        // Must stay last in onCreate, since the collectors use binding and adapter.
        viewModel.observeThis()
    }

    /**
     * Raw buttons are not interpreted here; the view model decides what each one means in the
     * current focus.
     */
    override fun onInput(input: ControllerInput) {
        sendAction(ManageGamesAction.ControllerInputAction(input))
    }

    private fun sendAction(action: ManageGamesAction) = viewModel.sendAction(action)

    /**
     * The spinner and the grid are mutually exclusive: show=true hides the grid.
     */
    private fun showLoading(show: Boolean) {
        binding.progressBar.visibleIf(show)
        binding.recyclerView.visibleIf(!show)
    }

    private fun handle(target: NavigateTarget.SelectLaunchOption) = target.handleGameOptionsFragment()

    /**
     * A label of 0 means there is no string resource, so that button is hidden. Tapping A or X
     * sends the same action as the physical controller button, so touch and controller behave
     * identically.
     */
    private fun bind(state: BottomBarState) {
        binding.bottomBar.btnA.visibleIfAndSetup(state.buttonA.label > 0) {
            it.text = getString(state.buttonA.label)
            it.setOnClickListener { sendAction(ManageGamesAction.ControllerInputAction(ControllerInput.A)) }
        }
        binding.bottomBar.btnX.visibleIfAndSetup(state.buttonX.label > 0) {
            it.text = getString(state.buttonX.label)
            it.setOnClickListener { sendAction(ManageGamesAction.ControllerInputAction(ControllerInput.X)) }
        }
        binding.bottomBar.btnY.visibleIfAndSetup(state.buttonY.label > 0, ButtonYSetup(state))
    }

    inner class ManageGamesGridLayoutHelper(
        view: RecyclerView,
        columnWidth: Int,
        horizontalSpacing: Int,
        verticalSpacing: Int
    ) : FixedSizeGridLayoutHelper(view, columnWidth, horizontalSpacing, verticalSpacing) {
        /**
         * Runs after the parent recomputes gridSpanCount; reporting it, e.g. InitUI(4) for four
         * columns, lets the view model build pages whose focus grid matches the on-screen columns.
         */
        override fun updateSpan() {
            super.updateSpan()
            sendAction(ManageGamesAction.InitUI(gridSpanCount))
        }
    }

    private fun ManageGamesViewModel.observeThis() {
        lifecycleScope.launch {
            // Only uiState collection pauses below STARTED and resumes later; the three collectors
            // below run until lifecycleScope is cancelled.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest abandons handling of an older state as soon as a newer one
                // arrives.
                uiState.collectLatest { e: ManageGamesUiState ->
                    when (e) {
                        is ManageGamesUiState.NoGame -> showLoading(true)
                        is ManageGamesUiState.HasGames -> {
                            showLoading(false)
                            // The adapter receives the new page before focus collection is rebound
                            // to it.
                            adapter.setGrid(e.page, e.hasController)
                            e.bind()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            bottomBarState.collectLatest { state ->
                bind(state)
            }
        }
        lifecycleScope.launch {
            refreshGameState.collectLatest { state ->
                adapter.refreshGame(state.pkg)
            }
        }
        lifecycleScope.launch {
            navigateTarget.collectLatest {
                when (it) {
                    is NavigateTarget.Game -> launchGame(it.pkg, it.launchOption)
                    is NavigateTarget.SelectLaunchOption -> handle(it)
                    NavigateTarget.Finish -> finish()
                }
            }
        }
    }

    /**
     * Cancelling first means focus events come only from the newest page; without this, collectors
     * of replaced pages would keep sending FocusItem.
     */
    private fun ManageGamesUiState.HasGames.bind() {
        focusJob?.cancel()
        focusJob = lifecycleScope.launch {
            page.focusEvent.collectLatest { event ->
                val state = event.peepContent() as? FocusState.Focused ?: return@collectLatest
                // Focus on nodes that are not a ManageGame is ignored.
                val game = (state.node as? ManageGame)?.game ?: return@collectLatest
                sendAction(ManageGamesAction.FocusItem(game))
                // Keeps the newly focused tile on screen when the controller moves focus past the
                // visible rows.
                binding.recyclerView.scrollToPosition(state.position)
            }
        }
    }

    /**
     * Any failure, such as the package no longer being in the adapter, is caught by runCatching
     * and shown as a debug toast instead of crashing.
     */
    private fun NavigateTarget.SelectLaunchOption.handleGameOptionsFragment() {
        lifecycleScope.launch {
            runCatching {
                val packageName = this@handleGameOptionsFragment.packageName
                val (_, item) = adapter.findItem { it.packageName == packageName }
                    ?: error("unable to find $packageName")
                // For example, a list rect at left 0 and top 120 with a row decoration value of 16
                // gives the anchor Point(8, 128).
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
                // The game carried by the target is preferred, and the adapter item's game is the
                // fallback.
                showDialogFragment(fragment, M3GameOptionsFragment.tag)
            }.doOnError {
                debugToast("handleGameOptionsFragment: ${it.message}")
            }
        }
    }

    /**
     * Implemented as a function object so it can be passed straight to visibleIfAndSetup as the
     * button's setup block.
     */
    private inner class ButtonYSetup(private val state: BottomBarState) : (M3RazerButtonWithSwitch) -> Unit {
        override fun invoke(button: M3RazerButtonWithSwitch) {
            button.text = getString(state.buttonY.label)
            // A Checked state shows the switch with its value; every other state hides it.
            when (val y = state.buttonY) {
                is ButtonState.Checked -> {
                    button.switcher.isChecked = y.checked
                    // Snaps the switch to its new state so that rebinding the bar does not replay
                    // the toggle animation.
                    button.switcher.jumpDrawablesToCurrentState()
                    button.switcher.visible()
                }
                else -> {
                    button.switcher.gone()
                }
            }

            // Like A and X, a tap is reported as a Y controller press.
            button.setOnClickListener {
                sendAction(ManageGamesAction.ControllerInputAction(ControllerInput.Y))
            }
        }
    }

    private class SelectableMapPredicate(private val selectableMap: Map<ButtonHint, Boolean>) : (ButtonHint) -> Boolean {

        override fun invoke(hint: ButtonHint): Boolean {
            // A hint that is missing from the map counts as not selectable.
            return selectableMap[hint] ?: false
        }
    }

}
