/*
 * Hosts the landing screen's vertical list of rows and turns the LandingViewModel's state stream
 * into UI work: binding a new LandingTree, switching background layers, showing dialogs, button
 * hints and loading, and starting other screens. Input flows the other way. Controller buttons,
 * key events, bottom-bar taps, scrolls, USB events, activity results and push payloads all become
 * LandingAction values sent through sendAction to the same view model. The binding, the two
 * background helpers and the state collectors live from onCreateView/onViewCreated until
 * onDestroyView. Controller and USB callbacks are registered in onViewCreated and onResume and
 * removed in onDestroyView and onDestroy. setupRecyclerView must run before the state collectors
 * start, because binding a tree goes through landingMainAdapter, which is null until the adapter
 * is set.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.EXTRA_FCM_CLICK_ACTION
import com.daltanor.bianca.EXTRA_NAME_GOOGLE_FIREBASE_MESSAGE_ID
import dagger.hilt.android.AndroidEntryPoint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.Insets
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.ViewIdleHelper
import com.daltanor.bianca.common.countdownTimer
import com.daltanor.bianca.common.globalUnexpectedExceptionHandler
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.goToStore
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.hasDrawOverlayPermission
import com.daltanor.bianca.common.extension.hasGenericController
import com.daltanor.bianca.common.extension.getInputManger
import com.daltanor.bianca.common.extension.openInBrowser
import com.daltanor.bianca.common.extension.openBrowser
import com.daltanor.bianca.common.extension.throttle
import com.daltanor.bianca.common.extension.toHtmlSpanned
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.extension.visibleIfAndSetup
import com.daltanor.bianca.common.ui.BaseActivity
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.common.ui.control.BaseControllerTargetActivity
import com.daltanor.bianca.common.ui.control.ControllerKeyEvent
import com.daltanor.bianca.common.ui.dismissSafely
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutContainerHelper
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutHelper
import com.daltanor.bianca.common.ui.selfForeground
import com.daltanor.bianca.databinding.FragmentLandingMainBinding
import com.daltanor.bianca.dfu.usb.command.ChromaCommandProvider
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.manager.IHapticsManager
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.manager.IXboxGameLauncher
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.ChromaSupported
import com.daltanor.bianca.model.enums.BackgroundOption
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.model.remoteconfig.LandingPageConfig
import com.daltanor.bianca.model.remoteconfig.toLocalizedString
import com.daltanor.bianca.neuron.api.INeuronMediaManager
import com.daltanor.bianca.neuron.exceptions.NeuronException
import com.daltanor.bianca.neuron.exceptions.NeuronIOException
import com.daltanor.bianca.overlay.IOverlayHud
import com.daltanor.bianca.overlay.OverlayService
import com.daltanor.bianca.overlay.model.ResumeStatus
import com.daltanor.bianca.ui.article.ArticleActivity
import com.daltanor.bianca.ui.custom.BottomBarMenu
import com.daltanor.bianca.ui.custom.BottomBarMenuItem
import com.daltanor.bianca.ui.custom.BottomBarMenuItemType
import com.daltanor.bianca.ui.custom.BottomBarMenuListener
import com.daltanor.bianca.ui.custom.BottomBarMenuOptions
import com.daltanor.bianca.ui.custom.ImageView2
import com.daltanor.bianca.ui.custom.dismissSafely
import com.daltanor.bianca.ui.custom.setSquareImageFromGameData
import com.daltanor.bianca.ui.detail.GameDetailActivity1
import com.daltanor.bianca.ui.landing.adapter.LandingMainAdapter
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingTarget
import com.daltanor.bianca.ui.landing.behavior.LandingUIState
import com.daltanor.bianca.ui.landing.common.ButtonHint
import com.daltanor.bianca.ui.landing.managegames.M3ManageGamesActivity
import com.daltanor.bianca.ui.landing.model.BackgroundUi
import com.daltanor.bianca.ui.landing.model.LandingHeaderItem
import com.daltanor.bianca.ui.landing.model.LandingPage
import com.daltanor.bianca.ui.landing.model.LandingTree
import com.daltanor.bianca.ui.landing.model.NeuronAction
import com.daltanor.bianca.ui.landing.ui.LandingFloatingHeaderView
import com.daltanor.bianca.ui.landing.ui.LandingVerticalRecyclerView
import com.daltanor.bianca.ui.moregame.MoreGamesActivity
import com.daltanor.bianca.ui.neuron.NeuronViewHelper
import com.daltanor.bianca.ui.pcmoregame.PcMoreGamesActivity
import com.daltanor.bianca.ui.permission.DialogType
import com.daltanor.bianca.ui.permission.PermissionActivity
import com.daltanor.bianca.ui.permissions.LaunchGameHelper
import com.daltanor.bianca.util.createMultiChoiceAlertDialog
import com.daltanor.bianca.util.defaultJson

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

import kotlin.math.roundToInt
import androidx.fragment.app.Fragment
import com.daltanor.bianca.databinding.LayoutLandingButtonBarBinding
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.getLandingPageConfig
import com.daltanor.bianca.ui.landing.model.LandingRow

/**
 * Implements the controller, USB, vertical-list, launch, neuron, landing-fragment and bottom-menu
 * callback interfaces itself. That is why this instance is what gets registered with
 * controllerManager and handed to the recycler view as its listener. Each callback ends in a
 * LandingAction or a direct view change.
 */
