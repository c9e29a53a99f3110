package com.daltanor.bianca.overlay

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.addViewSafely
import com.daltanor.bianca.common.extension.hasDrawOverlayPermission
import com.daltanor.bianca.common.extension.removeViewSafely
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.model.database.entities.Profile
import com.daltanor.bianca.model.database.entities.Settings
import com.daltanor.bianca.overlay.extension.toProfile
import com.daltanor.bianca.overlay.model.ResumeStatus
import com.daltanor.bianca.overlay.views.EntryView
import com.daltanor.bianca.overlay.views.EventCaptureView
import com.daltanor.bianca.overlay.views.ScreenMapView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * The touch-mapping overlay: a draggable entry button and, over the game, the screen map of its
 * virtual buttons. Tapping the entry button opens the mapping editor; tapping it again saves the
 * mapping and sends it to the controller ([OverlayViewModel.saveProfileAndApplyToController]).
 */
class OverlayHud(
    private val context: Context,
    private val viewModel: OverlayViewModel,
    private val keyEventProcessor: KeyEventProcessor,
) : IOverlayHud, OverlayViewModel.Callback {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var entryView: EntryView? = null
    private var screenMapView: ScreenMapView? = null
    private var eventCaptureView: EventCaptureView? = null
    private var packageName: String? = null
    private var showOverlay = true

    override var resumeErrorMessage: ResumeStatus? = null
        private set

    override fun start(packageName: String) {
        this.packageName = packageName
        if (!context.hasDrawOverlayPermission()) {
            resumeErrorMessage = ResumeStatus.NO_DRAW_OVERLAY_PERMISSION
            return
        }
        if (entryView != null) {
            resumeErrorMessage = ResumeStatus.OVERLAY_ALREADY_RUNNING
            viewModel.loadProfileToScreenMapView(packageName, true)
            return
        }
        resumeErrorMessage = null
        createViews()
        viewModel.setCallback(this)
        viewModel.setReportFunctionKeyNotifyEnabled(true)
        // The screen map's profile loads once the settings are there (onEvent(SettingLoaded)).
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        viewModel.loadSettings()
        mainScope.launch(Dispatchers.IO) {
            runCatching { viewModel.loadProfileToController(packageName) }.onFailure(::logAndRecordException)
        }
        entryView?.show()
    }

    private fun createViews() {
        val screenMap = ScreenMapView(context).also { screenMapView = it }
        if (windowManager.addViewSafely(screenMap, fullScreenLayoutParams()).isError) {
            resumeErrorMessage = ResumeStatus.ROOT_VIEW_NOT_ADDED
        }
        eventCaptureView = EventCaptureView(context)
        entryView = EntryView(context, windowManager).apply { setClickEvent(::onEntryClicked) }
        wasViewCreated = true
    }

    private fun fullScreenLayoutParams() = WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        PixelFormat.TRANSLUCENT,
    ).apply { gravity = Gravity.TOP or Gravity.START }

    /** Opens the editor, or closes it and saves what was edited. */
    private fun onEntryClicked() {
        val screenMap = screenMapView ?: return
        val pkg = packageName ?: return
        if (screenMap.mode == ScreenMapView.EDIT_OVERLAY) {
            screenMap.leaveMappingMode()
            eventCaptureView?.stopPolling()
            setTouchable(screenMap, false)
            viewModel.saveProfileAndApplyToController(screenMap.toProfile(pkg))
            screenMap.enterDisplayMode()
        } else {
            setTouchable(screenMap, true)
            screenMap.show()
            eventCaptureView?.startPolling()
        }
    }

    private fun setTouchable(screenMap: ScreenMapView, touchable: Boolean) {
        val params = screenMap.layoutParams as? WindowManager.LayoutParams ?: return
        params.flags = if (touchable) {
            params.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()
        } else {
            params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        }
        runCatching { windowManager.updateViewLayout(screenMap, params) }.onFailure { Timber.w(it) }
    }

    override fun onSetupScreenMapView(profile: Profile, settings: Settings, enableDisplayMode: Boolean) {
        mainScope.launch {
            val screenMap = screenMapView ?: return@launch
            screenMap.load(profile, settings, enableDisplayMode)
            showOverlay = settings.showOverlay
            if (!settings.showOverlay) screenMap.hide()
        }
    }

    /** The view model posts the overlay's settings once loaded; the screen map is shown with them. */
    @Subscribe
    fun onEvent(e: OverlayEvents.SettingLoaded) {
        packageName?.let { viewModel.loadProfileToScreenMapView(it, true) }
    }

    override fun onDisconnect() {
        mainScope.launch {
            resumeErrorMessage = ResumeStatus.KEYGUARD_LOCKED_OR_CONTROLLER_DISCONNECTED
            stop()
        }
    }

    override fun onForegroundChanged(packageName: String) {
        if (entryView == null) return
        if (packageName == this.packageName) {
            entryView?.show()
            if (showOverlay) screenMapView?.visibility = android.view.View.VISIBLE
        } else {
            entryView?.hide()
            screenMapView?.hide()
            if (packageName == context.packageName) resumeErrorMessage = ResumeStatus.NEXUS_IN_FOREGROUND
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val pkg = packageName ?: return
        // Button positions are kept relative to the screen size; a mapping being edited is left as is.
        if (screenMapView?.mode == ScreenMapView.DISPLAY_OVERLAY) viewModel.loadProfileToScreenMapView(pkg, true)
    }

    override fun stop() {
        EventBus.getDefault().unregister(this)
        screenMapView?.let { windowManager.removeViewSafely(it) }
        entryView?.close()
        eventCaptureView?.stopPolling()
        screenMapView = null
        entryView = null
        eventCaptureView = null
        if (packageName != null) {
            viewModel.setReportFunctionKeyNotifyEnabled(false)
            viewModel.activateControllerHIDMode()
        }
    }

    override fun resetViewState() {
        stop()
        packageName = null
        resumeErrorMessage = null
    }

    companion object {
        const val ACTION_START = "com.daltanor.bianca.overlay.action.START"
        const val EXTRA_PACKAGE_NAME = "extra_package_name"

        /** Whether a HUD has created its windows since the app started. */
        @Volatile
        var wasViewCreated = false
            private set

        /** How often touch mapping was started. */
        @Volatile
        var registerCount = 0
            private set

        /** The HUD of the running [OverlayService], if any. */
        @Volatile
        internal var activeHud: IOverlayHud? = null

        /** Starts the overlay for the game [packageName] (through [OverlayService]). */
        fun startTouchMapping(packageName: String): Result<Unit> {
            val context = BiancaApplication.appContext
            if (!context.hasDrawOverlayPermission()) return Result.Error(NoOverlayPermissionException)
            return try {
                context.startService(
                    Intent(context, OverlayService::class.java)
                        .setAction(ACTION_START)
                        .putExtra(EXTRA_PACKAGE_NAME, packageName)
                )
                registerCount++
                Result.Success(Unit)
            } catch (e: IllegalStateException) {
                Result.Error(e)
            }
        }

        /** Removes the overlay (the running game is [packageName], for the log). */
        fun stopTouchMapping(packageName: String) {
            Timber.d("stopTouchMapping: $packageName")
            val context = BiancaApplication.appContext
            context.stopService(Intent(context, OverlayService::class.java))
        }

        /** Tells the running overlay which app is in the foreground now. */
        fun notifyForegroundChange(packageName: String) {
            val hud = activeHud ?: return
            CoroutineScope(Dispatchers.Main).launch { hud.onForegroundChanged(packageName) }
        }
    }
}
