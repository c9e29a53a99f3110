/*
 * Shows a grid of games for a genre or a playlist id passed in the intent extras. Every click and
 * controller input goes to MoreGamesViewModel as a MoreGamesAction, and the screen redraws from
 * the flows that view model exposes. onCreate builds the grid and click handlers and starts the
 * collectors, then reads the extras and sends the init action. If neither id is present, the
 * activity finishes. Navigation targets open the detail screen, the Xbox launcher or the browser,
 * or close the screen. Touches outside the sort menu hide it.
 */
package com.daltanor.bianca.ui.moregame

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dpFromIdRes
import com.daltanor.bianca.common.extension.getScreenWidth
import com.daltanor.bianca.common.extension.launch
import com.daltanor.bianca.common.extension.openBrowser
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.extension.visibleIfAndSetup
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.recyclerview.GridItemDecoration
import com.daltanor.bianca.databinding.ActivityMoreGameBinding
import com.daltanor.bianca.manager.IXboxGameLauncher
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.ui.custom.BiancaSearchView
import com.daltanor.bianca.ui.detail.GameDetailActivity1
import com.daltanor.bianca.ui.detail.model.GameDetail
import com.daltanor.bianca.ui.moregame.adapter.MoreGamesAdapter
import com.daltanor.bianca.ui.moregame.behavior.MoreGamesAction
import com.daltanor.bianca.ui.moregame.model.NavigateTarget
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MoreGamesActivity : Hilt_MoreGamesActivity() {

    companion object {
        private const val EXTRA_GENRE_ID = "genre_id"
        private const val EXTRA_PLAYLIST_ID = "playlist_id"
        private const val PROMPT_CONTROLLER_URL = "https://assets.app-vendor.example/vibration-tutorial.html"

        /**
         * parseExtra checks the genre key before the playlist key, so each starter produces
         * exactly one init path.
         */
        fun startFromGenre(activity: Activity, id: String) {
            activity.launch(
                MoreGamesActivity::class.java,
                bundleOf(EXTRA_GENRE_ID to id)
            )
        }

        fun startFromPlaylist(activity: Activity, id: String) {
            activity.launch(
                MoreGamesActivity::class.java,
                bundleOf(EXTRA_PLAYLIST_ID to id)
            )
        }
    }

    @Inject
    lateinit var xboxGameLauncher: IXboxGameLauncher

    private val viewModel by viewModels<MoreGamesViewModel>()

    /**
     * Holds the collector for the current page's focus events, so the next HasGames state can
     * cancel it before starting its own.
     */
    private var focusEventJob: Job? = null

    internal lateinit var binding: ActivityMoreGameBinding
    internal lateinit var moreGamesAdapter: MoreGamesAdapter

    /**
     * Registered as a field initializer because an activity result launcher must be registered
     * before the activity reaches STARTED; the result itself is ignored by
     * onGameDetailActivityCallback.
     */
    private val gameDetailActivityLauncher = registerForActivityResult(StartActivityForResult()) {
        onGameDetailActivityCallback(it)
    }

    //region Lifecycles
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMoreGameBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.title.isSelected = true

        // Must run before observeThis, because the refreshGameState collector reads the lateinit
        // moreGamesAdapter that this call assigns.
        binding.games.setupGameGrid()

        setupClick()

        observeThis(viewModel)

        // finish inside parseExtra does not end onCreate early, so clearSearchBarFocus still runs
        // when no id was passed.
        parseExtra()

        // Gives initial focus to the sort menu button instead of leaving it to the search bar.
        clearSearchBarFocus()
    }


    override fun onResume() {
        super.onResume()
        fitSystemWindows(isLayoutNoLimits = true)
    }
    //endregion

    //region UI Process
    private fun bind(state: MoreGamesUiState.HasGames) {
        binding.progressBar.visibleIf(false)
        // A null item list counts as empty, so the bar stays hidden until there are items and a
        // controller.
        binding.bottomBar.root.visibleIf(!state.page.items.isNullOrEmpty() && state.hasController)

        (binding.games.adapter as? MoreGamesAdapter)?.setData(state.page, state.hasController)

        binding.sortMenuLayout.setupItems(state.sortState) {
            sendAction(MoreGamesAction.SetupSort(it))
        }

        binding.title.text = state.genre

        // Only the newest page's focus events may scroll the grid; collectLatest also drops
        // handling of an older event when a newer one arrives.
        focusEventJob?.cancel()
        focusEventJob = lifecycleScope.launch {
            state.page.focusEvent.collectLatest { event ->
                val content = event.peepContent()
                if (content is FocusState.Focused) {
                    binding.games.scrollToPosition(content.position)
                }
            }
        }
    }

    /**
     * A label id of zero or less hides the button, so a state with buttonA.labelId = 0 shows only
     * X if X has a positive id.
     */
    private fun bind(state: BottomBarState) = with(binding.bottomBar) {
        btnA.visibleIfAndSetup(state.buttonA.labelId > 0) {
            it.text = getString(state.buttonA.labelId)
        }

        btnX.visibleIfAndSetup(state.buttonX.labelId > 0) {
            it.text = getString(state.buttonX.labelId)
        }
    }
    //endregion

    //region ViewModel
    private fun observeThis(model: MoreGamesViewModel) {
        lifecycleScope.launch {
            // uiState is collected only while at least STARTED and restarts on each return, but
            // the other three collectors run for the whole lifecycleScope, even while stopped.
            // States other than HasGames and NoGame change nothing.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                model.uiState.collectLatest {
                    when (it) {
                        is MoreGamesUiState.HasGames -> {
                            bind(it)
                        }
                        is MoreGamesUiState.NoGame -> {
                            startLoading()
                        }
                        else -> {}
                    }
                }
            }
        }

        lifecycleScope.launch {
            model.navigateTo.collectLatest {
                handle(it)
            }
        }

        lifecycleScope.launch {
            model.bottomBarState.collectLatest {
                bind(it)
            }
        }

        lifecycleScope.launch {
            model.refreshGameState.collectLatest {
                // Refreshes the adapter entries for the given package name instead of rebinding
                // the whole page.
                moreGamesAdapter.refreshGame(it.pkg)
            }
        }
    }

    private fun sendAction(action: MoreGamesAction) {
        viewModel.sendAction(action)
    }
    //endregion

    //region Action Process
    private fun onGameDetailActivityCallback(activityResult: ActivityResult) {
        // Nothing to do
    }
    //endregion

    //region Utilities
    private fun parseExtra() {
        // Genre wins when both ids are present, and an empty string counts as missing.
        val extra = intent.extras
        val genreId = extra?.getString(EXTRA_GENRE_ID)
        val playlistId = extra?.getString(EXTRA_PLAYLIST_ID)

        val spanCount = getMoreGameSpanCount()
        if (!genreId.isNullOrEmpty()) {
            setupToolbar()
            // Sends the same column count used by the grid layout, so the view model works with
            // the grid's real width.
            sendAction(MoreGamesAction.InitGenreUI(genreId, spanCount))
        } else if (!playlistId.isNullOrEmpty()) {
            setupToolbar()
            sendAction(MoreGamesAction.InitPlaylistUI(playlistId, spanCount))
        } else {
            finish()
        }
    }

    private fun setupToolbar() {
        binding.back.setOnClickListener { finish() }
        binding.searchBar.setOnQueryTextListener(object : BiancaSearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Every text change, including clearing the field, sends a new query.
                sendAction(MoreGamesAction.StartQuery(newText.orEmpty()))
                return true
            }
        })
    }

    private fun RecyclerView.setupGameGrid() {
        layoutManager = GridLayoutManager(context, getMoreGameSpanCount())
        addItemDecoration(
            GridItemDecoration(
                rowSpacing = dpFromIdRes(R.dimen.more_game_row_decoration),
                columnSpacing = dpFromIdRes(R.dimen.more_game_column_decoration)
            )
        )
        // Item clicks inside the adapter go straight to the view model as actions.
        moreGamesAdapter = MoreGamesAdapter { sendAction(it) }
        adapter = moreGamesAdapter
        // With no item animator, setData and refreshGame updates redraw in place without change
        // animations.
        itemAnimator = null
    }

    /**
     * Columns equal screen width divided by tile width plus one column gap, using integer
     * division. For example, a width of 1920 with a tile of 300 and a gap of 20 gives 1920 / 320 =
     * 6 columns. A remainder such as 1900 / 320 drops to 5.
     */
    private fun getMoreGameSpanCount(): Int {
        val screenWidth = getScreenWidth()
        val tileWidth = dpFromIdRes(R.dimen.more_game_tile_width)
        val sep = dpFromIdRes(R.dimen.more_game_column_decoration)
        val real = tileWidth + sep
        return screenWidth / real
    }

    private fun setupClick() = with(binding.bottomBar) {
        btnA.setOnClickListener { sendAction(MoreGamesAction.ControllerAction(ControllerInput.A)) }
        btnX.setOnClickListener { sendAction(MoreGamesAction.ControllerAction(ControllerInput.X)) }
        binding.sortMenu.setOnClickListener {
            // The menu opens here and closes through dispatchTouchEvent when a touch lands outside
            // it.
            binding.sortMenuLayout.show()
        }
    }

    private fun clearSearchBarFocus() {
        binding.sortMenu.requestFocus()
    }

    internal fun startLoading() {
        binding.progressBar.visibleIf(true)
        binding.bottomBar.root.visibleIf(false)
    }

    /**
     * Target types not listed fall through to the empty branch and do nothing.
     */
    internal fun handle(target: NavigateTarget) {
        when (target) {
            is NavigateTarget.Game -> GameDetailActivity1.startForResult(
                activity = this,
                appInstallResultLauncher = gameDetailActivityLauncher,
                detail = GameDetail(game = target.game)
            )

            is NavigateTarget.XboxWeb -> xboxGameLauncher.launchXboxGame(
                activity = this,
                gameUrl = target.url,
                helpUrl = PROMPT_CONTROLLER_URL
            )

            is NavigateTarget.Web -> openBrowser(target.url)

            // The view model can close the screen by emitting this object, not only the back
            // button.
            NavigateTarget.Finish -> finish()

            else -> {}
        }
    }
    //endregion

    //region Hidden Sort Menu
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Raw coordinates are screen-based, matching the global visible rect. Every touch event
        // outside that rect, moves included, hides the menu.
        val rec = Rect()
        binding.sortMenuLayout.getGlobalVisibleRect(rec)
        if (!rec.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
            binding.sortMenuLayout.hide()
        }
        // The event is always dispatched onward, so a tap that closes the menu still reaches the
        // view under it.
        return super.dispatchTouchEvent(ev)
    }
    //endregion

    override fun onInput(input: ControllerInput) {
        // Input is forwarded only while the bottom bar is on screen, so it is dropped during
        // loading or on an empty page. B is the exception and is always sent.
        if (binding.bottomBar.root.isShown || input == ControllerInput.B) {
            sendAction(MoreGamesAction.ControllerAction(input))
        }
    }
}
