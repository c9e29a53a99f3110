/*
 * Shows the games of one PC as a searchable, sortable grid and hands every user or controller
 * input to PcMoreGamesViewModel as a PcMoreGamesAction. A caller starts it with startPcMoreGame,
 * passing the PC id and name as extras. Each onResume reads those extras and sends InitUI with a
 * span count derived from the screen width. The activity then renders four view model flows: grid
 * state, navigation targets, bottom bar labels and single-game refreshes. The controller callback
 * is registered in onCreate and unregistered in onDestroy, so controller presses reach onInput
 * only between those two calls.
 */
package com.daltanor.bianca.ui.pcmoregame

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dpFromIdRes
import com.daltanor.bianca.common.extension.getScreenWidth
import com.daltanor.bianca.common.extension.launch
import com.daltanor.bianca.common.extension.toHtmlSpanned
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.extension.visibleIfAndSetup
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutContainerHelper
import com.daltanor.bianca.common.ui.recyclerview.GridItemDecoration
import com.daltanor.bianca.databinding.ActivityPcMoreGameBinding
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.model.remoteconfig.toLocalizedString
import com.daltanor.bianca.neuron.api.INeuronMediaManager
import com.daltanor.bianca.ui.custom.BiancaSearchView
import com.daltanor.bianca.ui.custom.dismissSafely
import com.daltanor.bianca.ui.landing.model.NeuronAction
import com.daltanor.bianca.ui.neuron.NeuronViewHelper
import com.daltanor.bianca.ui.pcmoregame.adapter.PcMoreGamesAdapter
import com.daltanor.bianca.ui.pcmoregame.behavior.PcMoreGamesAction
import com.daltanor.bianca.ui.pcmoregame.model.PcMoreGameTarget
import com.daltanor.bianca.util.defaultJson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The overridden loading, package launch, Razer ID and sign-in dialog members near the end and top
 * of the class supply the state that LoadingLayoutContainerHelper and NeuronViewHelper work on.
 */
