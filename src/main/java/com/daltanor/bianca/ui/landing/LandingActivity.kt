/*
 * Hosts the landing screen. It builds one landing fragment, registers it as the target for
 * bottom-bar, game-option and controller input, and forwards intents carrying a row id, a push
 * payload or a deeplink to it. On each resume it registers for USB controller events, reconnects
 * or syncs the managed controller, and starts a coroutine loop that tries to auto-connect an
 * Esther device. Controller connect events cancel any pending USB-failure toast and push profile
 * and lock settings to the controller on the global scope. In-app messages stay suppressed from
 * creation until onResume applies the user setting, and are suppressed again on every onPause,
 * which also schedules hiding of the loading overlay.
 */
package com.daltanor.bianca.ui.landing

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.R
import com.daltanor.bianca.common.NexusNotificationIds
import com.daltanor.bianca.common.XboxCustomTabs
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.doOnError
import com.daltanor.bianca.common.ui.control.ControllerInputProcessor
import com.daltanor.bianca.common.ui.control.ControllerInputTarget
import com.daltanor.bianca.common.ui.helpers.InputModeViewHelper
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutContainerHelper
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.showStatusBar
import com.daltanor.bianca.common.originalDeeplink
import com.daltanor.bianca.common.paths
import com.daltanor.bianca.common.isDeeplink
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.databinding.ActivityLandingBinding
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.isFcmPayload
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.m3.settings.M3SettingsActivity
import com.daltanor.bianca.m3.settings.ThemeMode
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.manager.inter.IAudioHapticsManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.device.BootloaderDevice
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.neuron.discovery.DiscoveryAllowedActivity
import com.daltanor.bianca.repository.RemoteDeviceResourcesRepository
import com.daltanor.bianca.services.EstherConnectionForegroundService
import com.daltanor.bianca.services.EstherDeviceConnectionHelper
import com.daltanor.bianca.ui.custom.BottomBarMenuListener
import com.daltanor.bianca.ui.custom.BottomBarMenuListeners
import com.daltanor.bianca.ui.gameoptions.GameOptionsListener
import com.daltanor.bianca.ui.gameoptions.GameOptionsListeners
import com.daltanor.bianca.ui.recovery.RecoveryActivity
import com.daltanor.bianca.ui.settings.SettingsActivity
import com.daltanor.bianca.util.cancelNotifications
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Only createIntent sets this action and only handleAction reads it, together with EXTRA_ROW_ID.
 */
private const val ACTION_SCROLL_TO_ROW = "ACTION_SCROLL_TO_ROW"
private const val EXTRA_ROW_ID = "EXTRA_ROW_ID"