@AndroidEntryPoint
class LandingMainFragment :
    Hilt_LandingMainFragment(),
    IControllerManager.ControllerStateCallback,
    UsbEventCallback,
    LandingVerticalRecyclerView.Listener,
    LaunchGameHelper,
    NeuronViewHelper,
    ILandingFragment,
    BottomBarMenuListener {

    /**
     * Passed to WallpaperBackgroundHelper when that helper is created on first use; nothing else
     * here reads it.
     */
    @IoDispatcher
    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    /**
     * Used as the coroutine context for the review request, so an exception thrown by
     * requestReview goes to this handler.
     */
    @UnexpectedExceptionHandler
    @Inject
    lateinit var onUnexpectedError: CoroutineExceptionHandler

    /**
     * Read for the attached controller in several places (bottom bar, button hints, background
     * colours, USB product lookup). It is also where this fragment registers and unregisters
     * itself as controller-state and USB callback.
     */
    @Inject
    lateinit var controllerManager: IControllerManager

    @Inject
    lateinit var androidDeviceManager: IAndroidDeviceManager

    @Inject
    lateinit var hapticsManager: IHapticsManager

    @Inject
    override lateinit var packageLaunchManager: IPackageLaunchManager

    @Inject
    override lateinit var razerIdManager: IRazerIdManager

    @Inject
    lateinit var xboxGameLauncher: IXboxGameLauncher

    @Inject
    lateinit var neuronMediaManager: INeuronMediaManager

    /**
     * This class only dismisses it, in onPause and onDestroyView.
     */
    override var signInConfirmDialog: androidx.appcompat.app.AppCompatDialog? = null

    @Inject
    lateinit var overlayHud: IOverlayHud

    /**
     * Dismissed in onPause; it is reassigned only after the previous dialog is dismissed.
     */
    private var errorAlertDialog: AlertDialog? = null
    /**
     * Holds the current PC app message dialog; ShowPcAppMessage dismisses it before creating the
     * next one, and onPause dismisses it too.
     */
    private var pcAppMessageAlertDialog: AlertDialog? = null
    /**
     * Launch-option dialog from handleWithMultiOptionsDialog. It is dismissed in onStop and
     * onDestroyView, and dismissed and cleared when the controller goes away.
     */
    private var multiChoiceAlertDialog: AlertDialog? = null
    /**
     * Virtual controller error dialog opened from onResume; its OK button dismisses it through
     * this reference.
     */
    private var errorMessageDialog: AlertDialog? = null
    /**
     * Pairs an open bottom-bar menu with the launch-option target it was built from. The item
     * index chosen in the menu is looked up in that target's selectableValues, and
     * onBottomBarMenuDismiss clears the pair.
     */
    private var bottomBarMenuAndOptions: Pair<BottomBarMenu?, LandingTarget.SelectLaunchOption?>? =
        null

    /**
     * Last tree passed to bind. It is read to find the focused child node and the page when
     * deciding where focus belongs.
     */
    internal var bindedTree: LandingTree? = null

    override val landingViewModel: LandingViewModel by viewModels()

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws a
     * NullPointerException outside that window, so every path that reads binding must run while
     * the view exists.
     */
    private var _binding: FragmentLandingMainBinding? = null
    internal val binding: FragmentLandingMainBinding
        get() = _binding!!

    /**
     * Null until setupRecyclerView sets the adapter, and null whenever the adapter is not a
     * LandingMainAdapter, so calls made through it are skipped rather than failing.
     */
    internal val landingMainAdapter: LandingMainAdapter? get() = binding.verticalRecyclerView.adapter as? LandingMainAdapter

    /**
     * Header helper wired to this fragment: its coroutines run on the fragment's lifecycleScope
     * and its actions go through sendAction.
     */
    private val landingFloatingHeaderHelper = object : LandingFloatingHeaderHelper() {
        override val landingFloatingHeaderScope: LifecycleCoroutineScope get() = lifecycleScope
        // Throws IllegalStateException if the header is used before setupRecyclerView has set the
        // adapter.
        override val mainAdapterHelper: LandingMainAdapterHelper get() = checkNotNull(landingMainAdapter)
        override fun sendAction(action: LandingAction) = this@LandingMainFragment.sendAction(action)
        // Resolved on first access from the fragment held in the landingHeader container, then
        // cached by lazy.
        override val landingFloatingHeaderView: LandingFloatingHeaderView by lazy {
            binding.landingHeader.getFragment<Fragment>() as LandingFloatingHeaderView
        }
    }

    /**
     * Pending pause-video countdown; replaced by startCountdownToPauseVideo and cancelled in
     * onPause and onDestroyView.
     */
    private var countDownJob: Job? = null

    /**
     * Collector of the bound page's focus events; replaced on each page bind.
     */
    private var rowChangeJob: Job? = null
    /**
     * Collector of the bound tree's focus events; replaced on each tree bind.
     */
    private var sectionChangeJob: Job? = null
    /**
     * 2 * 60 * 1000 = 120,000 ms, the length given to countdownTimer.
     */
    private val totalTimeMs = 2 * 60 * 1000L // 2 mins
    /**
     * Collector of throttled background states. It is started in onResume and cancelled both there
     * and in onPause, so at most one runs.
     */
    private var updateBackgroundColorJob: Job? = null

    /**
     * Set up in onViewCreated with the touch detector; onInput calls resetIdle so controller input
     * counts as activity too.
     */
    private val idleHelper: ViewIdleHelper by lazy { ViewIdleHelper() }

    /**
     * Backing fields for the two background helpers. onDestroyView nulls both, so the next view
     * gets helpers built on its own binding views.
     */
    private var _wallpaperBackgroundHelper: WallpaperBackgroundHelper? = null
    private var _dynamicColorBackgroundHelper: DynamicColorBackgroundHelper? = null

    /**
     * Made on first use for each view, so that binding.staticBackground is read only after the
     * view exists; onDestroyView drops it. It is first touched by init() in onViewCreated.
     */
    private val wallpaperBackgroundHelper get() = _wallpaperBackgroundHelper ?:
        WallpaperBackgroundHelper(
            BiancaApplication.appContext,
            ioDispatcher,
            binding.staticBackground,
            neuronMediaManager
        ).also { _wallpaperBackgroundHelper = it }
    /**
     * Same create-on-first-use pattern as wallpaperBackgroundHelper, built on the
     * colorBlursBackground view and the fragment's lifecycleScope.
     */
    private val dynamicColorBackgroundHelper get() = _dynamicColorBackgroundHelper ?:
        object : DynamicColorBackgroundHelper(
            lifecycleScope,
            binding.colorBlursBackground,
            resources
        ) {
            // Reports the host as ready only while the fragment is attached to its activity.
            override fun isHostReady(): Boolean = isAdded
        }.also { _dynamicColorBackgroundHelper = it }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started. Results from the manage-games and game-detail screens come
     * back to onAppInstallActivityCallback.
     */
    private val appInstallResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onAppInstallActivityCallback
    )

    /**
     * Same registration rule; results go to onLaunchGameCallback.
     */
    override val multiPermissionRequestLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onLaunchGameCallback
    )

    /**
     * Built anew on each read from the current binding, in Y, X, A order. Used to dim and restore
     * the non-Y buttons around the launch-option menu.
     */
    private val bottomBarAllButtons: List<View> get() =
        listOf(binding.bottomBar.btnY, binding.bottomBar.btnX, binding.bottomBar.btnA)

    /**
     * Menu id compared in the bottom-bar callbacks; a menu with any other id only produces a debug
     * toast.
     */
    private val bottomBarMenuSelectLaunchOptionId = "SelectLaunchOption"

    /**
     * Binds a tree: remembers it, binds its page and header, then watches the tree's focus events
     * so that leaving the page clears the adapter's haptics state.
     */
    private fun LandingTree.bind() {
        bindedTree = this
        page.bind()
        with(landingFloatingHeaderHelper) { header.bind() }
        // Cancels the collector of the previously bound tree. Without this, a rebind would leave
        // the old tree still clearing haptics.
        sectionChangeJob?.cancel()
        sectionChangeJob = lifecycleScope.launch {
            this@bind.focusEvent.collect { event ->
                val content = event.peepContent()
                // Only an Unfocused event whose node is a LandingPage clears haptics; focus moving
                // between other nodes leaves it alone.
                if (content is FocusState.Unfocused && content.node is LandingPage) {
                    landingMainAdapter?.clearHapticsState()
                }
            }
        }
    }

    /**
     * Points the vertical list at this page and gives the page to the adapter. It then restarts
     * the row-focus collector and finally tells the view model the bind happened.
     */
    private fun LandingPage.bind() {
        binding.verticalRecyclerView.hostNode = this
        // Skipped when no LandingMainAdapter is set.
        landingMainAdapter?.setData(this, neuronMediaManager)
        // Same for rows: only the currently bound page may move row focus.
        rowChangeJob?.cancel()
        rowChangeJob = lifecycleScope.launch {
            this@bind.focusEvent.collect { event ->
                val row = (event.peepContent() as? FocusState.Focused)?.node as? LandingRow ?: return@collect
                landingMainAdapter?.onFocusRowChanged(binding.verticalRecyclerView, row)
            }
        }
        // Sent last, after the adapter already holds the page data.
        sendAction(LandingAction.OnBind)
    }

    /**
     * Per-item updates bypass the tree and go straight to the adapter.
     */
    private fun LandingUIState.LandingItemState.handle() {
        landingMainAdapter?.updateLandingItemState(this)
    }

    /**
     * Dispatches one view-model state to its handler; states not listed here are ignored.
     */
    private fun LandingState.handle() {
        // The three switch states all write the Y button's switcher, so whichever arrives last
        // decides whether it shows as checked.
        when (val state = this) {
            is LandingState.BackgroundChanged -> handleEvent(state.backgroundUi)
            is LandingState.AutoControllerInputModeButtonState ->
                binding.bottomBar.btnY.switcher.isChecked = state.withAutoControllerInputMode

            is LandingState.OverlayButtonState ->
                binding.bottomBar.btnY.switcher.isChecked = state.withOverlay

            is LandingState.HapticButtonState ->
                binding.bottomBar.btnY.switcher.isChecked = state.withHaptic

            is LandingState.NavigateTo -> state.handle()
            is LandingState.UpdateUi -> state.tree.bind()
            is LandingState.OnClickEffectState -> state.handle()
            is LandingState.ButtonHints -> state.handle()
            is LandingState.ShowError -> state.handle()
            is LandingState.ShowMessage -> toast(state.message)
            is LandingState.ShowPcAppMessage -> state.handle()
            else -> {}
        }
    }

    /**
     * Turns a navigation target into an activity start, dialog, browser open or coroutine call;
     * targets not listed do nothing.
     */
    private fun LandingState.NavigateTo.handle() {
        when (val target = target) {
            // Started with appInstallResultLauncher, like the game detail screen, so an install
            // begun there is reported to onAppInstallActivityCallback.
            LandingTarget.ManageLocalGame ->
                M3ManageGamesActivity.startForResult(requireActivity(), appInstallResultLauncher)

            is LandingTarget.Detail -> {
                // Web detail targets open the detail URL in a browser, so no activity result comes
                // back.
                if (target.isUseWebView) {
                    activity?.openBrowser(target.detail.url)
                } else {
                    GameDetailActivity1.startForResult(
                        requireActivity(),
                        appInstallResultLauncher,
                        target.detail
                    )
                }
            }

            is LandingTarget.NeuronSetup -> when (target.setupAction) {
                // The neuron setup branches run only while the fragment has an activity. The
                // sign-in and installer paths carry the pending launch and the result launcher
                // along.
                NeuronAction.AskUserToSignIn -> activity?.let {
                    showSignInConfirmationDialog(it, target.pendingLaunch, appInstallResultLauncher)
                }

                NeuronAction.InstallNeuron -> activity?.let {
                    showNeuronInstaller(it, target.pendingLaunch, appInstallResultLauncher)
                }

                NeuronAction.ComputersSetting -> activity?.let { showComputersSetting(it) }
                NeuronAction.RazerIdSetting -> activity?.let { showRazerIdSettings(it) }
                else -> {}
            }

            is LandingTarget.PcGame -> lifecycleScope.launch {
                // Runs inside a lifecycleScope coroutine with the stream options and the
                // controllerManager's razerController.
                startNeuronStream(
                    requireActivity(),
                    target.neuronStreamOptions,
                    controllerManager.razerController
                )
            }

            is LandingTarget.PcMoreGames -> PcMoreGamesActivity.startPcMoreGame(
                requireActivity(),
                target.computerUuid,
                target.computerName
            )

            is LandingTarget.Game -> launchGame(target.pkg, target.launchOption)
            is LandingTarget.SelectLaunchOption -> target.handle()
            is LandingTarget.GooglePlay -> requireActivity().goToStore(target.pkg)
            is LandingTarget.MoreGames ->
                MoreGamesActivity.startFromPlaylist(requireActivity(), target.playlistId)

            is LandingTarget.GenreGames ->
                MoreGamesActivity.startFromGenre(requireActivity(), target.genreId)

            is LandingTarget.ViewArticle -> ArticleActivity.start(requireActivity(), target.article)
            is LandingTarget.XboxWeb -> xboxGameLauncher.launchXboxGame(
                requireActivity(),
                target.url,
                "https://assets.example/vibration-tutorial.html"
            )

            is LandingTarget.SelfForeground ->
                (activity as? BaseControllerTargetActivity)?.selfForeground()

            is LandingTarget.RequestReview -> {
                Timber.v("requestReview: BaseActivity.requestReview")
                // Nothing happens if the activity is not a BaseActivity.
                lifecycleScope.launch(onUnexpectedError) {
                    (activity as? BaseActivity)?.requestReview()
                }
            }

            is LandingTarget.StorageFull -> showStorageFull()
            is LandingTarget.ShowLoading -> target.handle()
            is LandingTarget.HideLoading -> target.handle()
            is LandingTarget.PerformClick -> {
                // Only header items handle a programmatic click; any other item shows a debug
                // toast.
                val item = target.item
                if (item is LandingHeaderItem) {
                    with(landingFloatingHeaderHelper) { item.handleClick() }
                } else {
                    debugToast("Click not implemented for $item")
                }
            }

            is LandingTarget.ViewUri -> target.uri.openInBrowser(requireContext())
            else -> {}
        }
    }

    /**
     * Chooses the loading texts by tag. The tag "onPcGameClicked" shows the connecting title with
     * the pairing hint; any other tag shows the please-wait title with no subtitle. Nothing shows
     * if the activity is not a LoadingLayoutContainerHelper.
     */
    private fun LandingTarget.ShowLoading.handle() {
        val (title, subtitle) = if (tag == "onPcGameClicked") {
            getString(R.string.connecting) to getString(R.string.pairing_hint1)
        } else {
            getString(R.string.please_wait) to null
        }
        (activity as? LoadingLayoutContainerHelper)?.showLoading(tag, title, subtitle)
    }

    /**
     * Hides the loading layout for this tag. If the activity also manages the texts, it then
     * resets them to their defaults, undoing what ShowLoading set.
     */
    private fun LandingTarget.HideLoading.handle() {
        (activity as? LoadingLayoutHelper)?.let { helper ->
            helper.hideLoading(tag)
            (helper as? LoadingLayoutContainerHelper)?.setDefaultLoadingText()
        }
    }

    /**
     * Any Throwable from building or showing the dialog is logged and swallowed, so a failed
     * dialog does not end the state collector that called it.
     */
    private fun LandingTarget.SelectLaunchOption.handle() {
        try {
            handleWithMultiOptionsDialog(this)
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    /**
     * Starts the adapter's press effect for one item; skipped when no adapter is set.
     */
    fun LandingState.OnClickEffectState.handle() {
        val adapter = landingMainAdapter ?: return
        adapter.startPressEffect(requireContext(), rowId, landingItemId, durationMs)
    }

    /**
     * Errors are shown as a toast with the exception message.
     */
    private fun LandingState.ShowError.handle() {
        showToast(this)
    }

    /**
     * Shows a cancelable dialog for a PC app message; returns without showing anything when the
     * message has no localized text.
     */
    private fun LandingState.ShowPcAppMessage.handle() {
        val message = pcAppMessage.message.toLocalizedString() ?: return
        // Dismisses any previous message dialog first, so only the newest one is tracked.
        pcAppMessageAlertDialog.dismissSafely()
        pcAppMessageAlertDialog = BaseAlertDialog.newInstance(
            requireContext(),
            title = "",
            message = message.toHtmlSpanned(),
            positiveButtonLabel = getString(R.string.ok),
            isShowNeverShowCheckBox = true,
            isCancelable = true,
            onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                // Reports every change of the never-show checkbox to the view model together with
                // the message.
                override fun onNeverShowChecked(isChecked: Boolean) {
                    landingViewModel.sendAction(
                        LandingAction.PcAppMessageNeverShowAgainChecked(
                            this@handle.pcAppMessage,
                            isChecked
                        )
                    )
                }

                // The OK button reports the dismissal for this pcApp and then closes the dialog.
                override fun onPositiveClick() {
                    landingViewModel.sendAction(LandingAction.PcAppMessageDismissed(this@handle.pcApp))
                    pcAppMessageAlertDialog?.dismiss()
                }
            }).apply { show() }
    }

    /**
     * Each hint update restarts the pause-video countdown. The bottom bar is shown only when a
     * controller other than NoDevice is attached or the input manager reports a generic
     * controller.
     */
    private fun LandingState.ButtonHints.handle() {
        startCountdownToPauseVideo()
        val attachedController = controllerManager.attachedController
        val hasGenericController = requireContext().getInputManger().hasGenericController()
        // The setup block fills the buttons from the attached controller and these hints.
        binding.bottomBar.root.visibleIfAndSetup(
            attachedController !is ControllerDevice.NoDevice || hasGenericController
        ) {
            binding.bottomBar.bindButtonHints(attachedController, this@handle)
        }
    }

    /** Sets the bar's buttons from [hints]; only Razer controllers show the Y hint. */
    private fun LayoutLandingButtonBarBinding.bindButtonHints(
        controller: ControllerDevice,
        hints: LandingState.ButtonHints,
    ) {
        // A labelId of 0 or less hides the button; the Y button also needs a
        // ControllerDevice.RazerDevice controller.
        btnY.visibleIfAndSetup(controller is ControllerDevice.RazerDevice && hints.buttonY.labelId > 0) {
            it.switcherButton.text = getString(hints.buttonY.labelId)
            // A null checked hides the switcher, and only true checks it. Example: checked = false
            // shows an unchecked switcher, while checked = null hides it.
            it.switcher.visibleIf(hints.buttonY.checked != null)
            it.switcher.isChecked = hints.buttonY.checked == true
        }
        btnA.visibleIfAndSetup(hints.buttonA.labelId > 0) { it.text = getString(hints.buttonA.labelId) }
        btnX.visibleIfAndSetup(hints.buttonX.labelId > 0) { it.text = getString(hints.buttonX.labelId) }
    }

    /**
     * Runs the task only when the activity does not report a visible loading layout; while
     * loading, input is dropped with a debug toast. An activity that is not a LoadingLayoutHelper
     * never blocks input.
     */
    private fun doIfNotLoading(task: () -> Unit) {
        if ((activity as? LoadingLayoutHelper)?.isLoadingVisible() == true) {
            debugToast("Input disabled while loading")
        } else
            task()
    }

    /**
     * Copies background colours onto the attached controller's colours via setChromaColor; only
     * ColorChange states do anything.
     */
    internal fun handleBackgroundColors(state: LandingBackground.BackgroundState) {
        if (state is LandingBackground.ColorChange) {
            // For Chroma only
            lifecycleScope.launch(globalUnexpectedExceptionHandler) {
                val device = controllerManager.attachedController
                // Stops when the controller is not ChromaSupported or its in-use effect is OFF,
                // leaving an OFF effect untouched.
                if (device !is ChromaSupported) return@launch
                if ((device.getInUsedChromaEffect() as UsbDeviceEvent.GetChromaEffect).effect == ChromaCommandProvider.Effect.OFF)
                    return@launch

                // Takes the first colour pair whose key is a left key, in either port or land
                // form; if either side is missing, nothing is sent.
                val left =
                    state.colors.firstOrNull { (first) -> first == "portLeft" || first == "landLeft" }
                        ?.second ?: return@launch
                // Same lookup for the right side. Example: pairs (portLeft, A) and (portRight, B)
                // give left A and right B, so the device receives [B, B, A, A].
                val right =
                    state.colors.firstOrNull { (first) -> first == "portRight" || first == "landRight" }
                        ?.second ?: return@launch

                // Array order is right, right, left, left.
                device.setChromaColor(intArrayOf(right, right, left, left))
            }
        }
    }


    /**
     * Switches among the three background layers for the given BackgroundUi; a null or other event
     * changes nothing.
     */
    private fun handleEvent(event: BackgroundUi?) {
        Timber.v("BackgroundUi.handleEvent: $event")
        if (event is BackgroundUi.Dynamic) {
            // show dynamic color background
            val isColorBlursBgAlreadyVisible =
                binding.colorBlursBackground.visibility == View.VISIBLE
            // The blur view's visibility is read before and after this call. updateColorBlurs runs
            // only when the two readings differ, so a repeated Dynamic event while the blur view
            // is already shown only logs.
            binding.colorBlursBackground.visible()
            binding.dropShadowOverlay.visible()
            binding.staticBackground.gone()

            // The wallpaper helper is cleaned up whenever another background takes over, and the
            // colour helper likewise in the branches below.
            wallpaperBackgroundHelper.cleanUp()
            val isColorBlursBgShouldVisible =
                binding.colorBlursBackground.visibility == View.VISIBLE

            if (isColorBlursBgAlreadyVisible != isColorBlursBgShouldVisible) {
                dynamicColorBackgroundHelper.updateColorBlurs()
            } else {
                Timber.v("Dynamic background is already visible")
            }
        } else if (event is BackgroundUi.SolidColor) {
            // show set static color
            binding.staticBackground.visible()
            binding.colorBlursBackground.gone()
            binding.dropShadowOverlay.gone()
            wallpaperBackgroundHelper.cleanUp()
            dynamicColorBackgroundHelper.cleanUp()
            binding.staticBackground.setBackgroundColor(event.color)
        } else if (event is BackgroundUi.Wallpaper) {
            binding.dropShadowOverlay.gone()
            binding.colorBlursBackground.gone()
            dynamicColorBackgroundHelper.cleanUp()
            binding.staticBackground.visible()
            // Wallpaper reuses the static view; the helper handles the event for it.
            wallpaperBackgroundHelper.handleEvent(event)
        }
    }

    /**
     * Builds the launch-option dialog for a game: a custom title with the game image and name, one
     * checkbox per option that has a checked value, and an optional Play button.
     */
    private fun handleWithMultiOptionsDialog(state: LandingTarget.SelectLaunchOption) {
        val packageName = state.packageName
        activity?.let { activity_ ->
            val playAction = state.playAction
            // Options whose checked is null are dropped. Example: hints with checked true, null
            // and false give a two-item dialog with the first item pre-selected.
            val selectableOptions: Map<ButtonHint, Boolean?> =
                state.selectableValues.filter { it.checked != null }
                    .associateWith { it.checked }

            val alertDialog = layoutInflater.inflate(R.layout.custom_dialog_title, null).also { v ->
                v.findViewById<ImageView2>(R.id.iv_game_image).apply {
                    setSquareImageFromGameData(state.game)
                }

                v.findViewById<TextView>(R.id.tv_dialog_title).apply {
                    text = state.game.name
                }
            }

            // Each checkbox toggle is sent to the view model at once as OnSelectLaunchOption; no
            // handler is passed for the Done button.
            multiChoiceAlertDialog =
                activity_.createMultiChoiceAlertDialog(
                    title = getString(R.string.key_option),
                    customTitleView = alertDialog,
                    selectableValues = selectableOptions.keys.toList(),
                    isSelected = { hint -> selectableOptions[hint] == true },
                    transform = { hint -> getString(hint.labelId) },
                    onSelected = { hint, checked ->
                        sendAction(
                            LandingAction.OnSelectLaunchOption(
                                packageName,
                                hint,
                                checked
                            )
                        )
                    },
                    positiveButtonText = playAction?.let { getString(R.string.play) },
                    positiveButtonClicked = { dialog, _ ->
                        if (playAction != null) {
                            // With a play action the positive button forwards it. Without one, the
                            // positive button text is null and a click just dismisses.
                            landingViewModel.sendAction(playAction)
                        } else {
                            dialog.dismiss()
                        }
                    },
                    negativeButtonText = getString(R.string.done)
                )
                    .apply { show() }
        }
    }

    private fun handleWithPopupMenu(state: LandingTarget.SelectLaunchOption) {
        val landingActivity = activity as? LandingActivity ?: return
        val opts = state.selectableValues.mapIndexed { idx, hint ->
            BottomBarMenuItem(
                id = idx.toString(),
                displayText = getString(hint.labelId),
                isChecked = hint.checked ?: false
            )
        }

        bottomBarMenuAndOptions?.first?.dismissSafely()

        val opt = BottomBarMenuOptions(
            menuId = bottomBarMenuSelectLaunchOptionId,
            anchorViewIdsChain = intArrayOf(R.id.bottomBar, R.id.btn_Y),
            backgroundDimColor = getColorExt(R.color.transparent),
            type = BottomBarMenuItemType.MultiSelect,
            widthPx = dimenResToPx(R.dimen._240dp).roundToInt(),
            menuItems = opts.toList()
        )

        bottomBarAllButtons.filter { view -> view.visibility == View.VISIBLE && view.id != R.id.btn_Y }
            .forEach { view -> view.alpha = 0.33f }

        val newMenu = BottomBarMenu.create(opt)
        landingActivity.showDialogFragment(newMenu, BottomBarMenu.tag)
        bottomBarMenuAndOptions = Pair(newMenu, state)
    }

    /**
     * True when the bound tree's focused child is the node the vertical list hosts; this gates key
     * events and scroll handling.
     */
    internal fun hasVerticalRecyclerViewFocus(): Boolean {
        return bindedTree?.focusedChildNode == binding.verticalRecyclerView.hostNode
    }

    /**
     * True only when the overlay HUD recorded a missing draw-overlay permission and the context
     * holds that permission now.
     */
    private fun isVirtualControllerResumeError(): Boolean {
        return overlayHud.resumeErrorMessage == ResumeStatus.NO_DRAW_OVERLAY_PERMISSION && requireContext().hasDrawOverlayPermission()
    }

    /**
     * States are collected on the view lifecycle's scope, so collection stops when the view is
     * destroyed and starts again with the next onViewCreated.
     */
    private fun observeThis(viewModel: LandingViewModel) {
        // Both collectors run on the view's lifecycleScope. States are handled on that scope's
        // dispatcher and stop when the scope ends.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.stateFlow.collect { it.handle() } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.itemStateFlow.collect { it.handle() } }
    }

    /**
     * Handles results from the manage-games and game-detail screens. It acts only on RESULT_OK
     * with EXTRA_DID_START_INSTALL true and a package name. In that case it reports the install
     * and, if a pending PC app was returned, clicks that PC game again.
     */
    private fun onAppInstallActivityCallback(activityResult: ActivityResult?) {
        activityResult ?: return
        Timber.w("onAppInstallActivityCallback: ")

        val isResultOk = activityResult.resultCode == Activity.RESULT_OK
        // A missing data intent becomes an empty one, so every extra reads as false or null and
        // nothing is sent.
        val data = activityResult.data ?: Intent()
        val isDidStartInstall =
            data.getBooleanExtra("EXTRA_DID_START_INSTALL", false)
        val appInstallPackageName =
            data.getStringExtra("EXTRA_APP_INSTALL_PACKAGE")
        val pendingPcAppLaunch =
            data.getStringExtra(EXTRA_PENDING_PC_APP_LAUNCH)
        // The pending PC app arrives as text under EXTRA_PENDING_PC_APP_LAUNCH and is parsed into
        // a PcApp by defaultJson.
        val pendingPcApp =
            pendingPcAppLaunch?.let { defaultJson.fromJson(it, PcApp::class.java) }

        Timber.w("onAppInstallActivityCallback: isResultOk=$isResultOk didStartInstall=$isDidStartInstall appInstallPackageName=$appInstallPackageName")

        if (isResultOk && isDidStartInstall && appInstallPackageName != null) {
            landingViewModel.sendAction(LandingAction.OnPackageDidStartInstall(appInstallPackageName))

            // Example: RESULT_OK, a started install of package p and a pending app send
            // OnPackageDidStartInstall(p), then ClickPcGame(null, app, false). A pending app
            // without a started install sends nothing.
            if (pendingPcApp != null) {
                landingViewModel.sendAction(
                    LandingAction.ClickPcGame(null, pendingPcApp, false)
                )
            }
        }
    }

    /**
     * Registers for USB events of the attached Razer controller and connects to it.
     */
    private fun registerUsbEventCallback() {
        // Does nothing when no razerController product is known. Otherwise it registers this
        // fragment for the listed event types using the product's pid and vid.
        val product = controllerManager.razerController?.product ?: return
        controllerManager.registerUsbEventCallbacksAndConnect(
            false,
            product.pid,
            product.vid,
            this,
            UsbDeviceEvent.ConnectState.Factory,
            UsbDeviceEvent.Fail.Factory,
            UsbDeviceEvent.Attached.Factory,
            UsbDeviceEvent.Detached.Factory,
            UsbDeviceEvent.GetChromaEffect.Factory,
            UsbDeviceEvent.GetChromaBrightness.Factory
        )
    }

    /**
     * Called from onPause when the screen is on and the background option is DYNAMIC_COLOR. It
     * activates the controller's in-use effect again, the same effect that handleBackgroundColors
     * checks before sending colours.
     */
    private fun restoreChromaModeIfNeed() {
        if (androidDeviceManager.isScreenOn() && SettingPref.backgroundOption == BackgroundOption.DYNAMIC_COLOR) {
            lifecycleScope.launch(globalUnexpectedExceptionHandler) {
                val device =
                    controllerManager.attachedController
                if (device is ChromaSupported) {
                    device.activateInUsedChromaEffect()
                }
            }
        }
    }

    /**
     * Shows the bar when a controller other than NoDevice is attached, and routes taps on A, X and
     * Y to the same ControllerInputAction used for physical buttons.
     */
    private fun setupBottomBar() {
        binding.bottomBar.root.visibleIf(
            !(controllerManager.attachedController is ControllerDevice.NoDevice)
        )

        binding.bottomBar.btnA.setOnClickListener {
            sendAction(LandingAction.ControllerInputAction(ControllerInput.A))
        }
        binding.bottomBar.btnX.setOnClickListener {
            sendAction(LandingAction.ControllerInputAction(ControllerInput.X))
        }
        binding.bottomBar.btnY.apply {
            switcherButton.setOnClickListener {
                sendAction(LandingAction.ControllerInputAction(ControllerInput.Y))
            }
            // Tapping the switch itself counts as a tap on the Y label, so both send one Y input.
            switcher.setOnClickListener { switcherButton.performClick() }
        }
    }

    /**
     * Prepares the vertical list: lifecycle, recycled view pool, adapter, scroll listener and row
     * spacing.
     */
    private fun setupRecyclerView() {
        val recyclerView = binding.verticalRecyclerView

        recyclerView.registerLifecycleOwner(lifecycle)

        // maximum recycled views per view type
        val sharedViewPool = RecyclerView.RecycledViewPool().apply {
            // Caps pooled views per view type: type 5 keeps 10, type 1 keeps 30 and type 3 keeps
            // 3; other types keep the pool's default.
            setMaxRecycledViews(5, 10)
            setMaxRecycledViews(1, 30)
            setMaxRecycledViews(3, 3)
        }

        recyclerView.setRecycledViewPool(sharedViewPool)

        // Inside onViewCreated the fragment's view is already set, so the recycler view is only a
        // fallback; the adapter gets that view's root view.
        val landingMainAdapterRootView = view ?: recyclerView
        recyclerView.adapter = LandingMainFragmentAdapter(
            this,
            landingMainAdapterRootView.rootView,
            hapticsManager,
            { action: LandingAction -> sendAction(action) }
        )

        // Scroll callbacks such as onScrolled and onScrollStateIdle come back to this fragment.
        recyclerView.listener = this

        // Starts with the default row spacing, so the list can be laid out before remote config
        // answers.
        val marginItemDecoration =
            LandingMarginItemDecoration(LandingPageConfig.default.rowSpace)
        recyclerView.addItemDecoration(marginItemDecoration)

        // Row spacing follows remote config once it is ready: the decoration is swapped for one
        // with the configured spacing.
        lifecycleScope.launch {
            // If config is null the default decoration stays. Otherwise it is removed and
            // replaced, so only one margin decoration is attached at a time.
            val config = RemoteConfig.getInstance().getLandingPageConfig() ?: return@launch
            recyclerView.removeItemDecoration(marginItemDecoration)
            recyclerView.addItemDecoration(LandingMarginItemDecoration(config.rowSpace))
        }
    }

    private fun showDialog(state: LandingState.ShowError) {
        val dialogTitle =
            when (state.exception) {
                is NeuronException, is NeuronIOException -> getString(R.string.stream_error)
                else -> getString(R.string.error_try_again)
            }

        errorAlertDialog.dismissSafely()
        errorAlertDialog = BaseAlertDialog.newInstance(
            requireContext(),
            dialogTitle,
            state.exception.message ?: "",
            isCancelable = true,
            onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                override fun onPositiveClick() {
                    errorAlertDialog?.dismiss()
                }
            }).apply { show() }
    }

    /**
     * Shown from onResume when isVirtualControllerResumeError holds; no negative button is given.
     */
    private fun showErrorMessageForVirtualController() {
        errorMessageDialog = BaseAlertDialog.newInstance(
            requireContext(),
            title = getString(R.string.open_vc_failed_title),
            message = getString(R.string.open_vc_failed_desc),
            isCancelable = true,
            negativeButtonLabel = null,
            onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                override fun onPositiveClick() {
                    errorMessageDialog?.dismiss()
                }
            }).apply { show() }
    }

    /**
     * Opens the permission screen in its storage-full mode; nothing starts if the fragment has no
     * activity.
     */
    private fun showStorageFull() {
        Intent(context, PermissionActivity::class.java).apply {
            putExtra("EXTRA_DIALOG_TYPE", DialogType.STORAGE_FULL)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity?.startActivity(this)
        }
    }

    /**
     * The exception's message is passed to toast as it is, even when null.
     */
    private fun showToast(state: LandingState.ShowError) = toast(state.exception.message)

    /**
     * Cancels any running countdown first, so at most one 120,000 ms countdown to pausing the
     * adapter's video is pending.
     */
    private fun startCountdownToPauseVideo() {
        countDownJob?.cancel()
        countDownJob = countdownTimer(totalTimeMs) { landingMainAdapter?.pauseVideo() }
    }

    companion object {
        /**
         * Extra key for the JSON of a PC app to launch after an install, read in
         * onAppInstallActivityCallback.
         */
        const val EXTRA_PENDING_PC_APP_LAUNCH = "EXTRA_PENDING_PC_APP_LAUNCH"
    }

    /**
     * Connection-state changes and detach events reload the UI. The failure, attach and effect
     * events that registerUsbEventCallback also asks for are ignored here.
     */
    override fun callback(event: UsbDeviceEvent) {
        Timber.v("landingMainFragment: callback: event = $event")
        when (event) {
            is UsbDeviceEvent.ConnectState,
            is UsbDeviceEvent.Detached -> {
                sendAction(LandingAction.ReloadUI)
            }

            else -> {}
        }
    }

    /**
     * Cancelling a menu needs no work here; cleanup is done in onBottomBarMenuDismiss.
     */
    override fun onBottomBarMenuCancel(menuId: String) {}

    /**
     * For the launch-option menu, restores full opacity on the visible non-Y buttons and forgets
     * the menu.
     */
    override fun onBottomBarMenuDismiss(menuId: String) {
        if (menuId == bottomBarMenuSelectLaunchOptionId) {
            val menus =
                bottomBarAllButtons.filter { v -> v.visibility == View.VISIBLE && v.id != R.id.btn_Y }
            menus.forEach { m -> m.alpha = 1f }
            bottomBarMenuAndOptions = null
        } else debugToast("$menuId not handled by onBottomBarMenuDismiss")
    }

    /**
     * Maps a launch-option menu item back to its hint through the item id, which is the option's
     * index as a string. Example: id "2" selects selectableValues[2]. An id that is not a number,
     * is negative or is out of range only shows a debug toast. A null checked counts as false.
     */
    override fun onBottomBarMenuItemCheckedOrClicked(
        menuId: String,
        item: BottomBarMenuItem,
        checked: Boolean?
    ) {
        if (menuId == bottomBarMenuSelectLaunchOptionId) {
            val opts = bottomBarMenuAndOptions?.second ?: return debugToast("Options not assigned")
            val option = item.id.toIntOrNull()?.takeIf { it > -1 }?.let {
                opts.selectableValues.getOrNull(it)
            } ?: return debugToast("Bottom menu index ${item.id} not found")

            landingViewModel.sendAction(
                LandingAction.OnSelectLaunchOption(
                    opts.packageName,
                    option,
                    checked ?: false
                )
            )
        } else debugToast("$menuId not handled by onBottomBarMenuItemCheckedOrClicked")
    }

    /**
     * Activity used by the launch helper; null once the fragment is detached.
     */
    override val launchGameActivity get() = activity

    override val landingActivity get() = activity as? LandingActivity

    /**
     * Only the loss of every controller is handled: the bar hides, and the launch-option dialog is
     * dismissed and dropped.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        if (controllerDevice is ControllerDevice.NoDevice) {
            binding.bottomBar.root.visibleIf(false)

            multiChoiceAlertDialog.dismissSafely(true)
            multiChoiceAlertDialog = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Kept in _binding until onDestroyView.
        _binding = FragmentLandingMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Unregisters both callbacks at the end of the fragment's life; the USB registration made in
     * onResume is removed only here.
     */
    override fun onDestroy() {
        super.onDestroy()

        controllerManager.unregisterControllerStateCallback(this)
        controllerManager.unregisterUsbEventCallback(this)
    }

    /**
     * Tears down view-bound state: dialogs, menu, animations, countdown, the two helpers and
     * finally the binding. The binding goes last because landingMainAdapter above still reads
     * through it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        controllerManager.unregisterControllerStateCallback(this)
        multiChoiceAlertDialog?.dismissSafely()
        bottomBarMenuAndOptions?.first?.dismissSafely()
        landingMainAdapter?.clearLandingAnimations()
        countDownJob?.cancel()
        signInConfirmDialog.dismissSafely()
        _wallpaperBackgroundHelper = null
        _dynamicColorBackgroundHelper = null
        _binding = null
    }

    /**
     * Controller input is blocked while loading. Otherwise it resets the idle timer and forwards
     * the input, and B also closes the header menu.
     */
    override fun onInput(input: ControllerInput) {
        doIfNotLoading {
            idleHelper.resetIdle()
            sendAction(LandingAction.ControllerInputAction(input))
            if (input == ControllerInput.B)
                landingFloatingHeaderHelper.dismissMenu()
        }
    }

    /**
     * The base handling always runs first. Key events then reach the adapter only when not loading
     * and when the vertical list holds focus.
     */
    override fun onKeyEvent(event: ControllerKeyEvent) {
        super.onKeyEvent(event)
        doIfNotLoading {
            if (hasVerticalRecyclerViewFocus()) landingMainAdapter?.onKeyEvent(event)
        }
    }

    /**
     * Tells the view model, stops the countdown and the background colour collector, closes
     * dialogs and restores the controller's in-use effect.
     */
    override fun onPause() {
        super.onPause()

        sendAction(LandingAction.OnPause)

        countDownJob?.cancel()
        updateBackgroundColorJob?.cancel()

        signInConfirmDialog.dismissSafely()

        errorAlertDialog.dismissSafely()
        pcAppMessageAlertDialog.dismissSafely()
        restoreChromaModeIfNeed()
    }

    /**
     * Registers USB callbacks before reporting OnResume, stops the overlay for this package and
     * starts OverlayService. It then restarts the background colour collector and finally checks
     * for a virtual controller error.
     */
    override fun onResume() {
        super.onResume()

        registerUsbEventCallback()

        sendAction(LandingAction.OnResume)
        sendAction(LandingAction.StopOverlay("com.daltanor.bianca"))

        OverlayService.start(requireContext())

        updateBackgroundColorJob?.cancel()
        updateBackgroundColorJob =
            lifecycleScope.launch {
                // Background states pass through throttle with 250 ms before reaching
                // handleBackgroundColors.
                dynamicColorBackgroundHelper.backgroundState.throttle(250)
                    .collect { state -> handleBackgroundColors(state) }
            }
        if (isVirtualControllerResumeError()) showErrorMessageForVirtualController()
    }

    /**
     * When vertical scrolling settles, passes the page's focused row to the adapter; skipped if
     * there is no page or no focused row.
     */
    override fun onScrollStateIdle() {
        super.onScrollStateIdle()

        val landingPage = landingMainAdapter?.landingPage ?: return
        val focusedRow = landingPage.getFocusedRow() ?: return
        landingMainAdapter?.onVerticallyScrollStateIdle(binding.verticalRecyclerView, focusedRow)
    }

    /**
     * While the list holds focus, scrolls go to the adapter. Otherwise a downward scroll (dy > 0)
     * moves focus into the landing page, provided the bound tree's page is the one the list hosts.
     * Other scrolls with focus elsewhere do nothing.
     */
    override fun onScrolled(dx: Int, dy: Int) {
        if (hasVerticalRecyclerViewFocus()) {
            landingMainAdapter?.onVerticallyScrolled(
                binding.verticalRecyclerView,
                dx,
                dy
            )
        } else {
            if (dy > 0) {
                // when the list focus is not in the vertical recycler view,
                // then when we scrolled down, move the focus to the vertical recycler view
                bindedTree?.apply {
                    if (page == binding.verticalRecyclerView.hostNode) {
                        focusLandingPage()
                    }
                }
            }
        }
    }

    /**
     * Closes the launch-option dialog and menu once the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        multiChoiceAlertDialog.dismissSafely()
        bottomBarMenuAndOptions?.first?.dismissSafely()
    }

    /**
     * Rebinds every row so items can react to the new insets.
     */
    override fun onSystemBarInsetsChanged(insets: Insets) {
        landingMainAdapter?.notifyDataSetChanged()
    }

    /**
     * Order matters here. The adapter must exist before states are collected, since binding a tree
     * goes through landingMainAdapter and through the header helper's checkNotNull.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeThis(landingViewModel)
        // The idle callback sends UserIdle only while the fragment is attached and its view is
        // shown.
        idleHelper.init(lifecycle, binding.touchDetector) {
            if (isAdded && view.isShown) {
                sendAction(LandingAction.UserIdle)
            }
        }
        // The first use of each helper getter creates that helper on this view's binding.
        dynamicColorBackgroundHelper.init(viewLifecycleOwner.lifecycle)
        wallpaperBackgroundHelper.init(viewLifecycleOwner.lifecycle)

        sendAction(LandingAction.InitUI)
        setupBottomBar()

        sendAction(LandingAction.OnViewCreated)

        // Registered last, after the bottom bar that onControllerChanged changes has been set up.
        controllerManager.registerControllerStateCallback(this)
    }

    /**
     * Only appId is read. It is passed to scrollToRow as a row id and the call reports true;
     * without an appId the call returns false.
     */
    override fun scrollToLandingItem(
        playlistAnalyticsKey: String,
        appId: String?,
        articleId: String?,
        razerIdRequired: Boolean,
        performClick: Boolean
    ): Boolean {
        if (appId != null) {
            scrollToRow(appId)
            return true
        }

        return false
    }

    /**
     * Returns false when the intent carries no message id, leaving the intent to other handling.
     */
    override fun handleFcmPayload(intent: Intent): Boolean {
        // The message id marks a push payload; its click action, if any, is opened by the view model.
        val messageId = intent.getStringExtra(EXTRA_NAME_GOOGLE_FIREBASE_MESSAGE_ID) ?: return false
        landingViewModel.sendAction(
            LandingAction.ClickCloudNotification(messageId, intent.getStringExtra(EXTRA_FCM_CLICK_ACTION))
        )
        return true
    }

    /**
     * Requests the scroll and then a UI reload, in that order; always returns false.
     */
    override fun scrollToRow(rowId: String): Boolean {
        landingViewModel.sendAction(LandingAction.ScrollToRow(rowId = rowId))
        landingViewModel.sendAction(LandingAction.ReloadUI)
        return false
    }

    /**
     * Single path from this fragment and its helpers to the view model.
     */
    fun sendAction(action: LandingAction) {
        landingViewModel.sendAction(action)
    }
}