@AndroidEntryPoint
class PcMoreGamesActivity :
    Hilt_PcMoreGamesActivity(),
    LoadingLayoutContainerHelper,
    NeuronViewHelper,
    IControllerManager.ControllerStateCallback {

    companion object {

        /**
         * These keys must match between startPcMoreGame, which writes them, and parseExtra, which
         * reads them back.
         */
        private const val EXTRA_COMPUTER_UUID = "computer_uuid"
        private const val EXTRA_COMPUTER_NAME = "computer_name"

        fun startPcMoreGame(
            activity: Activity,
            id: String,
            name: String,
        ) {
            // If the id is null or empty, the started screen finishes itself in parseExtra.
            activity.launch(
                c = PcMoreGamesActivity::class.java,
                bundle = bundleOf(
                    EXTRA_COMPUTER_UUID to id,
                    EXTRA_COMPUTER_NAME to name,
                ),
            )
        }

        /**
         * The A and X buttons are turned into the same ControllerAction that a physical controller
         * press produces, so the view model handles taps and presses the same way.
         */
        private fun onAButtonClicked(activity: PcMoreGamesActivity, view: View) {
            activity.sendAction(PcMoreGamesAction.ControllerAction(ControllerInput.A))
        }

        private fun onXButtonClicked(activity: PcMoreGamesActivity, view: View) {
            activity.sendAction(PcMoreGamesAction.ControllerAction(ControllerInput.X))
        }

        /**
         * The menu opened here is hidden again by dispatchTouchEvent when a touch lands outside
         * it.
         */
        private fun onSortMenuClicked(activity: PcMoreGamesActivity, view: View) {
            activity.binding.sortMenuLayout.show()
        }

        private fun onFilterMenuClicked(activity: PcMoreGamesActivity, view: View) {
            activity.binding.filterMenuLayout.show()
        }

        private fun onBackClicked(activity: PcMoreGamesActivity, view: View) {
            activity.finish()
        }
    }

    private val viewModel by viewModels<PcMoreGamesViewModel>()
    private lateinit var binding: ActivityPcMoreGameBinding

    override var loadingLayoutAnimator: Animator? = null
    override val loadingViewTags: MutableSet<String> = mutableSetOf()

    @Inject
    override lateinit var packageLaunchManager: IPackageLaunchManager

    @Inject
    override lateinit var razerIdManager: IRazerIdManager

    @Inject
    lateinit var neuronMediaManager: INeuronMediaManager

    @Inject
    lateinit var controllerManager: IControllerManager

    private lateinit var pcMoreGamesAdapter: PcMoreGamesAdapter

    /**
     * The launcher is created in a property initializer, which registers it before the activity
     * reaches STARTED, as registerForActivityResult requires; showNeuronInstaller receives it and
     * the result comes back to onAppInstallActivityCallback.
     */
    private val appInstallResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAppInstallActivityCallback(result)
        }

    override var signInConfirmDialog: AppCompatDialog? = null

    private var pcAppMessageAlertDialog: AppCompatDialog? = null

    /**
     * Holds the collector of the current page's focus events, so that only the latest page can
     * scroll the grid.
     */
    private var focusEventJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPcMoreGameBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.title.isSelected = true

        // setupGameGrid must run before observeThis, because the refresh collector uses the
        // lateinit pcMoreGamesAdapter as soon as a value is emitted.
        setupGameGrid(binding.games)
        setupClick()
        observeThis(viewModel)
        clearSearchBarFocus()

        controllerManager.registerControllerStateCallback(this)
    }

    private fun observeThis(viewModel: PcMoreGamesViewModel) {
        // Only the grid state is paused below STARTED; the navigation, bottom bar and refresh
        // collectors run for as long as lifecycleScope does, including while the activity is
        // stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest {
                    // NoGame shows the spinner and hides the bottom bar; any other state leaves
                    // the screen as it is.
                    when (it) {
                        is PcMoreGamesUiState.HasGames -> bind(it)
                        is PcMoreGamesUiState.NoGame -> startLoading()
                        else -> Unit
                    }
                }
            }
        }

        // Navigate to
        lifecycleScope.launch {
            viewModel.navigateTo.collectLatest {
                handle(it)
            }
        }

        // Bottom Bar
        lifecycleScope.launch {
            viewModel.bottomBarState.collectLatest {
                bind(it)
            }
        }

        // Refresh
        lifecycleScope.launch {
            viewModel.refreshGameState.collectLatest {
                pcMoreGamesAdapter.refreshGame(it.pkg)
            }
        }
    }

    private fun bind(state: BottomBarState) = with(binding.bottomBar) {
        // A label id of 0 or below hides the button; for example, buttonA.labelId = 0 leaves btnA
        // hidden and its text unchanged.
        btnA.visibleIfAndSetup(state.buttonA.labelId > 0) { it.text = getString(state.buttonA.labelId) }
        btnX.visibleIfAndSetup(state.buttonX.labelId > 0) { it.text = getString(state.buttonX.labelId) }
    }

    private fun handle(target: PcMoreGameTarget) {
        when (target) {
            is PcMoreGameTarget.Finish -> finish()
            is PcMoreGameTarget.NeuronSetup -> if (target.setupAction == NeuronAction.InstallNeuron) {
                showNeuronInstaller(
                    this,
                    target.pendingLaunch,
                    appInstallResultLauncher
                )
            }

            is PcMoreGameTarget.PcGame -> {
                // The stream start runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed before it completes.
                lifecycleScope.launch {
                    startNeuronStream(
                        this@PcMoreGamesActivity,
                        target.neuronStreamOptions,
                        controllerManager.razerController,
                    )
                }
            }

            is PcMoreGameTarget.ShowLoading -> {
                val title: String
                val subtitle: String?
                if (target.tag == "onPcGameClicked") {
                    title = getString(R.string.connecting)
                    subtitle = getString(R.string.pairing_hint1)
                } else {
                    title = getString(R.string.please_wait)
                    subtitle = null
                }
                showLoading(
                    target.tag,
                    title,
                    subtitle,
                )
            }

            is PcMoreGameTarget.ShowError -> toast(target.exception.message)
            is PcMoreGameTarget.HideLoading -> {
                hideLoading(target.tag)
                setDefaultLoadingText()
            }

            is PcMoreGameTarget.ShowPcAppMessage -> {
                // target is smart-cast to ShowPcAppMessage here, so this calls the more specific
                // overload below rather than recursing into this method.
                handle(target)
            }

            else -> Unit
        }
    }

    private fun handle(target: PcMoreGameTarget.ShowPcAppMessage) {
        // If the message has no localized string, nothing is shown.
        val message = target.pcAppMessage.message.toLocalizedString()
            ?: return

        // The previous message dialog is dismissed before it is replaced, so at most one of these
        // dialogs is on screen.
        pcAppMessageAlertDialog.dismissSafely()
        pcAppMessageAlertDialog = BaseAlertDialog.newInstance(
            this,
            "",
            message.toHtmlSpanned(),
            false,
            getString(R.string.ok),
            null,
            isShowNeverShowCheckBox = true,
            onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                override fun onPositiveClick() {
                    // Reports which PC app's message was acknowledged, then closes the dialog.
                    viewModel.sendAction(PcMoreGamesAction.PcAppMessageDismissed(target.pcApp))
                    pcAppMessageAlertDialog?.dismiss()
                }

                override fun onNegativeClick() {}

                override fun onNeverShowChecked(isChecked: Boolean) {
                    // Each change of the checkbox sends its current state, so the view model
                    // always holds the last value.
                    viewModel.sendAction(
                        PcMoreGamesAction.PcAppMessageNeverShowAgainChecked(
                            target.pcAppMessage,
                            isChecked
                        )
                    )
                }
            },
        )
        pcAppMessageAlertDialog?.show()
    }

    private fun bind(hasGames: PcMoreGamesUiState.HasGames) {
        with(binding) {
            progressBar.visibleIf(false)
            // The bottom bar appears only when the page has items and a controller is present;
            // with 0 items or no controller it stays hidden, which also makes onInput drop every
            // input except B.
            bottomBar.root.visibleIf(hasGames.page.items.isNotEmpty() && hasGames.hasController)
            (games.adapter as? PcMoreGamesAdapter)?.setData(hasGames.page, hasGames.hasController)

            // Both menus are rebuilt on each HasGames emission, and a selection is sent back to
            // the view model as a sort or filter action.
            sortMenuLayout.setupItems(hasGames.sortState) {
                sendAction(PcMoreGamesAction.SetupSort(it))
            }

            filterMenuLayout.setupItems(hasGames.filterState) {
                sendAction(PcMoreGamesAction.SetupFilter(it))
            }
        }

        // The previous page's collector is cancelled first, so focus events from an old page can
        // no longer scroll the grid.
        focusEventJob?.cancel()
        focusEventJob = lifecycleScope.launch {
            hasGames.page.focusEvent.collectLatest {
                // Only a Focused state scrolls the grid to its position; any other content is
                // skipped.
                val focusState = it.peepContent() as? FocusState.Focused ?: return@collectLatest
                binding.games.scrollToPosition(focusState.position)
            }
        }
    }

    private fun parseExtra() {
        // This runs on every resume, so InitUI is sent again each time with a freshly computed
        // span count, and the toolbar listeners are set again.
        val bundle = intent.extras
        val pcUUID: String? = bundle?.getString(EXTRA_COMPUTER_UUID)
        val pcName: String? = bundle?.getString(EXTRA_COMPUTER_NAME)
        binding.title.text = pcName
        if (!pcUUID.isNullOrEmpty()) {
            setupToolbar()
            sendAction(PcMoreGamesAction.InitUI(pcUUID, getMoreGameSpanCount()))
            return
        }
        // A missing or empty PC id closes the screen.
        finish()
    }

    private fun setupGameGrid(games: RecyclerView) {
        val context = games.context
        val spanCount = getMoreGameSpanCount()
        // The span count computed here must match the one sent in InitUI, since both come from
        // getMoreGameSpanCount.
        games.layoutManager = GridLayoutManager(context, spanCount)
        val verticalSpacing = dpFromIdRes(R.dimen.more_game_row_decoration)
        val horizontalSpacing = dpFromIdRes(R.dimen.more_game_column_decoration)
        games.addItemDecoration(GridItemDecoration(verticalSpacing, horizontalSpacing))
        pcMoreGamesAdapter = PcMoreGamesAdapter(
            { sendAction(it) },
            neuronMediaManager,
            Dispatchers.IO,
            this
        )
        games.adapter = pcMoreGamesAdapter
        // With no item animator, refreshGame updates and data changes are drawn without change
        // animations.
        games.itemAnimator = null
    }

    private fun setupClick() {
        binding.apply {
            bottomBar.btnA.setOnClickListener {
                onAButtonClicked(this@PcMoreGamesActivity, it)
            }

            bottomBar.btnX.setOnClickListener {
                onXButtonClicked(this@PcMoreGamesActivity, it)
            }

            sortMenu.setOnClickListener {
                onSortMenuClicked(this@PcMoreGamesActivity, it)
            }

            filterMenu.setOnClickListener {
                onFilterMenuClicked(this@PcMoreGamesActivity, it)
            }
        }
    }

    private fun getMoreGameSpanCount(): Int {
        val totalWidth = getScreenWidth()
        val moreGameTileWidth = dpFromIdRes(R.dimen.more_game_tile_width)
        val decoration = dpFromIdRes(R.dimen.more_game_column_decoration)
        // Integer division gives the number of tiles and column gaps that fit; for example, a
        // width of 1080 with a tile of 160 and a gap of 20 gives 1080 / 180 = 6 columns, and 1100
        // still gives 6.
        return totalWidth / (moreGameTileWidth + decoration)
    }

    private fun sendAction(action: PcMoreGamesAction) {
        viewModel.sendAction(action)
    }

    private fun setupToolbar() {
        binding.back.setOnClickListener {
            onBackClicked(this, it)
        }

        binding.searchBar.setOnQueryTextListener(object : BiancaSearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Every text change starts a new query, so each typed character produces one
                // StartQuery action.
                sendAction(PcMoreGamesAction.StartQuery(newText.orEmpty()))
                return true
            }
        })
    }

    private fun onAppInstallActivityCallback(activityResult: ActivityResult?) {
        // A null result is ignored.
        if (activityResult == null) {
            return
        }
        Timber.w("onAppInstallActivityCallback: ")

        /*
        * Intent data should contain
        * 1. EXTRA_DID_START_INSTALL
        * 2. EXTRA_APP_INSTALL_PACKAGE
        * */
        val isResultOK = activityResult.resultCode == RESULT_OK

        // A result without data is read as an empty Intent, so its extras fall back to false and
        // null and no action is sent.
        val data = activityResult.data ?: Intent()
        val didStartInstall = data.getBooleanExtra("EXTRA_DID_START_INSTALL", false)
        val appInstallPackageName = data.getStringExtra("EXTRA_APP_INSTALL_PACKAGE")
        // The pending PC app arrives as JSON and is parsed into a PcApp; if the extra is absent,
        // pendingPcApp stays null.
        val pendingPcApp = data.getStringExtra("EXTRA_PENDING_PC_APP_LAUNCH")
            ?.let { defaultJson.fromJson(it, PcApp::class.java) }

        Timber.w(
            "onAppInstallActivityCallback: isResultOk=$isResultOK " +
                    "didStartInstall=$didStartInstall " +
                    "appInstallPackageName=$appInstallPackageName"
        )

        // The pending game click is replayed only when all four conditions hold; for example,
        // RESULT_OK with EXTRA_DID_START_INSTALL false sends nothing.
        if (isResultOK && didStartInstall && appInstallPackageName != null && pendingPcApp != null) {
            viewModel.sendAction(PcMoreGamesAction.ClickPcGame(pcApp = pendingPcApp))
        }
    }

    override fun onResume() {
        super.onResume()
        fitSystemWindows(isLayoutNoLimits = true)
        parseExtra()
    }

    override fun onDestroy() {
        super.onDestroy()
        controllerManager.unregisterControllerStateCallback(this)
    }

    private fun clearSearchBarFocus() {
        binding.sortMenu.requestFocus()
        // Focus is requested on the sort menu and then on the filter menu, so the filter menu ends
        // up focused and the search bar does not.
        binding.filterMenu.requestFocus()
    }

    override fun onInput(input: ControllerInput) {
        // While the bottom bar is hidden, B is the only input forwarded to the view model.
        if (binding.bottomBar.root.isShown || input == ControllerInput.B) {
            sendAction(PcMoreGamesAction.ControllerAction(input))
        }
    }

    fun startLoading() {
        binding.progressBar.visibleIf(true)
        binding.bottomBar.root.visibleIf(false)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // If both menus are visible, the sort menu is checked first, so only it can be hidden by
        // this touch.
        val menu = when {
            binding.sortMenuLayout.isVisible -> binding.sortMenuLayout
            binding.filterMenuLayout.isVisible -> binding.filterMenuLayout
            else -> null
        }

        menu?.let {
            val rect = Rect()
            // The raw coordinates are in screen space, which matches the global visible rect; a
            // touch outside hides the menu, and the event is still dispatched as usual.
            it.getGlobalVisibleRect(rect)
            if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) it.hide()
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onPause() {
        super.onPause()
        // The message dialog is closed whenever the activity pauses.
        pcAppMessageAlertDialog.dismissSafely()
    }

    override val loadingLayoutContainer: ConstraintLayout
        get() = binding.loadingLayoutContainer
    override val loadingResources: Resources
        get() = resources
    override val loadingLayoutScope: LifecycleCoroutineScope
        get() = lifecycleScope
}
