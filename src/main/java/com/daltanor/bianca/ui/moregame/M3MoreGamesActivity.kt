/*
 * Shows a grid of games for a genre or playlist id taken from the launching intent, and acts as a
 * thin view over MoreGamesViewModel. The grid helper works out a column count and sends an init
 * action carrying the id and span. After that, taps, controller input, sort choices and search
 * text all go to the view model as MoreGamesAction values. Four view-model flows drive the screen:
 * grid contents, bottom-bar labels, navigation targets and single-game refreshes. The binding must
 * be inflated before the lazy grid helper is touched, and the adapter must exist before the
 * refresh flow emits.
 */
package com.daltanor.bianca.ui.moregame

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Constant
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.dpFromIdRes
import com.daltanor.bianca.common.extension.launch
import com.daltanor.bianca.common.extension.openBrowser
import com.daltanor.bianca.common.extension.setDescendantsUnfocusableUntilLayout
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.extension.visibleIfAndSetup
import com.daltanor.bianca.common.ui.FixedSizeGridLayoutHelper
import com.daltanor.bianca.common.ui.hideKeyboard
import com.daltanor.bianca.common.ui.hideNavigationBarsOnly
import com.daltanor.bianca.common.ui.isKeyboardVisible
import com.daltanor.bianca.databinding.M3ActivityMoreGameBinding
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.m3.settings.ThemeManager
import com.daltanor.bianca.manager.IXboxGameLauncher
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.ui.custom.BiancaSearchView
import com.daltanor.bianca.ui.detail.M3GameDetailActivity
import com.daltanor.bianca.ui.detail.model.GameDetail
import com.daltanor.bianca.ui.moregame.adapter.MoreGamesAdapter
import com.daltanor.bianca.ui.moregame.behavior.MoreGamesAction
import com.daltanor.bianca.ui.moregame.model.NavigateTarget
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Activity to support more game navigation.
 * Started when the user opens more games from a genre or a playlist.
 */
@AndroidEntryPoint
class M3MoreGamesActivity : Hilt_M3MoreGamesActivity(), DynamicThemeActivity {
    companion object {

        /**
         * Intent extra keys; only one is expected, and if both are present the genre id wins
         * because createInitUIAction checks it first.
         */
        private const val EXTRA_GENRE_ID = "genre_id"
        private const val EXTRA_PLAYLIST_ID = "playlist_id"

        fun startFromGenre(activity: Activity, id: String) {
            activity.launch(
                M3MoreGamesActivity::class.java,
                bundleOf(EXTRA_GENRE_ID to id)
            )
        }

        fun startFromPlaylist(activity: Activity, id: String) {
            activity.launch(
                M3MoreGamesActivity::class.java,
                bundleOf(EXTRA_PLAYLIST_ID to id)
            )
        }
    }

    private val viewModel by viewModels<MoreGamesViewModel>()

    private var focusEventJob: Job? = null

    private lateinit var binding : M3ActivityMoreGameBinding
    private lateinit var moreGamesAdapter: MoreGamesAdapter
    /**
     * Lazy because it reads binding.games, which is only inflated in onCreate; its first access is
     * in setupGameGrid.
     */
    private val gridLayoutHelper by lazy {
        object  : FixedSizeGridLayoutHelper(
            binding.games,
            dpFromIdRes(R.dimen.more_game_tile_width),
            dpFromIdRes(R.dimen.more_game_column_decoration),
            dpFromIdRes(R.dimen.more_game_row_decoration)
        ) {
            /**
             * Every span recalculation resends the init action with the new column count, so a
             * genre "g" measured at 4 columns sends InitGenreUI("g", 4). With neither extra
             * present the screen closes.
             */
            override fun updateSpan() {
                super.updateSpan()
                createInitUIAction(gridSpanCount)
                    ?.let { sendAction(it) }
                    ?: run {
                        debugToast("Missing mandatory id for more games")
                        finish()
                    }
            }
        }
    }

    @Inject
    lateinit var xboxGameLauncher: IXboxGameLauncher

