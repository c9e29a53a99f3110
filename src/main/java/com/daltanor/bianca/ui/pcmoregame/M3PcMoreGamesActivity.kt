/*
 * Shows a grid of games for one PC, whose id and display name arrive as intent extras, and relays
 * touch, controller, search, sort and filter input to PcMoreGamesViewModel as PcMoreGamesAction
 * values. Four view-model flows drive the screen: UI state fills the grid and menus, navigation
 * targets start streams, loading overlays, dialogs or the installer, bottom-bar state labels the A
 * and X buttons, and refresh events update single tiles. The binding must exist before the grid
 * helper and adapter are built, and the adapter before any flow is collected, which is the order
 * onCreate keeps. The controller callback is registered in onCreate and removed in onDestroy.
 * Loading-overlay and Neuron-stream work is passed through to the interfaces' default
 * implementations.
 */
package com.daltanor.bianca.ui.pcmoregame

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView

import com.daltanor.bianca.R
import com.daltanor.bianca.common.Constant
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.dpFromIdRes
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.launch
import com.daltanor.bianca.common.extension.setDescendantsUnfocusableUntilLayout
import com.daltanor.bianca.common.extension.toHtmlSpanned
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.extension.visibleIfAndSetup
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.common.ui.FixedSizeGridLayoutHelper
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutContainerHelper
import com.daltanor.bianca.common.ui.hideNavigationBarsOnly
import com.daltanor.bianca.databinding.M3ActivityPcMoreGameBinding
import com.daltanor.bianca.m3.settings.ThemeManager
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.NeuronStreamOptions
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.device.ControllerDevice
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

import javax.inject.Inject

