/*
 * Renders the view model's state and sends every touch and controller action back to it as a
 * ManageGamesAction. onCreate wires the adapter, the grid helper, the menus and controller input,
 * then starts four collectors: UI state, bottom bar, single-game refresh and navigation. The grid
 * helper reports its column count as InitUI on each span change. Each HasGames state restarts a
 * focus collector, which tells the view model which game is focused and scrolls the grid to it.
 * Game launches and the permission result go through LaunchGameHelper.
 */
package com.daltanor.bianca.ui.landing.managegames

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.doOnError
import com.daltanor.bianca.common.extension.dpFromIdRes
import com.daltanor.bianca.common.extension.globalVisibleRect
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.extension.visibleIfAndSetup
import com.daltanor.bianca.common.ui.FixedSizeGridLayoutHelper
import com.daltanor.bianca.databinding.ActivityManageGamesBinding
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.ui.gameoptions.M3GameOptionsFragment
import com.daltanor.bianca.ui.landing.managegames.behavior.ManageGamesAction
import com.daltanor.bianca.ui.landing.managegames.model.ButtonState
import com.daltanor.bianca.ui.landing.managegames.model.ManageGame
import com.daltanor.bianca.ui.landing.managegames.model.NavigateTarget
import com.daltanor.bianca.ui.permissions.LaunchGameHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The manage games screen of the non-M3 look: the same view model as [M3ManageGamesActivity], with
 * a back button, filter and sort menus and the landing button bar.
 */
@AndroidEntryPoint
class ManageGamesActivity : Hilt_ManageGamesActivity(), LaunchGameHelper {

