/*
 * Builds the list of settings groups for a settings screen from the attached controller, connected
 * wireless devices, local config, the remote-play flag and the ID status, and publishes it through
 * LiveData alongside the currently selected settings item. Controller, connection, remote-play and
 * ID events all funnel into updateSettingsGroup. That method cancels any pending rebuild, waits a
 * delay, may start connecting a permitted but unconnected controller, and then calls
 * setupSettingsGroups to assemble and post the groups. Listeners are registered in init and
 * unregistered in onCleared, while the flow collectors end with viewModelScope.
 */
package com.daltanor.bianca.m3.settings

import android.util.Log
import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.logWarningOnError
import com.daltanor.bianca.m3.settings.M3ControllerItem.CHROMA_CONFIG
import com.daltanor.bianca.m3.settings.M3ControllerItem.CONTROLLER_OPTIONS
import com.daltanor.bianca.m3.settings.M3ControllerItem.HAPTIC_OPTIONS
import com.daltanor.bianca.m3.settings.M3SettingsGroup.M3SettingsGroupAppSettings
import com.daltanor.bianca.m3.settings.M3SettingsGroup.M3SettingsGroupHelp
import com.daltanor.bianca.m3.settings.M3SettingsGroup.M3SettingsGroupNeuron
import com.daltanor.bianca.m3.settings.M3SettingsItem.APPEARANCE
import com.daltanor.bianca.m3.settings.M3SettingsItem.BLE_DEVICE
import com.daltanor.bianca.m3.settings.M3SettingsItem.CONTROLLER_DEVICE
import com.daltanor.bianca.m3.settings.M3SettingsItem.CONTROLLER_SETTINGS
import com.daltanor.bianca.m3.settings.M3SettingsItem.CONTROLLER_SETTINGS_NO_BADGE
import com.daltanor.bianca.m3.settings.M3SettingsItem.LAUNCHER
import com.daltanor.bianca.m3.settings.M3SettingsItem.NO_CONTROLLER
import com.daltanor.bianca.m3.settings.M3SettingsItem.RAZER_ID
import com.daltanor.bianca.m3.settings.M3SettingsItem.STREAMING
import com.daltanor.bianca.m3.settings.M3SettingsItem.SUBITEMS_ITEM
import com.daltanor.bianca.m3.settings.M3SettingsItem.UNSUPPORTED_CONTROLLER
import com.daltanor.bianca.manager.inter.IDevice
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IControllerManager.ControllerStateCallback
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.ControllerDevice.GenericDevice
import com.daltanor.bianca.model.device.ControllerDevice.NoDevice
import com.daltanor.bianca.model.device.ControllerDevice.RazerDevice
import com.daltanor.bianca.model.device.KishiV1Device
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.CalibrationSupported
import com.daltanor.bianca.model.device.interfaces.ChromaSupported
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.device.interfaces.TriggerOptionSupported
import com.daltanor.bianca.model.device.interfaces.hasInputModeFeature
import com.daltanor.bianca.model.device.wireless.BLEDevice
import com.daltanor.bianca.model.device.wireless.EstherT2Device
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.services.EstherDeviceConnectionHelper
import com.daltanor.bianca.services.EstherDeviceConnectionHelper.ConnectionInformation
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.randomInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Acts as both a controller-state callback and a connection-status listener, so the managers it
 * registers with call straight into this instance until onCleared removes it.
 */
