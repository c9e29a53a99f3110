/*
 * Hosts the landing screen and turns view model state into views, dialogs and activity launches.
 * Clicks, controller input, scrolls, USB events and activity results become LandingAction values
 * sent to LandingViewModel. The view model's state and item-state flows come back through
 * observeThis and the handle overloads, which update the binding, the adapter, the background
 * layers and the dialogs. The binding, the two background helpers and the adapter exist only
 * between onCreateView and onDestroyView. Each Job field is cancelled before it is replaced, so
 * only one collector or timer of each kind runs. onViewCreated sets up the recycler before
 * observing state; onResume starts the background-color collector and onPause stops it.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader
import kotlinx.coroutines.CoroutineScope
import com.daltanor.bianca.EXTRA_FCM_CLICK_ACTION
import com.daltanor.bianca.EXTRA_NAME_GOOGLE_FIREBASE_MESSAGE_ID
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Constant
import com.daltanor.bianca.common.ViewIdleHelper
import com.daltanor.bianca.common.countdownTimer
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.doOnError
import com.daltanor.bianca.common.extension.getInputManger
import com.daltanor.bianca.common.extension.goToStore
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.hasDrawOverlayPermission
import com.daltanor.bianca.common.extension.hasGenericController
import com.daltanor.bianca.common.extension.openBrowser
import com.daltanor.bianca.common.extension.openInBrowser
import com.daltanor.bianca.common.extension.setOnlyMargin
import com.daltanor.bianca.common.extension.throttle
import com.daltanor.bianca.common.extension.toHtmlSpanned
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.extension.visibleIfAndSetup
import com.daltanor.bianca.common.globalUnexpectedExceptionHandler
import com.daltanor.bianca.common.ui.BaseActivity
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.common.ui.control.BaseControllerTargetActivity
import com.daltanor.bianca.common.ui.control.ControllerKeyEvent
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutContainerHelper
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutHelper
import com.daltanor.bianca.common.ui.selfForeground
import com.daltanor.bianca.databinding.M3FragmentLandingMainBinding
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
import com.daltanor.bianca.ui.article.M3ArticleActivity
import com.daltanor.bianca.ui.custom.ImageView2
import com.daltanor.bianca.ui.custom.dismissSafely
import com.daltanor.bianca.ui.custom.setSquareImageFromGameData
import com.daltanor.bianca.ui.detail.M3GameDetailActivity
import com.daltanor.bianca.ui.gameoptions.GameOptionsListener
import com.daltanor.bianca.ui.gameoptions.M3GameOptionsFragment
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
import com.daltanor.bianca.ui.moregame.M3MoreGamesActivity
import com.daltanor.bianca.ui.neuron.NeuronViewHelper
import com.daltanor.bianca.ui.pcmoregame.M3PcMoreGamesActivity
import com.daltanor.bianca.ui.permission.DialogType
import com.daltanor.bianca.ui.permission.PermissionActivity
import com.daltanor.bianca.ui.permissions.LaunchGameHelper
import com.daltanor.bianca.util.createMultiChoiceAlertDialog
import com.daltanor.bianca.util.defaultJson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Implements the controller, USB, scroll, launch, game-options and landing callbacks, so all of
 * these arrive here and most are forwarded as LandingAction values to the same view model.
 */