    /**
     * Registered as a property initializer so the launcher exists before the activity reaches
     * STARTED, as the Activity Result API requires.
     */
    private val gameDetailActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onGameDetailActivityCallback
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = M3ActivityMoreGameBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Must run before observeThis, because the refreshGameState collector uses the lateinit
        // moreGamesAdapter.
        setupGameGrid(binding.games)
        setupClick()
        observeThis(viewModel)
        setupToolbar()
    }

    override val isRegisterSystemBarInsetsChange: Boolean
        get() = true

    /**
     * Input is ignored unless the bottom bar is visible, except B, which always passes. An open
     * keyboard swallows the input and is only hidden.
     */
    override fun onInput(input: ControllerInput) {
        if (binding.bottomBar.root.isShown || input == ControllerInput.B) {
            if (isKeyboardVisible()) {
                hideKeyboard(binding.root)
            } else {
                sendAction(MoreGamesAction.ControllerAction(input))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ThemeManager.setWindowBackground(
            window,
            true,
            getColor(R.color.manage_games_background)
        )
    }

    override fun onSystemBarInsetsChanged(insets: Insets) {
        super.onSystemBarInsetsChanged(insets)
        // Top padding never drops below the minimum dimension: with a 24px minimum and a 0 inset
        // it stays 24. Right padding applies only when the constant flag is set, and bottom
        // padding is always 0.
        binding.root.setPadding(
            insets.left,
            maxOf(dimenResToPx(R.dimen.system_bar_insets_top_min).toInt(), insets.top),
            if (Constant.IS_ADD_RIGHT_PADDING_FOR_SYSTEM_BAR) insets.right else 0,
            0
        )
        window.hideNavigationBarsOnly()
    }

    /**
     * uiState is collected only while STARTED, and collectLatest drops an unfinished bind when a
     * newer state arrives. The other three flows are collected for the whole lifecycleScope,
     * including while stopped.
     */
    private fun observeThis(model: MoreGamesViewModel) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                model.uiState.collectLatest {
                    when(it) {
                        is MoreGamesUiState.HasGames -> bind(it)
                        is MoreGamesUiState.NoGame -> startLoading()
                    }
                }
            }
        }
        lifecycleScope.launch {
            model.navigateTo.collectLatest { handle(it) }
        }
        lifecycleScope.launch {
            model.bottomBarState.collectLatest { bind(it) }
        }
        lifecycleScope.launch {
            model.refreshGameState.collectLatest { moreGamesAdapter.refreshGame(it.pkg) }
        }
    }

    private fun handle(target: NavigateTarget) {
        when (target) {
            is NavigateTarget.Game -> {
                // The detail result comes back to onGameDetailActivityCallback, which ignores it.
                M3GameDetailActivity.startForResult(
                    this,
                    gameDetailActivityLauncher,
                    GameDetail(target.game)
                )
            }

            is NavigateTarget.XboxWeb -> {
                // Xbox targets go through the injected launcher rather than the plain browser path
                // used for Web.
                xboxGameLauncher.launchXboxGame(
                    this,
                    target.url,
                    "https://assets.example/tutorial/vibration-tutorial.html"
                )
            }
            is NavigateTarget.Web -> openBrowser(target.url)
            NavigateTarget.Finish -> finish()
        }
    }

    private fun bind(state: BottomBarState) {
        with(binding.bottomBar) {
            // A label id greater than zero both shows the button and sets its text; zero or a
            // negative id hides it.
            btnA.visibleIfAndSetup(state.buttonA.labelId > 0) {
                it.text = getString(state.buttonA.labelId)
            }
            btnX.visibleIfAndSetup(state.buttonX.labelId > 0) {
                it.text = getString(state.buttonX.labelId)
            }
        }
    }

    private fun bind(state: MoreGamesUiState.HasGames) {
        binding.progressBar.visibleIf(false)
        // The bottom bar appears only when the page has items and a controller is present.
        binding.bottomBar.root.visibleIf(state.page.items.isNotEmpty() && state.hasController)
        (binding.games.adapter as? MoreGamesAdapter)
            ?.setData(state.page, state.hasController)
        binding.sortMenuButton.setupItems(state.sortState) {
            sendAction(MoreGamesAction.SetupSort(it))
        }
        binding.toolbar.root.title = state.genre

        // Attempt to scroll
        focusEventJob?.cancel()
        // The previous page's focus collector is cancelled first, so only the latest page's focus
        // events scroll the grid.
        focusEventJob = lifecycleScope.launch {
            state.page.focusEvent.collectLatest {
                // Only Focused states scroll; any other FocusState is ignored.
                val focused = it.peepContent() as? FocusState.Focused
                if (focused != null) {
                    binding.games.scrollToPosition(focused.position)
                }
            }
        }
    }

    /**
     * NoGame is treated as still loading: spinner on, controller hints off.
     */
    private fun startLoading() {
        binding.progressBar.visibleIf(true)
        binding.bottomBar.root.visibleIf(false)
    }

    private fun setupToolbar() {
        // Tied to this activity's lifecycle; backPressedCallback is already initialized because
        // property initializers run at construction, before onCreate.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        binding.toolbar.root.apply {
            navigationContentDescription = getString(R.string.option_home)
            setNavigationOnClickListener { finish() }
            setDescendantsUnfocusableUntilLayout()
        }
        binding.searchBar.setOnQueryTextListener(
            object : BiancaSearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    // Every keystroke sends a new StartQuery, including an empty string when the
                    // field is cleared.
                    sendAction(MoreGamesAction.StartQuery(newText.orEmpty()))
                    return true
                }
            }
        )

    }

    /**
     * Created enabled, so system back always finishes this screen without extra handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * Tries the genre id first, then the playlist id, and returns null when neither extra exists,
     * which updateSpan treats as fatal.
     */
    private fun createInitUIAction(span: Int) : MoreGamesAction? {
       return this.getGenreId()
           ?.let { MoreGamesAction.InitGenreUI(it, span) }
           ?: this.getPlaylistId()
               ?.let { MoreGamesAction.InitPlaylistUI(it, span) }
    }

    private fun onGameDetailActivityCallback(activityResult: ActivityResult) {
        // The result is not handled.
    }

    private fun setupClick() {
        // On-screen buttons send the same ControllerAction as the physical A and X buttons, so the
        // view model handles both the same way.
        binding.bottomBar.btnA.setOnClickListener {
            sendAction(MoreGamesAction.ControllerAction(ControllerInput.A))
        }
        binding.bottomBar.btnX.setOnClickListener {
            sendAction(MoreGamesAction.ControllerAction(ControllerInput.X))
        }
        binding.sortMenuButton.setOnClickListener {
            binding.sortMenuButton.showDropdownMenu()
        }
    }

    /**
     * Public, and passed to the adapter as its callback, so grid items report clicks through the
     * same path.
     */
    fun sendAction(action: MoreGamesAction) {
        viewModel.sendAction(action)
    }

    /**
     * Null when the intent has no extras or lacks the key.
     */
    private fun getGenreId() = intent.extras?.getString(EXTRA_GENRE_ID)

    private fun getPlaylistId() = intent.extras?.getString(EXTRA_PLAYLIST_ID)

    private fun setupGameGrid(recycler: RecyclerView) {
        // Touching the helper here creates it, so binding must already be inflated.
        gridLayoutHelper.setup()
        moreGamesAdapter = MoreGamesAdapter(::sendAction)
        recycler.adapter = moreGamesAdapter
    }

}