@AndroidEntryPoint
class LandingActivity : Hilt_LandingActivity(), UsbEventCallback, InputModeViewHelper, LoadingLayoutContainerHelper,
    BottomBarMenuListeners, DiscoveryAllowedActivity, DynamicThemeActivity, GameOptionsListeners {

    /**
     * Application-wide scope that is not tied to this activity. Work launched on it (auto-connect,
     * controller sync, the delayed loading hide) keeps running after the activity stops, which is
     * why onDestroy cancels hideLoadingJob by hand.
     */
    @Inject
    @GlobalCoroutineScope
    override lateinit var globalScope: CoroutineScope

    @Inject
    override lateinit var inputModeManager: IInputModeManager

    @Inject
    lateinit var androidDeviceManager: IAndroidDeviceManager

    @Inject
    lateinit var audioHapticsManager: IAudioHapticsManager

    @Inject
    lateinit var controllerManager: IControllerManager

    @Inject
    lateinit var estherDeviceConnectionHelper: EstherDeviceConnectionHelper

    @Inject
    lateinit var repository: RemoteDeviceResourcesRepository

    @Inject
    lateinit var xboxCustomTabs: XboxCustomTabs

    override val isUseWhiteSystemBarIcons: Boolean = true

    /**
     * Filled from setInputTarget through addBottomBarMenuListener and addGameOptionsListener.
     * Because these are sets, adding the same fragment twice registers it only once.
     */
    override var bottomBarMenuListeners = mutableSetOf<BottomBarMenuListener>()

    override var gameOptionsListeners = mutableSetOf<GameOptionsListener>()

    override val isRegisterSystemBarInsetsChange: Boolean = true

    /**
     * Built at construction with this activity. It has no input target until setInputTarget hands
     * it the fragment.
     */
    override val controllerInputProcessor: ControllerInputProcessor =
        ControllerInputProcessor(this)

    /**
     * Building this value adds and commits the fragment into R.id.fragment_container_view, so the
     * first access must come after setContentView; setInputTarget in onCreate is that first
     * access. An activity recreated with its saved state (a theme or night-mode change) gets its
     * fragment back from the fragment manager, and that one is used.
     */
    private val landingFragment: ILandingFragment by lazy {
        (supportFragmentManager.findFragmentById(R.id.fragment_container_view) as? ILandingFragment)?.let {
            // Reuse the fragment that the fragment manager restored, so a recreated activity does
            // not stack a second one in the same container.
            return@lazy it
        }
        // IS_M3 is a build-time flag, so a given build always picks the same fragment type here
        // and the same loading layout in onCreate.
        val fragment = if (BuildConfig.IS_M3) {
            M3LandingMainFragment()
        } else {
            LandingMainFragment()
        }

        supportFragmentManager.beginTransaction().apply {
            add(R.id.fragment_container_view, fragment)
            // commit schedules the transaction instead of running it, so the fragment returned
            // below may not yet be attached when setInputTarget first uses it.
            commit()
        }
        fragment
    }

    /**
     * The activity is its own loading helper. The overrides below give that helper this activity's
     * lifecycle, container, scope and resources.
     */
    override val loadingLayoutHelper = this

    override val lifecycleOwner: LifecycleOwner = this
    override var loadingLayoutAnimator: Animator? = null
    override val loadingViewTags: MutableSet<String> = mutableSetOf()

    /**
     * Holds the pending delayed hide from autoHideLoading. Each newer call cancels the older job.
     */
    var hideLoadingJob: Job? = null

    private lateinit var binding: ActivityLandingBinding

    /**
     * Reads binding, so it is valid only after onCreate has inflated the layout.
     */
    override val loadingLayoutContainer: FrameLayout
        get() = binding.loadingLayoutContainer

    override val loadingLayoutScope: LifecycleCoroutineScope
        inline get() = this.lifecycleScope

    override val loadingResources: Resources
        get() = resources

    companion object {

        /**
         * Without a row id the intent carries no action and just opens the screen. With one, for
         * example "news", handleAction later calls scrollToRow("news").
         */
        fun createIntent(context: Context, scrollToRowId: String? = null): Intent {
            return Intent(context, LandingActivity::class.java).apply {
                if (scrollToRowId != null) {
                    action = ACTION_SCROLL_TO_ROW
                    putExtra(EXTRA_ROW_ID, scrollToRowId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Suppress in-app messages right away. onResume then applies the user's setting.
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true)

        binding = ActivityLandingBinding.inflate(layoutInflater)
        // Inflated with attachToRoot false and added by hand, so it can then be stretched to fill
        // the container whatever its own root declares.
        layoutInflater.inflate(
            if (BuildConfig.IS_M3) R.layout.m3_landing_layout_loading else R.layout.landing_layout_loading,
            binding.loadingLayoutContainer, false
        ).also {
            loadingLayoutContainer.addView(it)
            it.updateLayoutParams<ViewGroup.LayoutParams> {
                width = MATCH_PARENT
                height = MATCH_PARENT
            }
        }
        setContentView(binding.root)

        // Must follow setContentView. This is the first access to landingFragment, which adds the
        // fragment to a container that must already exist.
        setInputTarget()

        observeInputModeManager()

        intent?.apply {
            // Posted so the row scroll runs after the view hierarchy is attached. It runs for
            // every launch intent, including ones that also carry a payload or deeplink.
            binding.root.post { handleAction(this@apply) }
            val isFcmPayload = this.isFcmPayload()
            Timber.v("onCreate: isFcmPayload=$isFcmPayload $extras")
            if (isFcmPayload) {
                // handle the payload with a delay after startup
                lifecycleScope.launch {
                    // Launched on lifecycleScope, so a payload is dropped if the activity is
                    // destroyed within the delay. A payload takes precedence: an intent that is
                    // both a payload and a deeplink is handled only as a payload.
                    delay(1000)
                    handleFcmPayload(this@apply)
                }
            } else if (this.isDeeplink()) {
                lifecycleScope.launch {
                    // Deeplinks wait 500 ms, half the payload delay, and like payloads they are
                    // skipped if the activity is destroyed first.
                    delay(500)
                    handleDeeplink(this@apply)
                }
            }
        }
    }

    /**
     * An intent delivered to the running activity is handled at once, with no delay. The same
     * precedence applies, payload before deeplink, and the row action is not posted.
     */
    override fun onNewIntent(intent: Intent) {
        Timber.v("onNewIntent: ${intent?.action} ${intent?.extras}")
        super.onNewIntent(intent)
        if (intent != null) {
            handleAction(intent)
        }
        if (intent != null && intent.isFcmPayload()) {
            handleFcmPayload(intent)
        } else if (intent != null && intent.isDeeplink()) {
            handleDeeplink(intent)
        }
    }

    /**
     * Only key-up events are intercepted here, and the matching key-down still goes to super. F12
     * toggles foreground/background only on API level R (30) and above; on older versions it falls
     * through. START opens settings before any view sees the key-up.
     */
    override fun dispatchKeyEvent(ke: KeyEvent): Boolean {
        if (ke.action == KeyEvent.ACTION_UP) {
            if (isAboveOrEqual(Build.VERSION_CODES.R) && ke.keyCode == KeyEvent.KEYCODE_F12) {
                BiancaApplication.onToggleAppForegroundBackground(this)
                return true
            }
            if (ke.keyCode == KeyEvent.KEYCODE_BUTTON_START) {
                goToSettingsActivity()
                return true
            }
        }
        return super.dispatchKeyEvent(ke)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Y key-ups are posted to the default EventBus as the raw KeyEvent. Returning true keeps
        // them out of the rest of the normal key handling.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            EventBus.getDefault().post(event)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onSystemBarInsetsChanged(insets: Insets) {
        // runCatching swallows any exception from the fragment or window calls without logging it,
        // and skips the remaining steps in the block.
        runCatching {
            landingFragment.onSystemBarInsetsChanged(insets)
            fitSystemWindows(true, true)
            showStatusBar(true)
        }
    }

    private fun goToRecoveryActivity() {
        startActivity(RecoveryActivity.createIntent(this))
    }

    private fun goToSettingsActivity() {
        if (BuildConfig.IS_M3) {
            M3SettingsActivity.start(this)
        } else {
            SettingsActivity.start(this)
        }
    }

    private fun handleAction(intent: Intent) {
        // An intent with any other action, or with no action, does nothing. A scroll action
        // without its row extra is ignored as well.
        when(intent.action) {
            ACTION_SCROLL_TO_ROW -> intent.getStringExtra(EXTRA_ROW_ID)?.let {
                landingFragment.scrollToRow(it)
            }
        }
    }

    /**
     * Returns the Result of runCatching, so every failed check becomes a failure that is logged
     * and shown as a debug toast rather than thrown. Example: a deeplink whose first path segment
     * is scroll-to, with extras playlist-analytics-key=k and app-id=a, scrolls to app a in
     * playlist k. Without k, or without both app-id and article-id, it fails.
     */
    private fun handleDeeplink(intent: Intent) =
        runCatching {
            val deeplink =
                checkNotNull(intent.originalDeeplink()) { "Missing original deeplink" }
            val paths =
                checkNotNull(deeplink.paths().takeIf { it?.isNotEmpty() == true }) { "$deeplink has no paths" }
            val action = paths.first()
            Timber.v("handleDeeplink: extras=${intent.extras}  $deeplink, $action, $paths")
            // playlist-analytics-key
            when (action) {
                "scroll-to" -> {
                    val playlistKey = checkNotNull(intent.getStringExtra("playlist-analytics-key")) { "$deeplink missing playlist-analytics-key" }
                    val appId = intent.getStringExtra("app-id")
                    val socialMediaArticleId = intent.getStringExtra("article-id")
                    require(appId != null || socialMediaArticleId != null) { "did not define appId or articleId" }
                    // These flags are true only for the exact string "1". Any other value, or a
                    // missing extra, means false.
                    val waitForAuth = intent.getStringExtra("razer-id-required") == "1"
                    val autoClick = intent.getStringExtra("perform-click") == "1"
                    landingFragment.scrollToLandingItem(playlistKey, appId, socialMediaArticleId, waitForAuth, autoClick)
                }
                else -> error("$action not supported")
            }
        }.doOnError {
            Timber.w(it)
            debugToast(it.message)
        }

    /**
     * Runs on the global scope, so a connect started here keeps going after the activity leaves.
     * It returns early if a device is already connected or the preconditions are not met. The
     * foreground service starts only when startConnect yields a device.
     */
    private fun handleEstherAutoConnect() {
        globalScope.launch {
            if (estherDeviceConnectionHelper.isEstherDeviceConnected()) {
                return@launch
            }

            if (!estherDeviceConnectionHelper.arePreconditionsMet()) {
                return@launch
            }

            val connectedEsther  = estherDeviceConnectionHelper.startConnect()
            if (connectedEsther != null) {
                EstherConnectionForegroundService.start(this@LandingActivity)
            }
        }
    }

    /**
     * Checks the payload again even though both callers already did. The Boolean comes from the
     * fragment's handleFcmPayload.
     */
    private fun handleFcmPayload(intent: Intent): Boolean {
        Timber.v("handleFcmPayload: ${intent.extras}")
        if (!intent.isFcmPayload()) return false
        return landingFragment.handleFcmPayload(intent)
    }

    /**
     * Called on each periodic tick. The only check it runs is the Esther auto-connect.
     */
    private fun performRegularCheck() {
        handleEstherAutoConnect()
    }

    /**
     * The fragment is registered for each role it implements. Any role it does not implement is
     * skipped silently, and in that case the controller processor keeps no target.
     */
    private fun setInputTarget() {
        (landingFragment as? BottomBarMenuListener)?.also(::addBottomBarMenuListener)
        (landingFragment as? GameOptionsListener)?.also(::addGameOptionsListener)
        (landingFragment as? ControllerInputTarget)?.also(controllerInputProcessor::setInputTarget)
    }

    private var showUsbFailedToastJob: Job? = null
    /**
     * Each call restarts the timer, so only the latest request can show the toast. A controller
     * that connects before the delay ends, or a connect event in callback cancelling this job,
     * prevents the warning.
     */
    private fun showUsbFailToast(delayMs: Long) {
        showUsbFailedToastJob?.cancel()

        showUsbFailedToastJob = lifecycleScope.launch {
            delay(delayMs)
            // if the razer controller is still not connected after the delay, we issue a warning
            if (isActive && !isFinishing && !isAutoSwitchingInputMode && controllerManager.razerController?.isConnected() != true) {
                showUsbFailToast()
            }
        }
    }

    private var periodicCheckJob: Job? = null

    /**
     * The loop stops once the app leaves the foreground or the Xbox custom tab is showing; with
     * the default of 60_000 ms it checks once a minute. Every onResume cancels the running loop
     * and launches it again.
     */
    private fun startPeriodicCheck(scope: CoroutineScope = lifecycleScope, delayMillis: Long = 60_000) {
        // Cancelling first keeps a single loop running, even though onResume calls this every
        // time.
        periodicCheckJob?.cancel()
        periodicCheckJob = scope.launch {
            // The conditions are checked before each tick. A loop that stopped because the app
            // went to the background or the tab was showing only restarts at the next onResume.
            while (isActive && BiancaApplication.inForeground && !xboxCustomTabs.isShowing) {
                performRegularCheck()
                delay(delayMillis)
            }
        }
    }

    /**
     * Runs on the global scope, so the delayed hide still fires after onPause. Example with the
     * default delay: if the activity is paused at t=0 and is neither resumed again nor finishing
     * by t=1000 ms, the loading layout is hidden. A resume before then leaves it shown.
     */
    fun autoHideLoading(delayMs: Long = 1000L) {
        hideLoadingJob?.cancel()

        hideLoadingJob = globalScope.launch {
            delay(delayMs)
            // hide the loading layout only when the activity is no longer resumed
            if (!isFinishing && !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                hideLoading()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The suppression set in onCreate and onPause is lifted here only when the user setting
        // allows received messages to show.
        val isMessagesSuppressed = !SettingPref.isShowReceivedMessage
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(isMessagesSuppressed)
        Timber.w("setMessagesSuppressed isMessagesSuppressed=$isMessagesSuppressed")

        cancelNotifications(NexusNotificationIds.TEMP_NOTIFICATION_ID)

        // Registered on every resume and removed only in onDestroy. callback acts on Attached and
        // ConnectState events; SetHapticState and Fail events also registered here reach its empty
        // else branch.
        controllerManager.registerUsbEventCallbacks(
            this,
            UsbDeviceEvent.Attached.Factory,
            UsbDeviceEvent.ConnectState.Factory,
            UsbDeviceEvent.SetHapticState.Factory,
            UsbDeviceEvent.Fail.Factory,
        )

        // A disconnected controller is asked to connect, and syncing then waits for its
        // ConnectState event in callback. An already connected controller is synced at once.
        controllerManager.razerController?.let { controller ->
            if (!controller.isConnected()) {
                controller.startConnect()
            } else {
                syncControllerStates()
            }
        }

        // Start periodic checking
        startPeriodicCheck()
    }

    override fun onPause() {
        // Suppression is set before super.onPause, and the delayed loading hide is scheduled after
        // it.
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true)
        super.onPause()
        autoHideLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This job lives on the global scope, so without this cancel it would still run against
        // the destroyed activity.
        hideLoadingJob?.cancel()
        controllerManager.unregisterUsbEventCallback(this)
    }

    /**
     * Invoked for the event types registered in onResume. A disconnect only calls
     * markNeedUpdate(false) on the repository and does not start a reconnect; only a new Attached
     * event or the next onResume does that.
     */
    override fun callback(event: UsbDeviceEvent) {
        when(event) {
            is UsbDeviceEvent.Attached -> {
                Timber.d("usb device attached")
                controllerManager.razerController?.startConnect()
            }
            is UsbDeviceEvent.ConnectState -> {
                if (event.connected) {
                    showUsbFailedToastJob?.cancel()
                    Timber.d("razer controller connected")
                    syncControllerStates()
                } else {
                    Timber.d("AAA razer controller dis-connected")
                    repository.markNeedUpdate(false)
                }
            }
            else -> {}
        }
    }

    /**
     * Returns at once if the controller is absent or disconnected. The work runs on the global
     * scope, so it finishes even if the activity goes away. A BootloaderDevice opens the recovery
     * screen, and the profile and lock steps still run after that.
     */
    private fun syncControllerStates() {
        controllerManager.razerController?.apply {
            if(!isConnected()) return

            // Sync profile and lock state of the connected controller
            globalScope.launch {
                if(this@apply is BootloaderDevice) {
                    goToRecoveryActivity()
                }

                // Any active profile other than id 1 is switched to 1. The write happens only when
                // the id differs.
                if (getActiveProfile().getId() != 1) {
                    setActiveProfile(1)
                }

                // The controller is unlocked only while the screen is on. A locked controller
                // stays locked while the screen is off.
                if (getLockControllerState().locked && androidDeviceManager.isScreenOn()) {
                    setLockController(false)
                }
            }
        }
    }

    /**
     * Both theme members delegate explicitly to the DynamicThemeActivity defaults.
     */
    override val themeId: Int?
        get() = super<DynamicThemeActivity>.themeId

    override val themeMode: ThemeMode
        get() = super<DynamicThemeActivity>.themeMode
}