    companion object {
        /** Opens the screen; the launcher gets its result (e.g. an install started from it). */
        fun startForResult(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(activity, ManageGamesActivity::class.java))
        }
    }

    @Inject
    override lateinit var packageLaunchManager: IPackageLaunchManager

    @Inject
    lateinit var controllerManager: IControllerManager

    @Inject
    lateinit var inputModeManager: IInputModeManager

    @Inject
    @GlobalCoroutineScope
    lateinit var globalScope: CoroutineScope

    private val viewModel: ManageGamesViewModel by viewModels()

    override val launchGameActivity: FragmentActivity get() = this

    /**
     * This is registered while the activity is being constructed, since activity result launchers
     * must be registered before the activity starts. Results go to onLaunchGameCallback.
     */
    override val multiPermissionRequestLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onLaunchGameCallback)

    lateinit var binding: ActivityManageGamesBinding

    lateinit var adapter: ManageGamesAdapter

    /**
     * Holds the focus collection for the current page, so a new page replaces it instead of both
     * running at once.
     */
    private var focusJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManageGamesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Items report their actions through sendAction, the same path that controller input uses.
        adapter = ManageGamesAdapter(::sendAction).also { it.lifecycleOwner = this }
        binding.recyclerView.adapter = adapter
        val spacing = dpFromIdRes(R.dimen.manage_game_row_decoration)
        // Columns have the fixed width of the game tile dimension, and the row decoration
        // dimension is used for both horizontal and vertical spacing. The span count this computes
        // reaches the view model through updateSpan below.
        ManageGamesGridLayoutHelper(
            binding.recyclerView,
            resources.getDimensionPixelSize(R.dimen.landing_page_launcher_game_height),
            spacing,
            spacing
        ).setup()
        binding.back.setOnClickListener { finish() }
        binding.filterMenu.setOnClickListener { binding.filterMenuLayout.show() }
        binding.sortMenu.setOnClickListener { binding.sortMenuLayout.show() }
        // Makes this activity the input target, so each controller input arrives in onInput and is
        // forwarded as a ControllerInputAction.
        controllerInputProcessor.setInputTarget(this)
        // Observation starts last because every collector uses binding and adapter, which must
        // already exist.
        viewModel.observeThis()
    }

    override fun onInput(input: ControllerInput) {
        sendAction(ManageGamesAction.ControllerInputAction(input))
    }

    private fun sendAction(action: ManageGamesAction) = viewModel.sendAction(action)

    /**
     * The spinner and the grid are never visible at the same time.
     */
    private fun showLoading(show: Boolean) {
        binding.progressBar.visibleIf(show)
        binding.recyclerView.visibleIf(!show)
    }

    /**
     * Menus are rebound on every UI state, NoGame included, so filter and sort show the latest
     * choices even while loading.
     */
    private fun ManageGamesUiState.bindMenus() {
        binding.filterMenuLayout.setupItems(filterMenuState) { sendAction(ManageGamesAction.SetupFilter(it)) }
        binding.sortMenuLayout.setupItems(sortMenuState) { sendAction(ManageGamesAction.SetupSort(it)) }
    }

    private fun bind(state: BottomBarState) {
        // A label that is not above 0 hides the button. A tap sends the same action as pressing A
        // on the controller.
        binding.bottomBar.btnA.visibleIfAndSetup(state.buttonA.label > 0) {
            it.text = getString(state.buttonA.label)
            it.setOnClickListener { sendAction(ManageGamesAction.ControllerInputAction(ControllerInput.A)) }
        }
        // The X button follows the same rule and sends the controller's X action.
        binding.bottomBar.btnX.visibleIfAndSetup(state.buttonX.label > 0) {
            it.text = getString(state.buttonX.label)
            it.setOnClickListener { sendAction(ManageGamesAction.ControllerInputAction(ControllerInput.X)) }
        }
        binding.bottomBar.btnY.visibleIfAndSetup(state.buttonY.label > 0) { button ->
            button.switcherButton.text = getString(state.buttonY.label)
            // Only a Checked state shows the switch. jumpDrawablesToCurrentState skips the toggle
            // animation, so a rebind shows the new state at once.
            when (val y = state.buttonY) {
                is ButtonState.Checked -> {
                    button.switcher.isChecked = y.checked
                    button.switcher.jumpDrawablesToCurrentState()
                    button.switcher.visible()
                }
                else -> button.switcher.gone()
            }
            // Tapping the button sends the same action as pressing Y on the controller.
            button.switcherButton.setOnClickListener {
                sendAction(ManageGamesAction.ControllerInputAction(ControllerInput.Y))
            }
        }
    }

    /**
     * Inner class so that updateSpan can reach the activity's sendAction.
     */
    inner class ManageGamesGridLayoutHelper(
        view: RecyclerView,
        columnWidth: Int,
        horizontalSpacing: Int,
        verticalSpacing: Int
    ) : FixedSizeGridLayoutHelper(view, columnWidth, horizontalSpacing, verticalSpacing) {
        override fun updateSpan() {
            super.updateSpan()
            // Runs after the base class has applied the new count. Example: a resize that fits 5
            // columns instead of 4 sends InitUI(5).
            sendAction(ManageGamesAction.InitUI(gridSpanCount))
        }
    }

    private fun ManageGamesViewModel.observeThis() {
        // This collector stops while the activity is stopped and restarts when it starts again.
        // collectLatest cancels the handling of an older state when a newer one arrives. The three
        // collectors below use plain launches and keep running while the activity is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collectLatest { e: ManageGamesUiState ->
                    e.bindMenus()
                    when (e) {
                        is ManageGamesUiState.NoGame -> showLoading(true)
                        is ManageGamesUiState.HasGames -> {
                            showLoading(false)
                            adapter.setGrid(e.page, e.hasController)
                            // Restarts the focus collector for the new page.
                            e.bind()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            bottomBarState.collectLatest { state -> bind(state) }
        }
        lifecycleScope.launch {
            refreshGameState.collectLatest { state -> adapter.refreshGame(state.pkg) }
        }
        lifecycleScope.launch {
            navigateTarget.collectLatest {
                when (it) {
                    is NavigateTarget.Game -> launchGame(it.pkg, it.launchOption)
                    is NavigateTarget.SelectLaunchOption -> it.handleGameOptionsFragment()
                    NavigateTarget.Finish -> finish()
                }
            }
        }
    }

    private fun ManageGamesUiState.HasGames.bind() {
        // Cancelling first ensures that only the current page's focus events are handled.
        focusJob?.cancel()
        focusJob = lifecycleScope.launch {
            page.focusEvent.collectLatest { event ->
                val state = event.peepContent() as? FocusState.Focused ?: return@collectLatest
                val game = (state.node as? ManageGame)?.game ?: return@collectLatest
                sendAction(ManageGamesAction.FocusItem(game))
                // The view model hears about the focus before the grid scrolls, and the scroll
                // keeps the focused item on screen during controller navigation.
                binding.recyclerView.scrollToPosition(state.position)
            }
        }
    }

    /**
     * A failure, such as the package not being in the adapter, only shows a debug toast and no
     * dialog opens.
     */
    private fun NavigateTarget.SelectLaunchOption.handleGameOptionsFragment() {
        lifecycleScope.launch {
            runCatching {
                val packageName = this@handleGameOptionsFragment.packageName
                val (_, item) = adapter.findItem { it.packageName == packageName }
                    ?: error("unable to find $packageName")
                // The dialog's anchor is the grid's top-left corner on screen, moved inward by
                // half the row decoration. Example: a grid at (0, 200) with a 16 px decoration
                // gives (8, 208). The target's game is used when present, otherwise the adapter
                // item's game.
                val rect = binding.recyclerView.globalVisibleRect()
                val fragment = M3GameOptionsFragment.create(
                    this@ManageGamesActivity,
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
}