import kotlin.math.max

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import timber.log.Timber
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class M3PcMoreGamesActivity : Hilt_M3PcMoreGamesActivity(),
    NeuronViewHelper,
    LoadingLayoutContainerHelper,
    IControllerManager.ControllerStateCallback {

    override val isRegisterSystemBarInsetsChange = true

    // Without a UUID extra the screen cannot work, so it is closed
    private val computerUuid: String
        get() = intent.extras?.getString(EXTRA_COMPUTER_UUID) ?: run {
            // Every read of computerUuid without the extra repeats this branch, so it can toast
            // and call finish more than once, and callers get an empty string meanwhile.
            debugToast("Missing computer UUID")
            finish()
            ""
        }

    /**
     * Falls back to the UUID, so a missing name with UUID "abc" titles the toolbar "abc"; with
     * neither extra, the fallback runs the finish branch above.
     */
    private val computerName: String
        get() = intent.extras?.getString(EXTRA_COMPUTER_NAME) ?: computerUuid

    @Inject
    override lateinit var razerIdManager: IRazerIdManager

    @Inject
    override lateinit var packageLaunchManager: IPackageLaunchManager

    @Inject
    lateinit var controllerManager: IControllerManager

    @Inject
    lateinit var neuronMediaManager: INeuronMediaManager

    private val viewModel: PcMoreGamesViewModel by viewModels()

    private lateinit var binding: M3ActivityPcMoreGameBinding

    private lateinit var pcMoreGamesAdapter: PcMoreGamesAdapter

    /**
     * These overrides hold state that the implemented interfaces need, since interfaces cannot
     * keep backing fields themselves.
     */
    override val loadingViewTags = mutableSetOf<String>()
    override var loadingLayoutAnimator: Animator? = null
    override var signInConfirmDialog: AppCompatDialog? = null
    private var pcAppMessageAlertDialog: AppCompatDialog? = null

    /**
     * Holds the collector of the current page's focus events, so binding a new page can cancel the
     * previous one.
     */
    private var focusEventJob: Job? = null

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED.
     */
    private val appInstallResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult -> onAppInstallActivityCallback(activityResult) }

    companion object {
        private const val EXTRA_COMPUTER_UUID = "computer_uuid"
        private const val EXTRA_COMPUTER_NAME = "computer_name"

        /**
         * Writes the same two extra keys that the computerUuid and computerName getters read back.
         */
        fun startPcMoreGame(activity: Activity, id: String, name: String) {
            activity.launch(
                M3PcMoreGamesActivity::class.java,
                bundleOf(
                    EXTRA_COMPUTER_UUID to id,
                    EXTRA_COMPUTER_NAME to name,
                ),
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        controllerManager.unregisterControllerStateCallback(this)
    }

    /**
     * Enabled from creation, so a back press always closes the screen instead of reaching other
     * handlers.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * The binding is set before setupGameGrid because the lazy grid helper reads binding.games
     * when first touched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = M3ActivityPcMoreGameBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        setupGameGrid(binding.games)
        setupClick()
        observeThis(viewModel)

        controllerManager.registerControllerStateCallback(this)
    }

    /**
     * Only uiState is gated by repeatOnLifecycle(STARTED); the other three flows are collected
     * until lifecycleScope ends, so navigation and refresh events are handled even while stopped.
     */
    private fun observeThis(model: PcMoreGamesViewModel) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                model.uiState.collectLatest { uiState ->
                    when (uiState) {
                        is PcMoreGamesUiState.HasGames -> bind(uiState)
                        is PcMoreGamesUiState.NoGame -> {
                            // A NoGame state shows the progress bar and hides the bottom bar,
                            // which also makes onInput drop everything except B.
                            startLoading()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch { model.navigateTo.collectLatest { handle(it) } }
        lifecycleScope.launch { model.bottomBarState.collectLatest { bind(it) } }
        lifecycleScope.launch {
            model.refreshGameState.collectLatest {
                // Relies on pcMoreGamesAdapter being assigned, which setupGameGrid does before
                // observeThis runs in onCreate.
                pcMoreGamesAdapter.refreshGame(it.pkg)
            }
        }
    }

    /**
     * Lazy so binding.games exists when the helper is built; tile width and both decorations come
     * from dimension resources.
     */
    private val gridLayoutHelper: FixedSizeGridLayoutHelper by lazy {
        object : FixedSizeGridLayoutHelper(
            binding.games,
            dpFromIdRes(R.dimen.more_game_tile_width),
            dpFromIdRes(R.dimen.more_game_column_decoration),
            dpFromIdRes(R.dimen.more_game_row_decoration),
        ) {
            /**
             * Each span recalculation sends InitUI, so the view model always gets the current
             * column count together with the computer id.
             */
            override fun updateSpan() {
                super.updateSpan()
                sendAction(PcMoreGamesAction.InitUI(computerUuid, gridSpanCount))
            }
        }
    }

    /**
     * The adapter's first argument forwards every adapter-produced action through sendAction to
     * the view model.
     */
    private fun setupGameGrid(games: RecyclerView) {
        gridLayoutHelper.setup()
        pcMoreGamesAdapter = PcMoreGamesAdapter(
            { sendAction(it) },
            neuronMediaManager,
            Dispatchers.IO,
            this,
        )
        games.adapter = pcMoreGamesAdapter
    }

    /**
     * The on-screen A and X buttons send the same ControllerAction as physical buttons arriving
     * through onInput, so the view model sees both paths the same way.
     */
    private fun setupClick() {
        binding.bottomBar.btnA.setOnClickListener {
            sendAction(
                PcMoreGamesAction.ControllerAction(ControllerInput.A),
            )
        }
        binding.bottomBar.btnX.setOnClickListener {
            sendAction(
                PcMoreGamesAction.ControllerAction(ControllerInput.X),
            )
        }

        // The sort and filter buttons only open their menus here; their items and selection
        // callbacks are set in bind(HasGames).
        binding.sortMenuButton.setOnClickListener {
            binding.sortMenuButton.showDropdownMenu()
        }

        binding.filterMenuButton.setOnClickListener {
            binding.filterMenuButton.showDropdownMenu()
        }
    }

    /**
     * Runs on every onResume, refreshing the title and re-attaching back handling and the search
     * listener; both back and the navigation icon finish the activity.
     */
    private fun setupToolbar() {
        binding.toolbar.root.title = computerName
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        binding.toolbar.root.apply {
            setNavigationContentDescription(getString(R.string.option_home))
            setNavigationOnClickListener {
                finish()
            }
            setDescendantsUnfocusableUntilLayout()
        }


        binding.searchBar.setOnQueryTextListener(
            object : BiancaSearchView.OnQueryTextListener {
                // Every text change, including clearing the field, sends a new StartQuery;
                // returning true marks the change as handled.
                override fun onQueryTextChange(newText: String): Boolean {
                    sendAction(PcMoreGamesAction.StartQuery(newText.orEmpty()))
                    return true
                }
            },
        )
    }

    override fun onResume() {
        super.onResume()
        ThemeManager.setWindowBackground(
            window,
            true,
            getColor(R.color.manage_games_background),
        )
        setupToolbar()
    }

    /**
     * Closes any open PC app message so the dialog does not stay up after the screen leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        pcAppMessageAlertDialog.dismissSafely()
    }

    private fun handle(target: PcMoreGameTarget) {
        when (target) {
            is PcMoreGameTarget.PcGame -> {
                // startNeuronStream suspends, so it runs in a coroutine tied to the activity and
                // is cancelled if the activity is destroyed.
                lifecycleScope.launch {
                    startNeuronStream(
                        context = this@M3PcMoreGamesActivity,
                        options = target.neuronStreamOptions,
                        device = controllerManager.razerController,
                    )
                }
            }
            is PcMoreGameTarget.ShowLoading -> {
                // The tag selects the text: "onPcGameClicked" shows the connecting title with a
                // pairing hint, and any other tag shows "please wait" with no subtitle.
                var (message, hint) = if (target.tag == "onPcGameClicked") {
                    getString(R.string.connecting) to getString(R.string.pairing_hint1)
                } else {
                    getString(R.string.please_wait) to null
                }

                showLoading(target.tag, message, hint)

            }
            is PcMoreGameTarget.ShowError -> {
                toast(target.exception.message)
            }
            is PcMoreGameTarget.HideLoading -> {
                hideLoading(target.tag)
                // Restores default loading text after the overlay hides, undoing the title and
                // subtitle that ShowLoading set.
                setDefaultLoadingText()
            }
            is PcMoreGameTarget.ShowPcAppMessage -> handle(target)
            is PcMoreGameTarget.NeuronSetup -> {
                // Only InstallNeuron is acted on here; other setup actions do nothing, and the
                // installer's result comes back to onAppInstallActivityCallback through
                // appInstallResultLauncher.
                if (target.setupAction == NeuronAction.InstallNeuron) {
                    showNeuronInstaller(this, target.pendingLaunch, appInstallResultLauncher)
                }
            }

            is PcMoreGameTarget.Finish -> {
                finish()
            }
        }
    }

    private fun startLoading() {
        binding.progressBar.visibleIf(true)
        binding.bottomBar.root.visibleIf(false)
    }

    /**
     * The bottom bar shows only when the page has items and a controller is present; for example,
     * three items with no controller keep it hidden.
     */
    private fun bind(hasGames: PcMoreGamesUiState.HasGames) {

        binding.progressBar.visibleIf(false)
        binding.bottomBar.root.visibleIf(hasGames.page.items.isNotEmpty() && hasGames.hasController)

        (binding.games.adapter as? PcMoreGamesAdapter)?.run {
            setData(hasGames.page, hasGames.hasController)
        }

        binding.sortMenuButton.setupItems(hasGames.sortState) {
            sendAction(PcMoreGamesAction.SetupSort(it))
        }
        binding.filterMenuButton.setupItems(hasGames.filterState) {
            sendAction(PcMoreGamesAction.SetupFilter(it))
        }

        // Cancelling first stops an older page's focus events from scrolling the grid after it has
        // been replaced.
        focusEventJob?.cancel()
        focusEventJob = lifecycleScope.launch {
            // Only Focused events scroll the grid, to that position; any other event is skipped.
            hasGames.page.focusEvent.collectLatest { focusEvent ->
                val focusState = focusEvent.peepContent() as? FocusState.Focused ?: return@collectLatest
                binding.games.scrollToPosition(focusState.position)
            }
        }
    }

    /**
     * A labelId of zero or less hides its button; a positive id shows it with that string resource
     * as its text.
     */
    private fun bind(bottomBarState: BottomBarState) {
        bottomBarState.buttonA.apply {
            binding.bottomBar.btnA.visibleIfAndSetup(labelId > 0) {
                it.text = getString(labelId)
            }
        }

        bottomBarState.buttonX.apply {
            binding.bottomBar.btnX.visibleIfAndSetup(labelId > 0) {
                it.text = getString(labelId)
            }
        }
    }

    /**
     * Retries the game click only if all four checks pass; for example, RESULT_CANCELED or a
     * missing pending-app extra does nothing.
     */
    private fun onAppInstallActivityCallback(activityResult: ActivityResult?) {
        activityResult ?: return
        Timber.w("onAppInstallActivityCallback: ")

        val isResultOk = activityResult.resultCode == Activity.RESULT_OK
        // A null result intent becomes an empty one, so the reads below fall back to false and
        // null instead of failing.
        val data = activityResult.data ?: Intent()
        val didStartInstall =
            data.getBooleanExtra("EXTRA_DID_START_INSTALL", false)
        val appInstallPackageName =
            data.getStringExtra("EXTRA_APP_INSTALL_PACKAGE")
        // The pending app arrives as a JSON string and is decoded back into a PcApp with the
        // shared defaultJson instance.
        val pendingAppLaunch = data.getStringExtra("EXTRA_PENDING_PC_APP_LAUNCH")
            ?.let { defaultJson.fromJson(it, PcApp::class.java) as PcApp }

        Timber.w(
            "onAppInstallActivityCallback: " +
                    "isResultOk=$isResultOk " +
                    "didStartInstall=$didStartInstall " +
                    "appInstallPackageName=$appInstallPackageName",
        )

        if (isResultOk && didStartInstall && appInstallPackageName != null && pendingAppLaunch != null) {
            sendAction(PcMoreGamesAction.ClickPcGame(pendingAppLaunch))
        }
    }

    /**
     * These loading members name LoadingLayoutContainerHelper's defaults explicitly, which Kotlin
     * requires when more than one supertype declares the same member.
     */
    override fun setDefaultLoadingText() {
        super<LoadingLayoutContainerHelper>.setDefaultLoadingText()
    }

    override fun showLoading(tag: String) {
        super<LoadingLayoutContainerHelper>.showLoading(tag)
    }

    override fun showLoading(
        tag: String,
        title: CharSequence?,
        subtitle: CharSequence?,
    ) {
        super<LoadingLayoutContainerHelper>.showLoading(tag, title, subtitle)
    }

    override fun hideLoading(tag: String?) {
        super<LoadingLayoutContainerHelper>.hideLoading(tag)
    }

    override val loadingProgressBar: ProgressBar
        get() = super<LoadingLayoutContainerHelper>.loadingProgressBar

    override val loadingDeterminateProgressBar: ProgressBar
        get() = super<LoadingLayoutContainerHelper>.loadingDeterminateProgressBar

    override val loadingIndeterminateProgressBar: ProgressBar
        get() = super<LoadingLayoutContainerHelper>.loadingIndeterminateProgressBar

    override val loadingTitle: TextView
        get() = super<LoadingLayoutContainerHelper>.loadingTitle

    override val loadingSubtitle: TextView
        get() = super<LoadingLayoutContainerHelper>.loadingSubtitle

    /**
     * Feeds the activity's own resources, container view and lifecycle scope to the helper's
     * default loading implementation.
     */
    override val loadingResources: Resources
        get() = resources

    override val loadingLayoutContainer: ConstraintLayout
        get() = binding.loadingLayoutContainer

    override val loadingLayoutScope: LifecycleCoroutineScope
        get() = lifecycleScope

    override fun isLoadingVisible(): Boolean {
        return super<LoadingLayoutContainerHelper>.isLoadingVisible()
    }

    override fun showLoadingProgress(
        progress: Float,
        minProgress: Float,
        maxProgress: Float,
        isProgressAnimated: Boolean,
    ) {
        super<LoadingLayoutContainerHelper>.showLoadingProgress(
            progress,
            minProgress,
            maxProgress,
            isProgressAnimated,
        )
    }

    override fun hideLoadingProgress() {
        super<LoadingLayoutContainerHelper>.hideLoadingProgress()
    }

    /**
     * The call in handle omits game, so its default value comes from the overridden interface
     * declaration.
     */
    override suspend fun startNeuronStream(
        context: Context,
        options: NeuronStreamOptions,
        device: ControllerDevice?,
        game: DiscoveryGame?,
    ) {
        super<NeuronViewHelper>.startNeuronStream(context, options, device, game)
    }

    /**
     * Controller callbacks other than onInput keep the interface's default behaviour.
     */
    override fun onControllerChanged(device: ControllerDevice) {
        super<IControllerManager.ControllerStateCallback>.onControllerChanged(device)
    }

    override fun onControllerConnectStateChanged(
        device: ControllerDevice,
        isConnected: Boolean,
    ) {
        super<IControllerManager.ControllerStateCallback>.onControllerConnectStateChanged(
            device,
            isConnected,
        )
    }

    override fun onNexusButtonShortPressed() {
        super<IControllerManager.ControllerStateCallback>.onNexusButtonShortPressed()
    }

    override fun onShareButtonShortPressed() {
        super<IControllerManager.ControllerStateCallback>.onShareButtonShortPressed()
    }

    override fun onShareButtonLongPressed() {
        super<IControllerManager.ControllerStateCallback>.onShareButtonLongPressed()
    }

    /**
     * Input passes only while the bottom bar is visible, but B always passes, so it still reaches
     * the view model on an empty page, with no controller, or during loading.
     */
    override fun onInput(input: ControllerInput) {
        if (binding.bottomBar.root.isShown || input == ControllerInput.B) {
            sendAction(PcMoreGamesAction.ControllerAction(input))
        }
    }

    private fun sendAction(pcMoreGamesAction: PcMoreGamesAction) {
        viewModel.sendAction(pcMoreGamesAction)
    }

    /**
     * The top padding is never below the minimum dimension; for example, a 24 px inset with a 48
     * px minimum gives 48 px. Right padding depends on a build constant, and the bottom is always
     * zero.
     */
    override fun onSystemBarInsetsChanged(insets: Insets) {
        super.onSystemBarInsetsChanged(insets)
        binding.root.setPadding(
            insets.left, // left
            max(dimenResToPx(R.dimen.system_bar_insets_top_min).toInt(), insets.top), // top
            if (Constant.IS_ADD_RIGHT_PADDING_FOR_SYSTEM_BAR) insets.right else 0, // right
            0, // bottom
        )
        window.hideNavigationBarsOnly()
    }

    override fun showComputersSetting(activity: Activity) {
        super<NeuronViewHelper>.showComputersSetting(activity)
    }

    override fun showNeuronInstaller(
        activity: Activity,
        udfAppLike: PcApp?,
        appInstallResultLauncher: ActivityResultLauncher<Intent>,
    ) {
        super<NeuronViewHelper>.showNeuronInstaller(
            activity,
            udfAppLike,
            appInstallResultLauncher,
        )
    }

    override fun showRazerIdSettings(activity: Activity) {
        super<NeuronViewHelper>.showRazerIdSettings(activity)
    }

    override fun showSignInConfirmationDialog(
        activity: Activity,
        pcApp: PcApp?,
        appInstallResultLauncher: ActivityResultLauncher<Intent>,
    ) {
        super<NeuronViewHelper>.showSignInConfirmationDialog(activity, pcApp, appInstallResultLauncher)
    }

    /**
     * A message with no localized text shows no dialog; otherwise the previous dialog is dismissed
     * first, so only one message is open at a time.
     */
    private fun handle(state: PcMoreGameTarget.ShowPcAppMessage) {
        val message = state.pcAppMessage.message.toLocalizedString() ?: return

        // show alert dialog
        pcAppMessageAlertDialog.dismissSafely()

        val alertDialog = BaseAlertDialog.newInstance(
            this,
            "",
            message.toHtmlSpanned(),
            false,
            getString(R.string.ok),
            null,
            false,
            false,
            true,
            true,
            object : BaseAlertDialog.BaseAlertDialogClickListener {
                // Tells the view model about the dismissal before closing, passing the app the
                // message belonged to.
                override fun onPositiveClick() {
                    sendAction(PcMoreGamesAction.PcAppMessageDismissed(state.pcApp))
                    pcAppMessageAlertDialog?.dismiss()
                }

                override fun onNegativeClick() {

                }

                // Sends each change of the never-show checkbox together with the message, not only
                // the final value.
                override fun onNeverShowChecked(isNeverShowChecked: Boolean) {
                    sendAction(PcMoreGamesAction.PcAppMessageNeverShowAgainChecked(state.pcAppMessage, isNeverShowChecked))
                }

                override fun onCancel() {
                    super.onCancel()
                }

                override fun onDismiss() {
                    super.onDismiss()
                }
            },
        )

        alertDialog.show()
        // Stored after show so that onPause and a later message can dismiss this dialog.
        pcAppMessageAlertDialog = alertDialog
    }
}
