/*
 * Connects the overlay UI to the controller and to stored data. It loads and saves overlay
 * settings and profiles through the repository inside its own IO-backed coroutine scope, sends
 * profiles to the controller, and reports disconnects and loaded profiles to a single Callback.
 * Because settings is lateinit, loadSettings must finish before any settings accessor runs. The
 * loaded settings are also posted on the EventBus from the main dispatcher.
 */
package com.daltanor.bianca.overlay

import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.di.MainDispatcher
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.database.entities.Profile
import com.daltanor.bianca.model.database.entities.Settings
import com.daltanor.bianca.model.device.interfaces.VirtualControllerSupported
import com.daltanor.bianca.overlay.extension.toFirmware
import com.daltanor.bianca.repository.inter.IOverlayRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class OverlayViewModel(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val controllerManager: IControllerManager,
    private val overlayRepository: IOverlayRepository,
) : CoroutineScope, UsbEventCallback {
    /**
     * Parent of every coroutine launched here. onDestroy cancels it, which stops pending saves and
     * loads, and any later launch call starts already cancelled.
     */
    private var coroutineJob: Job = Job()
    private val eventBus = EventBus.getDefault()

    private lateinit var settings: Settings
    /**
     * A write changes the in-memory settings at once, then the whole settings object is saved
     * asynchronously on the IO dispatcher.
     */
    var overlayOpa: Int
        get() = settings.overlayOpa
        set(value) {
            settings.overlayOpa = value
            launch {
                overlayRepository.saveSettings(settings)
            }
        }

    /**
     * Returns false both when there is no controller and when the controller reports it is not
     * connected.
     */
    fun isConnected() = controllerManager.razerController?.isConnected() ?: false

    interface Callback {
        fun onDisconnect()
        fun onSetupScreenMapView(profile: Profile, settings: Settings, enableDisplayMode: Boolean)
    }

    /**
     * Only one listener is held, so setCallback replaces any earlier one.
     */
    private var callback: Callback? = null

    fun setCallback(c: Callback) {
        callback = c
    }

    /**
     * Registers for connect-state events during construction so that callback can report
     * disconnects. onDestroy must run to unregister.
     */
    init {
        controllerManager.registerUsbEventCallbacks(this, UsbDeviceEvent.ConnectState.Factory)
    }

    fun onDestroy() {
        controllerManager.unregisterUsbEventCallback(this)
        coroutineJob.cancel()
    }

    fun showOverlayButtons() = settings.showOverlay

    fun setShowOverlay(isOverlay: Boolean) {
        settings.showOverlay = isOverlay
        launch {
            overlayRepository.saveSettings(settings)
        }
    }

    private suspend fun loadProfile(packageName: String = "") =
        overlayRepository.loadProfile(packageName)

    suspend fun loadProfileToController(activePackageName: String) {
        val profile = loadProfile(activePackageName)
        profile.toFirmware()
    }

    /**
     * This runs on the IO dispatcher, so onSetupScreenMapView is called from that thread. It also
     * needs settings to be loaded already.
     */
    fun loadProfileToScreenMapView(activePackageName: String, enableDisplayMode: Boolean) {
        launch {
            val profile = loadProfile(activePackageName)
            callback?.onSetupScreenMapView(profile, settings, enableDisplayMode)
        }
    }

    /**
     * Loading and notifying happen in one coroutine, so SettingLoaded is posted only after
     * settings has been assigned.
     */
    fun loadSettings() {
        launch {
            settings = overlayRepository.loadSettings()

            // Notify listeners on the main thread once settings are available
            withContext(mainDispatcher) {
                eventBus.post(OverlayEvents.SettingLoaded(settings))
            }
        }
    }

    /**
     * Switches the controller to profile 1 when another profile is active. For example, an active
     * id of 3 leads to setActiveProfile(1), while an id of 1 changes nothing. With no controller,
     * nothing happens.
     */
    fun activateControllerHIDMode() {
        controllerManager.razerController?.let { razerController ->
            Timber.d("${razerController.product.productName} is going to normal mode")
            launch {
                val profileId = razerController.getActiveProfile()
                if (profileId.getId() != 1) {
                    razerController.setActiveProfile(1)
                }
            }
        }
    }

    /**
     * Only a ConnectState event with connected set to false reaches the callback. Connect events
     * and other event types are ignored.
     */
    override fun callback(event: UsbDeviceEvent) {
        if (event is UsbDeviceEvent.ConnectState && !event.connected) {
            callback?.onDisconnect()
        }
    }

    /**
     * This method and setReportFunctionKeyNotifyEnabled both do nothing unless the current
     * controller implements VirtualControllerSupported.
     */
    fun cleanTouchProfile() {
        controllerManager.razerController?.let {
            if (it is VirtualControllerSupported) {
                it.cleanTouchProfile()
            }
        }
    }

    /**
     * Both steps run in order in one IO coroutine, so saving finishes before toFirmware runs.
     */
    fun saveProfileAndApplyToController(profile: Profile) {
        launch {
            overlayRepository.applyAndSaveProfile(profile)
            profile.toFirmware()
        }
    }

    fun setReportFunctionKeyNotifyEnabled(enable: Boolean) {
        controllerManager.razerController?.let {
            if (it is VirtualControllerSupported) {
                it.setReportFunctionKeyEventEnabled(enable)
            }
        }
    }

    /**
     * Every launch in this class runs on the IO dispatcher and is tied to coroutineJob.
     */
    override val coroutineContext: CoroutineContext
        get() = ioDispatcher + coroutineJob
}