@AndroidEntryPoint
class M3LandingMainFragment : Hilt_M3LandingMainFragment(), IControllerManager.ControllerStateCallback,
                              UsbEventCallback,
                              LandingVerticalRecyclerView.Listener, LaunchGameHelper, NeuronViewHelper,
                              ILandingFragment, GameOptionsListener {
    /**
     * Used only to build the wallpaper background helper.
     */
    @Inject
    @IoDispatcher
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    override lateinit var packageLaunchManager: IPackageLaunchManager

    @Inject
    override lateinit var razerIdManager: IRazerIdManager

    @Inject
    lateinit var neuronMediaManager: INeuronMediaManager

    @Inject
    lateinit var hapticsManager: IHapticsManager

    @Inject
    lateinit var androidDeviceManager: IAndroidDeviceManager

    @Inject
    lateinit var xboxGameLauncher: IXboxGameLauncher

    /**
     * Installed on the review-request coroutine, so an exception thrown there goes to this handler
     * instead of propagating out of lifecycleScope.
     */
    @Inject
    @UnexpectedExceptionHandler
    lateinit var onUnexpectedError: CoroutineExceptionHandler

    /**
     * Supplies the attached controller for the bottom bar, chroma colors and USB registration; the
     * state callback is registered in onViewCreated and removed in onDestroy.
     */
    @Inject
    lateinit var controllerManager: IControllerManager

    @Inject
    lateinit var overlayHud: IOverlayHud

    /**
     * Scoped to this fragment, so it outlives view recreation and keeps its flows across
     * onDestroyView and onCreateView.
     */
    override val landingViewModel: LandingViewModel by viewModels()

    /**
     * Initialized in onViewCreated with the touch detector view; onInput resets it on every
     * accepted controller input.
     */
    private val idleHelper: ViewIdleHelper by lazy {
        ViewIdleHelper()
    }

    /**
     * Backing fields for the background helper getters; onDestroyView sets both to null so the
     * next view builds helpers bound to its own views.
     */
    private var _wallpaperBackgroundHelper: WallpaperBackgroundHelper? = null
    private var _dynamicColorBackgroundHelper: LandingColorBackgroundHelper? = null

    /**
     * Reads binding when first used for each view, so the first access must happen while the view
     * exists; onDestroyView drops it.
     */
    private val wallpaperBackgroundHelper get() = _wallpaperBackgroundHelper ?:
        WallpaperBackgroundHelper(
            BiancaApplication.appContext,
            ioDispatcher,
            binding.staticBackground,
            neuronMediaManager
        ).also { _wallpaperBackgroundHelper = it }

    /**
     * Reads binding when first used for each view, so the first access must happen while the view
     * exists; onDestroyView drops it.
     */
    private val dynamicColorBackgroundHelper get() = _dynamicColorBackgroundHelper ?:
        LandingColorBackgroundHelper(
            this,
            lifecycleScope,
            binding.colorBlursBackground,
            resources
        ).also { _dynamicColorBackgroundHelper = it }

    /**
     * Bridges the floating header to this fragment: header actions go to the same view model,
     * adapter access goes through checkNotNull, so it throws IllegalStateException when no adapter
     * is set, and header work runs in the fragment's lifecycleScope.
     */
    private val landingFloatingHeaderHelper = object : LandingFloatingHeaderHelper() {
        override val landingFloatingHeaderView: LandingFloatingHeaderView by lazy {
            binding.landingHeader.getFragment<M3LandingFloatingHeader>()
        }
        override val mainAdapterHelper: LandingMainAdapterHelper get() = checkNotNull(landingMainAdapter)
        override fun sendAction(action: LandingAction) {
            this@M3LandingMainFragment.sendAction(action)
        }

        override val landingFloatingHeaderScope: CoroutineScope get() = lifecycleScope
    }

    /**
     * Two minutes, counted from the latest button-hint state, before the adapter is asked to pause
     * video.
     */
    private val totalTimeMs: Long = 120000
    /**
     * Each job is kept so that it can be cancelled before a replacement is launched or when the
     * fragment pauses.
     */
    private var countDownJob: Job? = null
    private var sectionChangeJob: Job? = null
    private var rowChangeJob: Job? = null
    private var updateBackgroundColorJob: Job? = null

    /**
     * Dialog references are kept so that an old dialog can be dismissed before a new one replaces
     * it, and so that open dialogs can be closed on pause or on view destruction.
     */
    private var pcAppMessageAlertDialog: AlertDialog? = null
    override var signInConfirmDialog: androidx.appcompat.app.AppCompatDialog? = null
    private var errorAlertDialog: AlertDialog? = null
    private var errorMessageDialog: AlertDialog? = null
    private var multiChoiceAlertDialog: AlertDialog? = null
    /**
     * The last tree passed to bind; the focus checks in hasVerticalRecyclerViewFocus and
     * onScrolled compare against it.
     */
    internal var bindedTree: LandingTree? = null

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires; results
     * from the manage-games, detail, sign-in and installer screens all arrive in
     * onAppInstallActivityCallback.
     */
    private val appInstallResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onAppInstallActivityCallback)

    /**
     * Results of the permission screens used for game launches are routed to onLaunchGameCallback.
     */
    override val multiPermissionRequestLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onLaunchGameCallback)

    /**
     * Stores the tree, binds its page (which also sends OnBind), binds the header, and then starts
     * a fresh focus collector for this tree.
     */
    private fun bind(tree: LandingTree) {
        bindedTree = tree
        bind(tree.page)
        with(landingFloatingHeaderHelper) { tree.header.bind() }
        // The previous collector is cancelled so that only the latest tree.s focus changes are
        // collected.
        sectionChangeJob?.cancel()
        sectionChangeJob = lifecycleScope.launch {
            bindTreeFocus(tree, this@M3LandingMainFragment)
        }
    }

    /**
     * Item-level updates go straight to the adapter and are dropped when no adapter is set.
     */
    internal fun handle(itemState: LandingUIState.LandingItemState) {
        landingMainAdapter?.updateLandingItemState(itemState)
    }

    /**
     * Dispatches each view model state to its handler; any state kind not listed here is ignored.
     */
    internal fun handle(state: LandingState) {
        when (state) {
            is LandingState.BackgroundChanged -> {
                handleEvent(state.backgroundUi)
            }

            is LandingState.AutoControllerInputModeButtonState -> {
                // Three different states drive the same Y-button switcher, so the state emitted
                // last decides what it shows.
                binding.bottomBar.btnY.switcher.isChecked = state.withAutoControllerInputMode
            }

            is LandingState.OverlayButtonState -> {
                binding.bottomBar.btnY.switcher.isChecked = state.withOverlay
            }

            is LandingState.HapticButtonState -> {
                binding.bottomBar.btnY.switcher.isChecked = state.withHaptic
            }

            is LandingState.NavigateTo -> handle(state)
            is LandingState.UpdateUi -> bind(state.tree)
            is LandingState.ButtonHints -> handle(state)
            is LandingState.ShowError -> handle(state)
            is LandingState.ShowMessage -> toast(state.message)
            is LandingState.ShowPcAppMessage -> handle(state)
            is LandingState.OnClickEffectState -> handle(state)
            else -> {}
        }
    }

    /**
     * The page becomes the recycler's host node, which hasVerticalRecyclerViewFocus and onScrolled
     * compare with the tree's focus. Data is set before the row-focus collector starts.
     */
    private fun bind(page: LandingPage) {
        binding.verticalRecyclerView.hostNode = page
        landingMainAdapter?.setData(page, neuronMediaManager)
        // The previous collector is cancelled so that only the page bound last drives row focus.
        rowChangeJob?.cancel()
        rowChangeJob = lifecycleScope.launch {
            bindPageFocus(page, this@M3LandingMainFragment)
        }
        // Sent only after the adapter holds the new page, so the view model reacts to data that is
        // already bound.
        sendAction(LandingAction.OnBind)
    }

    /**
     * Maps each navigation target to a screen, dialog or external app. Branches that use
     * activity?.let are skipped when the fragment is detached, while branches that call
     * requireActivity throw IllegalStateException in that case.
     */
    private fun handle(state: LandingState.NavigateTo) {
        when (val target = state.target) {
            LandingTarget.ManageLocalGame -> {
                M3ManageGamesActivity.startForResult(requireActivity(), appInstallResultLauncher)
            }

            is LandingTarget.Detail -> {
                // A detail flagged for web view opens its URL in a browser, so no result comes
                // back to appInstallResultLauncher.
                if (target.isUseWebView) {
                    activity?.let {
                        it.openBrowser(target.detail.url)
                    }
                } else {
                    M3GameDetailActivity.startForResult(
                        activity = requireActivity(),
                        appInstallResultLauncher = appInstallResultLauncher,
                        detail = target.detail
                    )
                }
            }

            is LandingTarget.NeuronSetup -> {
                // Sign-in and installer flows receive the pending launch and the install launcher,
                // so their results come back through onAppInstallActivityCallback. Any other setup
                // action does nothing.
                when (target.setupAction) {
                    NeuronAction.AskUserToSignIn -> activity?.let {
                        showSignInConfirmationDialog(
                            it,
                            target.pendingLaunch,
                            appInstallResultLauncher
                        )
                    }

                    NeuronAction.InstallNeuron -> activity?.let {
                        showNeuronInstaller(
                            it,
                            target.pendingLaunch,
                            appInstallResultLauncher
                        )
                    }

                    NeuronAction.ComputersSetting -> activity?.let { showComputersSetting(it) }
                    NeuronAction.RazerIdSetting -> activity?.let { showRazerIdSettings(it) }
                    else -> { /* do nothing */
                    }
                }
            }

            is LandingTarget.PcGame -> {
                // Runs in the fragment's lifecycleScope, so the stream start is cancelled if the
                // fragment is destroyed first.
                lifecycleScope.launch {
                    startNeuronStream(requireActivity(), target.neuronStreamOptions, controllerManager.razerController)
                }
            }

            is LandingTarget.PcMoreGames -> {
                M3PcMoreGamesActivity.startPcMoreGame(
                    activity = requireActivity(),
                    id = target.computerUuid,
                    name = target.computerName
                )
            }

            is LandingTarget.Game -> {
                launchGame(target.pkg, target.launchOption)
            }

            is LandingTarget.SelectLaunchOption -> {
                handle(target)
            }

            is LandingTarget.GooglePlay -> {
                requireActivity().goToStore(target.pkg)
            }

            is LandingTarget.MoreGames -> {
                M3MoreGamesActivity.startFromPlaylist(requireActivity(), target.playlistId)
            }

            is LandingTarget.GenreGames -> {
                M3MoreGamesActivity.startFromGenre(requireActivity(), target.genreId)
            }

            is LandingTarget.ViewArticle -> {
                M3ArticleActivity.start(requireActivity(), target.article)
            }

            is LandingTarget.XboxWeb -> {
                // Opens the game URL through the injected launcher and passes a fixed help page
                // for vibration.
                xboxGameLauncher.launchXboxGame(
                    activity = requireActivity(),
                    gameUrl = target.url,
                    helpUrl = "https://assets.example/vibration-tutorial.html"
                )
            }

            is LandingTarget.SelfForeground -> {
                (activity as? BaseControllerTargetActivity)?.selfForeground()
            }

            is LandingTarget.RequestReview -> {
                Timber.v("requestReview: BaseActivity.requestReview")
                // Launched with onUnexpectedError so that a failing review request does not crash
                // the screen.
                lifecycleScope.launch(onUnexpectedError) {
                    (activity as? BaseActivity)?.requestReview()
                }
            }

            is LandingTarget.StorageFull -> {
                showStorageFull()
            }

            is LandingTarget.ShowLoading -> {
                handle(target)
            }

            is LandingTarget.HideLoading -> {
                handle(target)
            }

            is LandingTarget.PerformClick -> {
                // Only header items can be clicked programmatically; any other item shows a debug
                // toast.
                val item = target.item
                if (item is LandingHeaderItem) {
                    with(landingFloatingHeaderHelper) { item.handleClick() }
                } else {
                    debugToast("Click not implemented for $item")
                }
            }

            is LandingTarget.ViewUri -> {
                handle(target)
            }

            else -> {}
        }
    }

    /**
     * Opens the target URI using the fragment's context.
     */
    private fun handle(target: LandingTarget.ViewUri) {
        target.uri.openInBrowser(requireContext())
    }

    /**
     * The tag picks the texts. For example, tag "onPcGameClicked" gives the connecting title with
     * the pairing hint, while any other tag gives the please-wait title with no hint. The tag is
     * passed on so that HideLoading can close the same layout.
     */
    private fun handle(target: LandingTarget.ShowLoading) {
        val (title, hint) = if (target.tag == "onPcGameClicked") {
            getString(R.string.connecting) to getString(R.string.pairing_hint1)
        } else {
            getString(R.string.please_wait) to null
        }
        (activity as? LoadingLayoutContainerHelper)?.showLoading(target.tag, title, hint)
    }

    /**
     * Hides the loading layout for the tag, then resets the container's texts so a later
     * showLoading begins from the default ones.
     */
    private fun handle(target: LandingTarget.HideLoading) {
        (activity as? LoadingLayoutHelper)?.let {
            it.hideLoading(target.tag)
            (it as? LoadingLayoutContainerHelper)?.setDefaultLoadingText()
        }
    }

    /**
     * runCatching covers only the launch of the coroutine; failures inside it are handled within
     * handleGameOptionsFragment.
     */
    private fun handle(target: LandingTarget.SelectLaunchOption) {
        runCatching { handleGameOptionsFragment(target) }.onFailure {
            Timber.e(it)
        }
    }

    /**
     * Plays the press animation on the given row and item for the given duration; requireContext
     * throws if the fragment is detached.
     */
    fun handle(state: LandingState.OnClickEffectState) {
        landingMainAdapter?.startPressEffect(requireContext(), state.rowId, state.landingItemId, state.durationMs)
    }

    /**
     * Errors are shown as a toast of the exception message.
     */
    private fun handle(state: LandingState.ShowError) {
        showToast(state)
    }

    /**
     * Nothing is shown when the message has no localized text. Any previous dialog is dismissed
     * first, so at most one such dialog is tracked.
     */
    private fun handle(state: LandingState.ShowPcAppMessage) {
        val message = state.pcAppMessage.message.toLocalizedString() ?: return
        pcAppMessageAlertDialog.dismissSafely()
        pcAppMessageAlertDialog = BaseAlertDialog.newInstance(
            context = requireContext(),
            title = "",
            message = message.toHtmlSpanned(),
            isCancelable = true,
            positiveButtonLabel = getString(R.string.ok),
            onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                // Reports the dismissal for this PC app before closing the dialog.
                override fun onPositiveClick() {
                    sendAction(LandingAction.PcAppMessageDismissed(state.pcApp))
                    pcAppMessageAlertDialog?.dismiss()
                }

                // Sent on every toggle of the checkbox, not only when the dialog closes.
                override fun onNeverShowChecked(isChecked: Boolean) {
                    landingViewModel.sendAction(
                        LandingAction.PcAppMessageNeverShowAgainChecked(state.pcAppMessage, isChecked)
                    )
                }
            },
            isShowNeverShowCheckBox = true,
        ).apply { show() }
    }

    /**
     * Every hint update restarts the 120000 ms pause-video countdown, so video pauses two minutes
     * after the last hint state rather than after the first.
     */
    private fun handle(state: LandingState.ButtonHints) {
        startCountdownToPauseVideo()
        val haveAttachedController = controllerManager.attachedController !is ControllerDevice.NoDevice
        val hasGenericController = requireContext().getInputManger().hasGenericController()
        // The bar is shown for an attached controller or for any generic input device, and its
        // buttons are set from the hints only when the bar is shown.
        binding.bottomBar.root.visibleIfAndSetup(haveAttachedController || hasGenericController) {
            ButtonBarBinder(controllerManager.attachedController, this, state).invoke(it)
        }
    }

    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView.
     */
    internal val binding get() = _binding!!
    private var _binding: M3FragmentLandingMainBinding? = null

    /**
     * This property is only valid between onCreateView and onDestroyView
     */
    internal val landingMainAdapter: LandingMainAdapter?
        get() = binding.verticalRecyclerView.adapter as? LandingMainAdapter

    /**
     * Inflates without attaching to the container; the fragment manager adds the returned root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = M3FragmentLandingMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Mirrors the background colors onto the controller lights. This happens only for ColorChange
     * states, only when the attached controller is ChromaSupported, and only when its in-use
     * effect is not OFF; a null effect also passes this test. If either side color is missing,
     * nothing is written. For example, colors [("landLeft", A), ("landRight", B)] send [B, B, A,
     * A].
     */
    internal fun handleBackgroundColors(backgroundState: LandingBackground.BackgroundState) {
        if (backgroundState is LandingBackground.ColorChange) {
            lifecycleScope.launch(globalUnexpectedExceptionHandler) {
                val attachedController = controllerManager.attachedController as? ChromaSupported ?: return@launch
                val inUsedChromaState = attachedController.getInUsedChromaEffect()
                if (inUsedChromaState?.effect != ChromaCommandProvider.Effect.OFF) {
                    val left = backgroundState.colors
                        .firstOrNull { it.first == "portLeft" || it.first == "landLeft" }
                        ?.second ?: return@launch
                    val right = backgroundState.colors
                        .firstOrNull { it.first == "portRight" || it.first == "landRight" }
                        ?.second ?: return@launch
                    attachedController.setChromaColor(intArrayOf(right, right, left, left))
                }
            }
        }
    }

    /**
     * Switches between the three background modes by toggling the layers and cleaning up the
     * helper that is no longer used. Reading a helper getter here creates that helper if the
     * current view does not have one yet.
     */
    private fun handleEvent(backgroundUi: BackgroundUi) {
        Timber.v("BackgroundUi.handleEvent: $backgroundUi")
        when (backgroundUi) {
            is BackgroundUi.Dynamic -> {
                val wasColorBlurVisible = binding.colorBlursBackground.isVisible
                binding.colorBlursBackground.visible()
                binding.dropShadowOverlay.visible()
                binding.staticBackground.gone()
                wallpaperBackgroundHelper.cleanUp()
                // The blurs are recomputed only when they were hidden before this event, so
                // repeated Dynamic states do not redo the work.
                if (wasColorBlurVisible != binding.colorBlursBackground.isVisible) {
                    dynamicColorBackgroundHelper.updateColorBlurs()
                } else {
                    Timber.v("Dynamic background is already visible")
                }
            }

            is BackgroundUi.SolidColor -> {
                binding.staticBackground.visible()
                binding.colorBlursBackground.gone()
                binding.dropShadowOverlay.gone()
                wallpaperBackgroundHelper.cleanUp()
                dynamicColorBackgroundHelper.cleanUp()
                // Both helpers are cleaned up before the color is applied, so neither one draws
                // over the plain color.
                binding.staticBackground.setBackgroundColor(backgroundUi.color)
            }

            is BackgroundUi.Wallpaper -> {
                binding.dropShadowOverlay.gone()
                binding.colorBlursBackground.gone()
                dynamicColorBackgroundHelper.cleanUp()
                binding.staticBackground.visible()
                // The wallpaper helper draws into the static background view made visible above.
                wallpaperBackgroundHelper.handleEvent(backgroundUi)
            }

            else -> { /* do nothing */
            }
        }
    }

    /**
     * Opens the game options dialog in a coroutine and returns its Job. A detached fragment does
     * nothing. The LoadingLayoutHelper check is outside runCatching. A non-BaseActivity host, a
     * missing adapter and any failure while creating or showing the dialog are caught and passed
     * to doOnError with an empty block.
     */
    private fun handleGameOptionsFragment(
        option: LandingTarget.SelectLaunchOption,
    ): Job = lifecycleScope.launch {
        val activity = activity ?: return@launch
        check(activity is LoadingLayoutHelper) { "Activity must be LoadingLayoutHelper" }
        runCatching {
            check(activity is BaseActivity) { "Activity must be BaseActivity" }
            val adapter = landingMainAdapter ?: throw IllegalArgumentException("No adapter")
            // x is the row start margin rounded to whole pixels and y is -1; for example, a margin
            // of 47.6 gives Point(48, -1).
            val point = Point(adapter.calculateRowStartMarginPx().roundToInt(), -1)
            val fragment = M3GameOptionsFragment.create(
                activity,
                M3GameOptionsFragment.GameImageType.LandingItemGame,
                point,
                option.game
            )
            activity.showDialogFragment(fragment, M3GameOptionsFragment.tag)
        }.doOnError { }
    }

    /**
     * Builds a multi-choice dialog from the options whose checked value is not null, each
     * initially checked only when that value is true. Every toggle is sent to the view model at
     * once. The play button appears only when a play action exists. findViewById with !! throws if
     * the title layout lacks the image view.
     */
    private fun handleWithMultiOptionsDialog(target: LandingTarget.SelectLaunchOption) {
        val packageName = target.packageName
        val act = activity ?: return
        val playAction = target.playAction
        val checkableOptions = target.selectableValues
            .filter { it.checked != null }

        val info = checkableOptions.associateWith { it.checked }
        val customDialogTitleView = layoutInflater.inflate(R.layout.custom_dialog_title, null)
        customDialogTitleView.findViewById<ImageView2>(R.id.iv_game_image)!!
            .setSquareImageFromGameData(target.game)
        customDialogTitleView.findViewById<TextView>(R.id.tv_dialog_title).text = target.game.name

        multiChoiceAlertDialog = act.createMultiChoiceAlertDialog(
            getString(R.string.key_option),
            customDialogTitleView,
            info.keys.toList(),
            { info[it] == true },
            { getString(it.labelId) },
            { item, checked ->
                sendAction(
                    LandingAction.OnSelectLaunchOption(
                        packageName,
                        item,
                        checked
                    )
                )
                true
            },
            playAction?.let { getString(R.string.play) },
            { di, i -> onMultiOptionsDialogClicked(playAction, di, i) },
            getString(R.string.done)
        ).apply { show() }
    }

    /**
     * True when the tree's focused child is the same node that bind(page) set as the recycler's
     * host node.
     */
    fun hasVerticalRecyclerViewFocus(): Boolean {
        return bindedTree?.focusedChildNode == binding.verticalRecyclerView.hostNode
    }

    /**
     * True only when the HUD's last resume status is missing overlay permission while the context
     * now has that permission.
     */
    private fun isVirtualControllerResumeError(): Boolean =
        overlayHud.resumeErrorMessage == ResumeStatus.NO_DRAW_OVERLAY_PERMISSION
                && requireContext().hasDrawOverlayPermission()

    /**
     * The bottom bar buttons send the same inputs as the physical controller, so taps and button
     * presses share one path in the view model.
     */
    fun onBottomBarXClicked(view: View) {
        sendAction(LandingAction.ControllerInputAction(ControllerInput.X))
    }

    fun onBottomBarAClicked(view: View) {
        sendAction(LandingAction.ControllerInputAction(ControllerInput.A))
    }

    fun onBottomBarYClicked(view: View) {
        sendAction(LandingAction.ControllerInputAction(ControllerInput.Y))
    }

    /**
     * With a play action, the click is sent to the view model; without one, the button only closes
     * the dialog.
     */
    private fun onMultiOptionsDialogClicked(action: LandingAction?, di: DialogInterface, i: Int) {
        if (action != null) {
            landingViewModel.sendAction(action)
        } else {
            di.dismiss()
        }
    }

    /**
     * Both flows are collected in the view's lifecycle scope, so collection stops at
     * onDestroyView, before the binding is cleared; the two flows run independently.
     */
    private fun observeThis(viewModel: LandingViewModel) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect { handle(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.itemStateFlow.collect { handle(it) }
        }
    }

    /**
     * A null result is ignored, and missing data is replaced by an empty Intent so that the extras
     * fall back to false or null. Only an OK result that started an install for a known package is
     * reported. A PC app saved as JSON under EXTRA_PENDING_PC_APP_LAUNCH is then clicked again
     * after the install report.
     */
    private fun onAppInstallActivityCallback(activityResult: ActivityResult?) {
        activityResult ?: return
        Timber.w("onAppInstallActivityCallback: ")
        val isResultOk = activityResult.resultCode == Activity.RESULT_OK
        val extraData = activityResult.data ?: Intent()
        val didStartInstall = extraData.getBooleanExtra("EXTRA_DID_START_INSTALL", false)
        val appInstallPackageName = extraData.getStringExtra("EXTRA_APP_INSTALL_PACKAGE")
        val pendingPcAppLaunch = extraData.getStringExtra(EXTRA_PENDING_PC_APP_LAUNCH)?.let {
            defaultJson.fromJson(it, PcApp::class.java)
        }

        Timber.w("onAppInstallActivityCallback: isResultOk=$isResultOk didStartInstall=$didStartInstall appInstallPackageName=$appInstallPackageName")
        if (isResultOk && didStartInstall && appInstallPackageName != null) {
            sendAction(LandingAction.OnPackageDidStartInstall(appInstallPackageName))

            pendingPcAppLaunch?.let {
                sendAction(LandingAction.ClickPcGame(null, it, false))
            }
        }
    }

    /**
     * Only a disconnect is handled. _binding is read through safe calls because this callback can
     * arrive while no view exists. The options dialog is dismissed and the reference cleared.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        if (controllerDevice is ControllerDevice.NoDevice) {
            _binding?.bottomBar?.root?.visibleIf(false)
            multiChoiceAlertDialog.dismissSafely(true)
            multiChoiceAlertDialog = null
        }
    }

    /**
     * Does nothing when the controller manager reports no controller product. Otherwise it
     * registers for connect, failure, attach, detach and the two chroma reads using the product's
     * pid and vid. Called on every onResume; the callback is removed in onDestroy.
     */
    private fun registerUsbEventCallback() {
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
     * Only with the screen on and the dynamic-color background selected; it reactivates the
     * controller's in-use chroma effect after the background-color collector has stopped.
     */
    private fun restoreChromaModeIfNeed() {
        if (androidDeviceManager.isScreenOn() && SettingPref.backgroundOption == BackgroundOption.DYNAMIC_COLOR) {
            lifecycleScope.launch(globalUnexpectedExceptionHandler) {
                val controller = controllerManager.attachedController as? ChromaSupported
                controller?.activateInUsedChromaEffect()
            }
        }
    }

    /**
     * Connection-state changes and detaches reload the landing UI; every other USB event is
     * ignored.
     */
    override fun callback(event: UsbDeviceEvent) {
        Timber.v("landingMainFragment: callback: event = $event")
        when (event) {
            is UsbDeviceEvent.ConnectState,
            is UsbDeviceEvent.Detached -> sendAction(LandingAction.ReloadUI)

            else -> {}
        }
    }

    /**
     * Initial visibility depends only on an attached controller; later ButtonHints states also
     * show the bar for generic input devices.
     */
    private fun setupBottomBar() {
        val attachedController = controllerManager.attachedController
        val isVisible = attachedController !is ControllerDevice.NoDevice
        binding.bottomBar.root.visibleIf(isVisible)
        with(binding.bottomBar) {
            btnA.setOnClickListener(M3LandingMainFragmentClickListener(this@M3LandingMainFragment, 0))
            btnX.setOnClickListener(M3LandingMainFragmentClickListener(this@M3LandingMainFragment, 1))
            btnY.setOnClickListener(M3LandingMainFragmentClickListener(this@M3LandingMainFragment, 2))
        }
    }

    /**
     * Installs a shared view pool, the adapter, the scroll listener and row spacing. It must run
     * before observeThis so that the state handlers find an adapter.
     */
    private fun setupRecyclerView() {
        val recyclerView = binding.verticalRecyclerView

        recyclerView.registerLifecycleOwner(lifecycle)

        // Max recycled views per row view type
        val viewPool = RecyclerView.RecycledViewPool()
        // The pool is set before the adapter, so rows of these view types reuse views up to the
        // listed counts.
        viewPool.setMaxRecycledViews(5, 10)
        viewPool.setMaxRecycledViews(1, 30)
        viewPool.setMaxRecycledViews(3, 3)
        recyclerView.setRecycledViewPool(viewPool)

        // Falls back to the recycler's root view if the fragment view is not yet available.
        val context = (view ?: recyclerView).rootView
        recyclerView.adapter = FocusAwareLandingMainAdapter(this, context, hapticsManager) { sendAction(it) }
        recyclerView.listener = this

        // Row spacing comes from the default landing page config.
        val rowSpace = LandingPageConfig.default.rowSpace
        val itemDecorator = LandingMarginItemDecoration(rowSpace)
        recyclerView.addItemDecoration(itemDecorator)
        lifecycleScope.launch {
            val pool = recyclerView.recycledViewPool
            pool.getRecycledViewCount(3)
            pool.getRecycledViewCount(1)
            pool.getRecycledViewCount(5)
        }
    }

    /**
     * Stream errors get the stream-error title and all others the retry title; a null exception
     * message becomes an empty message. Any previous error dialog is dismissed before the new one
     * is shown.
     */
    private fun showDialog(state: LandingState.ShowError) {
        val title = when (state.exception) {
            is NeuronException, is NeuronIOException -> getString(R.string.stream_error)
            else -> getString(R.string.error_try_again)
        }
        val message = state.exception.message ?: ""

        errorAlertDialog.dismissSafely()
        errorAlertDialog = BaseAlertDialog.newInstance(
            context = requireContext(),
            title = title,
            message = message,
            isCancelable = true,
            onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                override fun onPositiveClick() {
                    errorAlertDialog?.dismiss()
                }
            }
        ).apply { show() }
    }

    /**
     * Shown from onResume when isVirtualControllerResumeError holds; the positive button only
     * closes the dialog.
     */
    private fun showErrorMessageForVirtualController() {
        errorMessageDialog = BaseAlertDialog.newInstance(
            context = requireContext(),
            title = this.getString(R.string.open_vc_failed_title),
            message = this.getString(R.string.open_vc_failed_desc),
            isCancelable = true,
            onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                override fun onPositiveClick() {
                    errorMessageDialog?.dismiss()
                }
            }
        ).apply { show() }
    }

    /**
     * Opens the permission screen in its storage-full mode as a new task; nothing starts when the
     * fragment is detached.
     */
    private fun showStorageFull() {
        val intent = Intent(context, PermissionActivity::class.java)
        intent.putExtra("EXTRA_DIALOG_TYPE", DialogType.STORAGE_FULL)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity?.startActivity(intent)
    }

    private fun showToast(state: LandingState.ShowError) {
        toast(state.exception.message)
    }

    /**
     * Cancels any running countdown, so at most one timer is pending; when it completes, the
     * adapter pauses video if it still exists.
     */
    private fun startCountdownToPauseVideo() {
        countDownJob?.cancel()
        countDownJob = countdownTimer(totalTimeMs, onComplete = {
            landingMainAdapter?.pauseVideo()
        })
    }

    /**
     * Drops input while the host's loading layout is visible; hosts that are not a
     * LoadingLayoutHelper always run the task.
     */
    private fun doIfNotLoading(task: () -> Unit) {
        val loadingLayoutHelper = activity as? LoadingLayoutHelper
        if (loadingLayoutHelper != null && loadingLayoutHelper.isLoadingVisible()) {
            debugToast("Input disabled while loading")
            return
        }
        task()
    }

    /**
     * The adapter is reached through the binding, so its animations are cleared before _binding is
     * set to null. The helpers are dropped so that the next view creates new ones.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        multiChoiceAlertDialog?.dismissSafely()
        landingMainAdapter?.clearLandingAnimations()
        countDownJob?.cancel()
        signInConfirmDialog.dismissSafely()
        _wallpaperBackgroundHelper = null
        _dynamicColorBackgroundHelper = null
        _binding = null
    }

    /**
     * Controller and USB callbacks live until the fragment itself is destroyed, not just its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        controllerManager.unregisterControllerStateCallback(this)
        controllerManager.unregisterUsbEventCallback(this)
    }

    /**
     * Registers USB events, reports the resume, stops the overlay for this package and starts the
     * overlay service. It then restarts the background-color collector, which onPause cancels.
     */
    override fun onResume() {
        super.onResume()
        registerUsbEventCallback()
        sendAction(LandingAction.OnResume)
        sendAction(LandingAction.StopOverlay("com.daltanor.bianca"))
        OverlayService.start(requireContext())
        updateBackgroundColorJob?.cancel()
        // Background states pass through the throttle extension with 250 before being mirrored
        // onto the controller lights.
        updateBackgroundColorJob = lifecycleScope.launch {
            dynamicColorBackgroundHelper.backgroundState
                .throttle(250)
                .collect {
                    handleBackgroundColors(it)
                }
        }

        if (isVirtualControllerResumeError()) showErrorMessageForVirtualController()

        // Rebinds every row so it reflects changes made while the screen was paused.
        landingMainAdapter?.notifyDataSetChanged()
    }

    override fun onGameOptionsCancel(packageName: String) {
        // do nothing
    }

    override fun onGameOptionsDismiss(packageName: String) {
        // do nothing
    }

    /**
     * A null hint is ignored; a null checked value is sent as false.
     */
    override fun onGameOptionsCheckedOrClicked(packageName: String, buttonHint: ButtonHint?, checked: Boolean?) {
        buttonHint ?: return

        sendAction(
            LandingAction.OnSelectLaunchOption(
                packageName,
                buttonHint,
                checked ?: false
            )
        )
    }

    /**
     * The background-color job is cancelled before restoreChromaModeIfNeed runs, so no late color
     * update overwrites the restored effect.
     */
    override fun onPause() {
        super.onPause()
        sendAction(LandingAction.OnPause)
        countDownJob?.cancel()
        updateBackgroundColorJob?.cancel()
        signInConfirmDialog.dismissSafely()
        errorAlertDialog.dismissSafely()
        pcAppMessageAlertDialog.dismissSafely()
        // Restore chroma
        restoreChromaModeIfNeed()
    }

    /**
     * Order matters: the adapter exists before the state flows are observed, the background
     * helpers are created while the binding exists, and InitUI is sent before the bottom bar is
     * set up, with OnViewCreated after it. The controller callback is registered last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeThis(landingViewModel)
        idleHelper.init(lifecycle, binding.touchDetector) {
            // Idle is reported only while the fragment is added and its view is shown.
            if (isAdded && view.isShown) {
                sendAction(LandingAction.UserIdle)
            }
        }
        dynamicColorBackgroundHelper.init(viewLifecycleOwner.lifecycle)
        wallpaperBackgroundHelper.init(viewLifecycleOwner.lifecycle)
        sendAction(LandingAction.InitUI)
        setupBottomBar()
        sendAction(LandingAction.OnViewCreated)
        controllerManager.registerControllerStateCallback(this)
    }

    override fun onStop() {
        super.onStop()
        multiChoiceAlertDialog.dismissSafely()
    }

    /**
     * The bottom bar's end margin follows the right system-bar inset only when the constant
     * enables it. For example, a right inset of 48 gives a margin of 48, and 0 otherwise. All rows
     * are then rebound.
     */
    override fun onSystemBarInsetsChanged(insets: Insets) {
        val topInset = max(dimenResToPx(R.dimen.system_bar_insets_top_min).toInt(), insets.top)
        Timber.v("onSystemBarInsetsChanged: notifyDataSetChanged $insets")

        val startDrawerButtonsMargin = if (Constant.IS_ADD_RIGHT_PADDING_FOR_SYSTEM_BAR) {
            insets.right
        } else {
            0
        }

        landingFloatingHeaderHelper.landingFloatingHeaderView.onSystemBarInsetsChanged(insets)
        binding.bottomBarContainer.setOnlyMargin(end = startDrawerButtonsMargin)
        landingMainAdapter?.notifyDataSetChanged()
    }

    /**
     * Null when the host activity is not a LandingActivity.
     */
    override val landingActivity get() = activity as? LandingActivity
    override val launchGameActivity: FragmentActivity? get() = activity

    fun sendAction(action: LandingAction) {
        landingViewModel.sendAction(action)
    }

    /**
     * Key events reach the adapter only when no loading layout is visible and the vertical list
     * holds focus.
     */
    override fun onKeyEvent(event: ControllerKeyEvent) {
        super.onKeyEvent(event)
        doIfNotLoading {
            if (hasVerticalRecyclerViewFocus()) {
                landingMainAdapter?.onKeyEvent(event)
            }
        }
    }

    /**
     * Every accepted input resets idle detection before it is sent; B also closes the header menu.
     */
    override fun onInput(input: ControllerInput) {
        doIfNotLoading {
            idleHelper.resetIdle()

            sendAction(LandingAction.ControllerInputAction(input))

            if (input == ControllerInput.B) landingFloatingHeaderHelper.dismissMenu()
        }
    }

    /**
     * Starts the scroll task and returns true at once, before the scroll completes or its outcome
     * is known.
     */
    override fun scrollToLandingItem(
        playlistAnalyticsKey: String,
        appId: String?,
        articleId: String?,
        razerIdRequired: Boolean,
        performClick: Boolean
    ): Boolean {
        lifecycleScope.launch {
            scrollToLandingItemTask(razerIdRequired, playlistAnalyticsKey, appId, articleId, performClick)
        }

        return true
    }

    override fun handleFcmPayload(intent: Intent): Boolean {
        // The message id marks a push payload; its click action, if any, is opened by the view model.
        val messageId = intent.getStringExtra(EXTRA_NAME_GOOGLE_FIREBASE_MESSAGE_ID) ?: return false
        landingViewModel.sendAction(
            LandingAction.ClickCloudNotification(messageId, intent.getStringExtra(EXTRA_FCM_CLICK_ACTION))
        )
        return true
    }

    /**
     * Queues the row to scroll to, then reloads the UI; it always returns false.
     */
    override fun scrollToRow(rowId: String): Boolean {
        landingViewModel.sendAction(LandingAction.ScrollToRow(rowId))
        landingViewModel.sendAction(LandingAction.ReloadUI)
        return false
    }

    /**
     * Tells the adapter which row is focused once vertical scrolling stops; without a page or a
     * focused row, nothing happens.
     */
    override fun onScrollStateIdle() {
        super<LandingVerticalRecyclerView.Listener>.onScrollStateIdle()
        val row = landingMainAdapter?.landingPage?.getFocusedRow() ?: return
        landingMainAdapter?.onVerticallyScrollStateIdle(binding.verticalRecyclerView, row)
    }

    /**
     * While the list lacks focus, only a downward scroll acts: it focuses the landing page if the
     * bound tree's page is still the recycler's host node. Every other scroll is ignored until the
     * list has focus.
     */
    override fun onScrolled(dx: Int, dy: Int) {
        if (!hasVerticalRecyclerViewFocus()) {
            if (dy > 0) {
                bindedTree?.takeIf { it.page == binding.verticalRecyclerView.hostNode }?.focusLandingPage()
            }
            return
        }
        landingMainAdapter?.onVerticallyScrolled(binding.verticalRecyclerView, dx, dy)
    }

    /**
     * Intent extra key for a PC app, stored as JSON, that onAppInstallActivityCallback launches
     * again after an install starts.
     */
    companion object {
        const val EXTRA_PENDING_PC_APP_LAUNCH = "EXTRA_PENDING_PC_APP_LAUNCH"
    }
}