class M3SettingsViewModel(
    private val localConfig: ILocalConfigManager,
    private val wirelessDeviceManager: IWirelessDeviceManager,
    private val controllerManager: IControllerManager,
    private val estherConnectionHelper: EstherDeviceConnectionHelper,
    private val discoveryComputerRepository: IDiscoveryComputerRepository,
    private val razerIdManager: IRazerIdManager,
) : ViewModel(),
    ControllerStateCallback,
    EstherDeviceConnectionHelper.ConnectionStatusListener {

    /**
     * Holds the latest rebuild so the next request can cancel it, which means at most one rebuild
     * from this class is waiting or running at a time.
     */
    private var updateSettingsGroupJob: Job? = null
    /**
     * Initial value of the selected-item LiveData, used before any navigationTo call.
     */
    private val defaultItem = M3SettingsItem.COMPUTERS
    private val _settingsGroupLiveData = MutableLiveData<List<M3SettingsGroup>>()
    /**
     * The lazy getter only hands out the same mutable instance typed as read-only LiveData, so all
     * writes still go through the private field.
     */
    val settingsGroupLiveData: LiveData<List<M3SettingsGroup>> by lazy {
        _settingsGroupLiveData
    }
    private val _selectedSettingsItemLiveData = MutableLiveData(SelectedSettingsItem(defaultItem))
    val selectedSettingsItemLiveData: LiveData<SelectedSettingsItem> by lazy {
        _selectedSettingsItemLiveData
    }

    /**
     * The first rebuild is requested after both listeners are registered. If the two collected
     * flows emit on subscription, their updateSettingsGroup calls cancel and replace this one
     * instead of stacking.
     */
    init {
        startObservingEstherConnectionState()
        startObservingControllerConnectionState()
        updateSettingsGroup()
        startObserveSharedPreferenceUpdate()
        startObservingRazerId()
    }

    /**
     * LAUNCHER is always present. STREAMING is added only for international configs, and
     * APPEARANCE only when there is more than one theme mode to choose from.
     */
    private suspend fun getAppSettingsGroup(): M3SettingsGroup {
        val settingsItems = mutableListOf<M3SettingsItem>()

        settingsItems += LAUNCHER
        if (localConfig.isInternational()) {
            settingsItems += STREAMING
        }
        if (ThemeManager.getThemeModeChoices().size > 1) {
            settingsItems += APPEARANCE
        }

        return M3SettingsGroupAppSettings(settingsItems)
    }

    /**
     * Puts the attached controller's item first, then one BLE_DEVICE per connected wireless
     * device, all in a single group whose title depends on the items. For example, no controller
     * and no wireless device gives [NO_CONTROLLER] and the no-controller title, while adding one
     * wireless device gives two items and the device-settings title.
     */
    private suspend fun getDeviceSettingsGroups(): List<M3SettingsGroup.M3SettingsGroupDeviceSettings> {
        val result = mutableListOf<M3SettingsGroup.M3SettingsGroupDeviceSettings>()
        val settingsItems = mutableListOf<M3SettingsItem>()
        val controllerDevice = controllerManager.attachedController

        settingsItems += getSettingsItems(controllerDevice)
        val connectedDevices = wirelessDeviceManager.connectedDevices
        connectedDevices.forEach {
            settingsItems += getSettingsItem(it)
        }

        // Receives the finished item list before the group is created.
        M3SettingsItem.updateDeviceItems(settingsItems)

        result += M3SettingsGroup.M3SettingsGroupDeviceSettings(getDeviceTitle(settingsItems), settingsItems)

        return result
    }

    /**
     * Returns an empty list unless the device is a connected RazerDevice. Otherwise the order is
     * controller options, haptic options and chroma, each only when supported, with a firmware
     * entry always last.
     */
    private suspend fun getDeviceSettingsSubItem(controllerDevice: ControllerDevice): List<M3ControllerItem> {
        val subItems = mutableListOf<M3ControllerItem>()

        if (controllerDevice !is RazerDevice || !controllerDevice.isConnected()) return subItems
        if (hasControllerOptions(controllerDevice)) {
            subItems.add(CONTROLLER_OPTIONS)
        }
        if (controllerDevice is InterhapticsSupported) {
            subItems.add(HAPTIC_OPTIONS)
        }
        if (controllerDevice is ChromaSupported) {
            subItems.add(CHROMA_CONFIG)
        }

        subItems.add(
            if (controllerDevice.updateAvailable.value == true) {
                M3ControllerItem.FIRMWARE_UPDATE
            } else {
                M3ControllerItem.FIRMWARE
            },
        )
        return subItems
    }

    /**
     * Only a list of exactly one NO_CONTROLLER item gets the no-controller title. [NO_CONTROLLER,
     * BLE_DEVICE] has two items and gets the generic category title.
     */
    private fun getDeviceTitle(deviceItems: List<M3SettingsItem>): String {
        val isDeviceItemsOnlyNoController = deviceItems.size == 1 && deviceItems.first() is M3SettingsItem.NO_CONTROLLER

        return if (isDeviceItemsOnlyNoController) {
            getStringExt(R.string.no_controller)
        } else {
            getStringExt(R.string.category_device_settings)
        }
    }

    private fun getHelpGroup() = M3SettingsGroupHelp()

    private fun getNeuronSettingsGroup(): M3SettingsGroup {
        return M3SettingsGroupNeuron(isRemotePlayEnabled = isRemotePlayEnabled())
    }

    /**
     * A one-item group that reuses the app-settings group type to hold only RAZER_ID.
     */
    private fun getRazerIdGroup(): M3SettingsGroup {
        val settingsItems = mutableListOf<M3SettingsItem>()
        settingsItems += RAZER_ID
        return M3SettingsGroupAppSettings(
            items = settingsItems,
        )
    }

    /**
     * A wireless device that is not an EstherT2Device is treated as a controller and gets
     * CONTROLLER_OPTIONS. HAPTIC_OPTIONS is appended when hasInterhapticSupportDevice accepts the
     * device, and the membership check keeps it from appearing twice.
     */
    private fun getSettingsItem(device: BLEDevice): M3SettingsItem {
        val subItems = mutableListOf<M3ControllerItem>()
        val isNotEsther = device !is EstherT2Device
        if (isNotEsther) {
            subItems += CONTROLLER_OPTIONS
        }
        Timber.v("getSettingsItem:(${device::class.simpleName})")
        if (hasInterhapticSupportDevice(device) && HAPTIC_OPTIONS !in subItems) {
            subItems += HAPTIC_OPTIONS
        }
        return BLE_DEVICE(
            deviceName = device.name,
            isController = isNotEsther,
            subItems = subItems,
        )
    }

    /**
     * Produces at most one item for the attached controller. The name falls back to the
     * generic-controller string when there is no USB device or it has no product name.
     */
    private suspend fun getSettingsItems(controllerDevice: ControllerDevice): List<M3SettingsItem> {
        val settingsItems = mutableListOf<M3SettingsItem>()

        val deviceName: String = controllerDevice.getUsbDevice()?.productName ?: getStringExt(R.string.generic_controller)

        // This check runs before the type switch, so a KishiV1Device always gets the no-badge
        // entry whatever other device types it also matches.
        if (controllerDevice is KishiV1Device) {
            settingsItems.add(
                CONTROLLER_SETTINGS_NO_BADGE(
                    deviceName = deviceName,
                ),
            )
            return settingsItems
        }

        when (controllerDevice) {
            is RazerDevice -> {
                if (!controllerDevice.isConnected()) {
                    // Only an explicit false leads to CONTROLLER_SETTINGS. A true or null
                    // permission on an unconnected device is shown as UNSUPPORTED_CONTROLLER.
                    if (controllerDevice.getHasPermission() == false) {
                        settingsItems.add(
                            CONTROLLER_SETTINGS(
                                deviceName = deviceName,
                            ),
                        )
                    } else {
                        settingsItems.add(UNSUPPORTED_CONTROLLER)
                    }
                } else {
                    // Connected devices get their capability sub-entries resolved here, so the
                    // item carries options and firmware state.
                    val subItems: List<M3ControllerItem> = getDeviceSettingsSubItem(controllerDevice)
                    settingsItems.add(
                        CONTROLLER_DEVICE(
                            deviceName,
                            subItems,
                        ),
                    )
                }
            }

            is GenericDevice -> {
                settingsItems.add(UNSUPPORTED_CONTROLLER)
            }

            is NoDevice -> {
                settingsItems.add(NO_CONTROLLER)
            }
        }

        return settingsItems
    }

    /**
     * Any single capability is enough to show controller options, including the input-mode feature
     * check on the device.
     */
    private suspend fun hasControllerOptions(controllerDevice: ControllerDevice): Boolean {
        return controllerDevice.hasInputModeFeature() ||
            controllerDevice is InterhapticsSupported ||
            (controllerDevice is HapticSupported) ||
            controllerDevice is CalibrationSupported ||
            controllerDevice is TriggerOptionSupported ||
            controllerDevice is ButtonMappingSupported
    }

    /**
     * Accepts a RazerDevice that also supports interhaptics, or any BLEDevice.EstherDevice; every
     * other device gets no haptic entry from this check.
     */
    private fun hasInterhapticSupportDevice(devices: IDevice): Boolean {
        printLog("""hasInterhapticSupport devices: $devices""")
        return (devices is RazerDevice && devices is InterhapticsSupported) ||
            devices is BLEDevice.EstherDevice
    }

    /**
     * Reads the flow's current value at rebuild time rather than collecting it; the collector
     * below is what triggers a rebuild when it changes.
     */
    private fun isRemotePlayEnabled(): Boolean {
        return discoveryComputerRepository.remotePlayEnabledFlow.value
    }

    private fun printLog(msg: String) = Timber.v("AAA [M3SettingsViewModel] $msg")

    /**
     * Groups always come out in this fixed order: ID, app settings, neuron, device, help. The
     * LiveData value is set directly, which relies on running in viewModelScope's main dispatcher.
     * The same list is returned so the caller can log it.
     */
    internal suspend fun setupSettingsGroups(): List<M3SettingsGroup> {
        val settingsGroups = mutableListOf<M3SettingsGroup>()
        settingsGroups.add(getRazerIdGroup())
        settingsGroups.add(getAppSettingsGroup())
        settingsGroups.add(getNeuronSettingsGroup())
        settingsGroups.addAll(getDeviceSettingsGroups())
        settingsGroups.add(getHelpGroup())
        _settingsGroupLiveData.value = settingsGroups

        return settingsGroups
    }

    /**
     * Every emission of the remote-play flag schedules a rebuild with the default delay.
     */
    private fun startObserveSharedPreferenceUpdate() {
        viewModelScope.launch {
            discoveryComputerRepository.remotePlayEnabledFlow.collect {
                updateSettingsGroup()
            }
        }
    }

    private fun startObservingControllerConnectionState() {
        controllerManager.registerControllerStateCallback(this)
    }

    private fun startObservingEstherConnectionState() {
        estherConnectionHelper.registerConnectionStatusListener(this)
    }

    /**
     * Each ID status emission is logged and schedules a rebuild with the default delay.
     */
    private fun startObservingRazerId() {
        viewModelScope.launch {
            razerIdManager.statusFlow.collect { status ->
                Timber.v("startObservingRazerId: razerIdStatus=$status")
                updateSettingsGroup()
            }
        }
    }

    /**
     * Builds a one-line log digest of all items across all groups. Each entry uses titleText or
     * its resource string, and SUBITEMS_ITEM entries get their sub-item names appended in
     * parentheses, for example "Pad(X, Y)".
     */
    internal fun List<M3SettingsGroup>.summary() =
        this
            .flatMap { it.getItems() }
            .joinToString {
                val title = it.titleText ?: getStringExt(it.titleTextResId)
                val subItems = if (it is SUBITEMS_ITEM) it.subItems?.joinToString { item -> item.name } else null
                "$title${if (subItems != null) "($subItems)" else ""}".trim()
            }

    // Cancels any pending refresh and rebuilds the settings groups after the given delay.
    @Suppress("detekt:TooGenericExceptionCaught")
    private fun updateSettingsGroup(delayMs: Long = 100L) {
        // Cancelling here collapses bursts of events. If onControllerChanged schedules a 1000 ms
        // rebuild and a connect event arrives 200 ms later, the first job is cancelled inside its
        // delay and only the new 0 ms rebuild runs.
        updateSettingsGroupJob?.cancel()
        val startedAt = now()
        // The random number only tells overlapping runs apart in the logs, and two runs can draw
        // the same value.
        val tag = "updateSettingsGroup(${randomInt(0, 100)})"
        updateSettingsGroupJob =
            viewModelScope
                .launch {
                    Timber.v("$tag: started")
                    // runCatching also catches the CancellationException thrown from delay when a
                    // newer request cancels this job, so a cancelled or failed rebuild is logged
                    // rather than propagated into viewModelScope.
                    runCatching {
                        delay(delayMs)
                        val attachedController = controllerManager.attachedController
                        Timber.v("$tag: getAttachedController: $attachedController")
                        // A controller that supports connecting, has permission granted and is not
                        // yet connected is told to start connecting before the groups are built.
                        if (attachedController is ConnectSupported &&
                            attachedController.getHasPermission() == true &&
                            !attachedController.isConnected()
                        ) {
                            Timber.v("$tag: ${attachedController.product} startConnect")
                            attachedController.startConnect(false)
                        }
                        Timber.v("$tag: setupSettingsGroups: $attachedController")
                        val settingsGroups = setupSettingsGroups()
                        Timber.v("$tag: ended (${settingsGroups.summary()})")
                    }.logWarningOnError()
                }.also {
                    // The reported time runs from the request, so it includes the delay. A
                    // cancelled or failed job completes with a throwable and is logged at WARN
                    // level.
                    it.invokeOnCompletion { throwable ->
                        val level = if (throwable != null) Log.WARN else Log.VERBOSE
                        Timber.log(level, "$tag: ${throwable?.message ?: ""} Completed (after ${now() - startedAt}ms)".trim())
                    }
                }
    }

    /**
     * An id that maps to no settings item is ignored and the current selection is kept.
     */
    fun navigationTo(
        @IdRes itemId: Int,
        autoScroll: Boolean = false,
    ) {
        val settingsItem = M3SettingsItem.getSettingsItemById(itemId) ?: return
        _selectedSettingsItemLiveData.value = SelectedSettingsItem(settingsItem, autoScroll)
    }

    /**
     * Unregistering stops the managers from calling back into a cleared instance. The flow
     * collectors end on their own when viewModelScope is cancelled.
     */
    override fun onCleared() {
        super.onCleared()
        controllerManager.unregisterControllerStateCallback(this)
        estherConnectionHelper.unregisterConnectionStatusListener(this)
    }

    override fun onConnectionStatusChanged(status: ConnectionInformation) {
        printLog("onConnectionStatusChanged ${status.message}")
        updateSettingsGroup()
    }

    /**
     * A controller swap waits 1000 ms before rebuilding, giving the new device time before its
     * state is read.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        printLog("onControllerChanged( $controllerDevice )")
        updateSettingsGroup(delayMs = 1000L)
    }

    override fun onControllerConnectStateChanged(
        controllerDevice: ControllerDevice,
        isConnected: Boolean,
    ) {
        super.onControllerConnectStateChanged(controllerDevice, isConnected)
        printLog("onControllerConnectStateChanged( $controllerDevice )")
        // A connect rebuilds immediately, while a disconnect waits 500 ms.
        updateSettingsGroup(if (isConnected) 0L else 500L)
    }

    /**
     * This override and the two below it only delegate to the interface defaults and add no
     * behaviour of their own.
     */
    override fun onShareButtonLongPressed() {
        super.onShareButtonLongPressed()
    }

    override fun onShareButtonShortPressed() {
        super.onShareButtonShortPressed()
    }

    override fun onNexusButtonShortPressed() {
        super.onNexusButtonShortPressed()
    }
}
