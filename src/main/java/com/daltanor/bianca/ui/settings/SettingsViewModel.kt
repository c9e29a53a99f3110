/*
 * Builds an ordered list of settings menu options and reports each change to it as a SettingsState
 * event on stateFlow. Actions from sendAction go into a shared flow that one coroutine collects,
 * and it handles them one at a time under optionsMutex. InitUI rebuilds the whole list.
 * DeviceState, NeedUpdate and remote-play changes edit the list in place and emit AddOption,
 * RemoveOption or RefreshOptions. Each event carries the index of that single edit at the moment
 * it is made, so list and events must change in the same order. Haptic updates launch their own
 * coroutine, which takes the lock only after the current handler releases it.
 */
package com.daltanor.bianca.ui.settings

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.extension.toProductString
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.inter.IDeviceManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.KishiV1Device
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.CalibrationSupported
import com.daltanor.bianca.model.device.interfaces.ChromaSupported
import com.daltanor.bianca.model.device.interfaces.FirmwareVersionSupported
import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.device.interfaces.TriggerOptionSupported
import com.daltanor.bianca.model.device.interfaces.hasInputModeFeature
import com.daltanor.bianca.model.device.wireless.BLEDevice
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.ui.settings.model.Option
import com.daltanor.bianca.ui.settings.model.SettingsAction
import com.daltanor.bianca.ui.settings.model.SettingsState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.reflect.KClass

/**
 * Work in viewModelScope either switches to ioDispatcher (action collection and sending) or runs
 * on the scope's default dispatcher (preference observer and haptic updates).
 */
class SettingsViewModel(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val localConfig: ILocalConfigManager,
    private val controllerManager: IControllerManager,
    private val deviceManager: IDeviceManager,
    private val discoveryComputerRepository: IDiscoveryComputerRepository,
) : ViewModel() {

    private var DEBUG = false

    /**
     * Keeps the last action for replay, so a collector that subscribes after an emission still
     * receives that one action.
     */
    private val actionFlow = MutableSharedFlow<SettingsAction>(replay = 1)

    /**
     * Has no replay and no buffer: emit suspends until every current subscriber has taken the
     * value, and a value emitted while nobody is subscribed is lost.
     */
    private val _stateFlow = MutableSharedFlow<SettingsState>()
    val stateFlow = _stateFlow.asSharedFlow()

    /**
     * Shared by every handler; the indices in AddOption and RemoveOption events refer to positions
     * in this list, so it is only changed while optionsMutex is held.
     */
    private val options = mutableListOf<Option>()
    /**
     * Kotlin's Mutex is not reentrant, so code that already holds it must not call withLock again
     * directly; addOrRemoveHapticOptionIfNeeded launches a new coroutine for that reason.
     */
    private val optionsMutex = Mutex()

    init {
        // Starts the collector undispatched, so it subscribes to actionFlow before init finishes.
        handleAction()
        observeSharedPreferenceUpdate()
    }

    /**
     * Appends the app group in order: header, Launcher, Stream only when isInternational returns
     * true, then RazerIdOptions.
     */
    private suspend fun addAppSettingsGroup(options: MutableList<Option>) {
        options.add(Option.AppSettings(false))
        options.add(Option.Launcher)
        if (localConfig.isInternational()) {
            options.add(Option.Stream)
        }
        options.add(Option.RazerIdOptions)
    }

    /**
     * Inserts optionType at optionIndex only when no option of the same class is present, and
     * returns the next insertion index so calls can be chained. For example, with index 5 and no
     * UnknownController in the list, it inserts at 5, emits AddOption(5) and returns 6. When the
     * option is already present, it returns 5 unchanged.
     */
    private suspend fun addControllerOptionIfNeeded(
        options: MutableList<Option>,
        optionIndex: Int,
        optionType: Option
    ): Int {
        var optionIndex = optionIndex
        if (!isOptionTypeInList(options, optionType::class)) {
            options.add(optionIndex, optionType)
            // The postfix increment gives the event the index just used and moves the variable to
            // the next slot.
            updateState(SettingsState.AddOption(optionIndex++, optionType))
        }
        return optionIndex
    }

    private suspend fun addDeviceSettingsGroup(
        options: MutableList<Option>,
        attachedController: ControllerDevice?
    ) {
        // The group header is always appended, even when the early return below leaves the group
        // empty.
        options.add(Option.DeviceSettingsGroup(true))
        val connectedDevices = deviceManager.getConnectedDevices()
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("connected devices: $connectedDevices")
        if (connectedDevices.isEmpty()) {
            // With no connected devices but a connected attached Razer controller, the group gets
            // only its header.
            if (attachedController is ControllerDevice.RazerDevice && attachedController.isConnected()) {
                return
            }
            addDeviceSettingsGroupGenerateOptionForAttachedOrNoController(
                attachedController,
                options
            )
        } else {
            // Each connected Razer device can add ControllerOptions, HapticOptions, Chroma and
            // Firmware. The none checks stop a second device from adding duplicates.
            // ControllerOptions and Chroma are decided by attachedController, not by the device
            // being looped over. Non-Razer devices can contribute only HapticOptions.
            connectedDevices.forEach { device ->
                if (device is ControllerDevice.RazerDevice) {
                    Timber.v("generateControllerOptions: ${attachedController?.toProductString()}")
                    if (hasControllerOptions(attachedController) && options.none { it is Option.ControllerOptions }) {
                        Timber.v("generateOptions: added Option.ControllerOptions")
                        options.add(Option.ControllerOptions)
                    }
                    if (device is InterhapticsSupported) {
                        addDeviceSettingsGroupAddHapticOption(options)
                    }
                    // Some controllers support Chroma
                    if (attachedController is ChromaSupported && options.none { it is Option.Chroma }) {
                        options.add(Option.Chroma)
                    }
                    if (options.none { it is Option.Firmware }) {
                        options.add(Option.Firmware)
                    }
                } else {
                    if (device is InterhapticsSupported) {
                        addDeviceSettingsGroupAddHapticOption(options)
                    }
                }
            }
        }
    }

    /**
     * Appends HapticOptions only if the list does not already hold one.
     */
    private fun addDeviceSettingsGroupAddHapticOption(list: MutableList<Option>) {
        if (list.none { it is Option.HapticOptions }) {
            list.add(Option.HapticOptions)
        }
    }

    @VisibleForTesting
    private fun addDeviceSettingsGroupGenerateOptionForAttachedOrNoController(
        device: ControllerDevice?,
        list: MutableList<Option>
    ) {
        // A generic device gets its own tab; any other value, including null, gets NoController.
        // Firmware is still appended for any device that supports a firmware version, including a
        // Razer controller that is not connected.
        if (device is ControllerDevice.GenericDevice) {
            addGenericDeviceTab(list, device)
        } else {
            list.add(Option.NoController)
        }
        if (device is FirmwareVersionSupported) {
            list.add(Option.Firmware)
        }
    }

    private fun addGenericDeviceTab(
        options: MutableList<Option>,
        controller: ControllerDevice
    ) {
        // A KishiV1Device gets the KishiV1 tab; any other controller gets UnknownController.
        if (controller is KishiV1Device) {
            options.add(Option.KishiV1)
        } else {
            options.add(Option.UnknownController)
        }
    }

    private fun addHelpGroup(options: MutableList<Option>) {
        // Help header followed by its only entry, HelpSupport.
        options.add(Option.Help(true))
        options.add(Option.HelpSupport)
    }

    private fun addNeuronSettingsGroup(options: MutableList<Option>) {
        // Reads the preference once while building the list. Later toggles reach the list through
        // updateNeuronSettings, which inserts PcView directly after RemotePlaySettings, the same
        // place it is appended here.
        val isRemotePlayEnabled = RemotePlaySettingsPref.isRemotePlayEnabled
        options.add(Option.Neuron(true))
        options.add(Option.RemotePlaySettings)
        if (isRemotePlayEnabled) {
            options.add(Option.PcView)
        }
    }

    /**
     * Checks the connected devices at call time, then launches a coroutine that waits for
     * optionsMutex. Callers are handlers that already hold the lock, so the edit runs after they
     * return. HapticOptions goes right after the first NoController, GenericDevice or
     * ControllerOptions entry. For example, ControllerOptions at 6 puts HapticOptions at 7. If
     * none of those entries exists, an exception is recorded and nothing is inserted.
     */
    private fun addOrRemoveHapticOptionIfNeeded() = if (this@SettingsViewModel.hasInterhapticSupportDevice()) {
        viewModelScope.launch { optionsMutex.withLock {
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("addHapticOptionIfNeed")
                options.firstOrNull { option ->
                    when (option) {
                        is Option.NoController,
                        is Option.GenericDevice,
                        is Option.ControllerOptions -> true
                        else -> false
                    }
                }?.let { lastIndex ->
                    val index = options.indexOf(lastIndex) + 1
                    // Skips the insert when handleControlState or an earlier call already added
                    // the option.
                    if (options.none { it is Option.HapticOptions }) {
                        options.add(index, Option.HapticOptions)
                        updateState(SettingsState.AddOption(index, Option.HapticOptions))
                    }
                } ?: logAndRecordException(Exception("Unable to find Controller Settings! options.size: ${options.size}"))

            } }
    } else {
        // With no interhaptics-capable device connected, any existing HapticOptions entry is
        // removed under the lock.
        viewModelScope.launch {
            Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("removeHapticOption")
            optionsMutex.withLock { removeHapticOption() }
        }
    }

    /**
     * Rebuilds from scratch in group order: app, Neuron, device, help. It emits InitOptions with
     * the list, then navigates to the default option.
     */
    private suspend fun generateOptions() {
        options.clear()
        addAppSettingsGroup(options)
        addNeuronSettingsGroup(options)
        val attachedController = controllerManager.attachedController
        addDeviceSettingsGroup(options, attachedController)
        addHelpGroup(options)
        updateState(SettingsState.InitOptions(options))
        updateState(SettingsState.NavigationTo(getDefaultOption()))
    }

    private fun getDefaultOption(): Option {
        // The default destination is always Launcher, both after InitUI and on NavigateToDefault.
        return Option.Launcher
    }

    @VisibleForTesting
    internal suspend fun handle(action: SettingsAction) {
        // Expects optionsMutex to be held by the caller, as handleAction does.
        when (action) {
            is SettingsAction.NeedUpdate -> {
                // Affects only the first Firmware option, and does nothing when none exists.
                options.firstOrNull { it is Option.Firmware }
                    ?.also { option ->
                        when {
                            // An event is emitted only when the alert icon actually changes, so
                            // repeating the same canUpdate value emits nothing.
                            action.canUpdate && option.iconRes == null -> {
                                option.iconRes = R.drawable.ic_alert_fill
                                updateState(SettingsState.RefreshOptions(listOf(option)))
                            }

                            !action.canUpdate && option.iconRes != null -> {
                                option.iconRes = null
                                updateState(SettingsState.RefreshOptions(listOf(option)))
                            }
                        }
                    }
            }

            is SettingsAction.DeviceState -> {
                handleControlState(action)
            }

            is SettingsAction.ClickOption -> {
                updateState(SettingsState.NavigationTo(action.option))
            }

            SettingsAction.InitUI -> {
                generateOptions()
            }

            SettingsAction.NavigateToDefault -> {
                updateState(SettingsState.NavigationTo(getDefaultOption()))
            }
        }
    }

    private fun handleAction() {
        // Actions are handled strictly one after another, each under optionsMutex. A throwing
        // action is logged and collection continues with the next one.
        viewModelScope.launch(ioDispatcher, start = CoroutineStart.UNDISPATCHED) {
            actionFlow.collect { action ->
                try {
                    optionsMutex.withLock { handle(action) }
                } catch (e: Throwable) {
                    Timber.e(e)
                }
            }
        }
    }

    @VisibleForTesting
    private suspend fun handleControlState(state: SettingsAction.DeviceState) {
        // Controller entries are inserted starting directly below the DeviceSettingsGroup header.
        // If the header is missing, an exception is recorded and the action is dropped.
        val indexOfControllerSettings = options.find { it is Option.DeviceSettingsGroup }?.let {
            options.indexOf(it) + 1
        }
        if (indexOfControllerSettings == null) {
            logAndRecordException(Exception("Unable to find Controller Settings! options.size: ${options.size}"))
            return
        }
        var optionIndex = indexOfControllerSettings
        if (state.controllerConnected) {
            // A Firmware entry means the controller options are already shown, so only the haptic
            // entry is brought in line.
            if (options.firstOrNull { it is Option.Firmware } != null) {
                addOrRemoveHapticOptionIfNeeded()
                return
            }

            // remove all controller settings
            removeControllerSettings()
            val newOptions = mutableListOf<Option>()
            // add new controller settings
            val attachedController = state.controller as ControllerDevice.RazerDevice

            if (hasControllerOptions(attachedController)) {
                    newOptions.add(Option.ControllerOptions)
                }

            if (attachedController is InterhapticsSupported) {
                // removeControllerSettings has just removed HapticOptions, so this check normally
                // passes.
                if (options.none { it is Option.HapticOptions }) {
                    newOptions.add(Option.HapticOptions)
                }
            }

            if (attachedController is ChromaSupported) {
                newOptions.add(Option.Chroma)
            }
            newOptions.add(Option.Firmware)

            // Inserts at consecutive indices. For example, with the header at 6,
            // ControllerOptions, HapticOptions, Chroma and Firmware land at 7, 8, 9 and 10, and
            // each insert emits its own AddOption.
            newOptions.forEach {
                options.add(optionIndex, it)
                updateState(SettingsState.AddOption(optionIndex++, it))
            }
            addOrRemoveHapticOptionIfNeeded()
        } else {
            // Disconnected: generic controllers get their own tab, and everything else falls back
            // to NoController.
            if (state.controller is ControllerDevice.GenericDevice) {
                refreshOptionListForGenericDevice(optionIndex)
            } else {
                refreshOptionListForNoDevice(optionIndex)
            }
            addOrRemoveHapticOptionIfNeeded()
        }
    }

    // Rules Engine
    @VisibleForTesting
    private suspend fun hasControllerOptions(attachedController: ControllerDevice?) = attachedController.hasInputModeFeature() ||
            attachedController is InterhapticsSupported ||
            attachedController is HapticSupported ||
            attachedController is CalibrationSupported ||
            attachedController is TriggerOptionSupported ||
            attachedController is ButtonMappingSupported

    // Rules Engine
    private fun hasInterhapticSupportDevice() = deviceManager.getConnectedDevices().also { devices ->
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("hasInterhapticSupport devices: $devices")
    }.any { device ->
        when {
            // A Razer controller counts only if it supports interhaptics, while any EstherDevice
            // counts regardless of its capabilities.
            device is ControllerDevice.RazerDevice && device is InterhapticsSupported -> true
            device is BLEDevice.EstherDevice -> true
            else -> false
        }
    }

    /**
     * Matches by class with isInstance, so instances of subclasses of the target type also count.
     */
    private fun isOptionTypeInList(options: List<Option>, targetOptionType: KClass<*>) = options.any { targetOptionType.isInstance(it) }

    private fun observeSharedPreferenceUpdate() {
        viewModelScope.launch {
            // Each emitted remote-play flag is applied under optionsMutex, so it cannot interleave
            // with action handling.
            discoveryComputerRepository.remotePlayEnabledFlow.collect { isEnabled ->
                optionsMutex.withLock { updateNeuronSettings(isEnabled) }
            }
        }
    }

    @VisibleForTesting
    private suspend fun refreshOptionListForGenericDevice(optionIndex: Int) {
        // Leaves the list unchanged if a generic tab or Firmware entry is already shown.
        if (isOptionTypeInList(options, Option.GenericDevice::class) || isOptionTypeInList(options, Option.Firmware::class)) {
            return
        }

        // Uses the controller from controllerManager rather than the one carried by the action.
        val attachedController = controllerManager.attachedController

        removeControllerSettings()

        // Chains the returned index so Firmware lands directly below the controller tab when it is
        // added.
        var optionIndex = when (attachedController) {
            is KishiV1Device -> addControllerOptionIfNeeded(options, optionIndex, Option.KishiV1)
            else -> addControllerOptionIfNeeded(options, optionIndex, Option.UnknownController)
        }

        if (attachedController is FirmwareVersionSupported) {
            optionIndex = addControllerOptionIfNeeded(options, optionIndex, Option.Firmware)
        }
        addOrRemoveHapticOptionIfNeeded()
    }

    @VisibleForTesting
    private suspend fun refreshOptionListForNoDevice(optionIndex: Int) {
        // Clears the controller entries and then shows NoController at the given index, if it is
        // absent.
        removeControllerSettings()
        addControllerOptionIfNeeded(options, optionIndex, Option.NoController)
    }

    @VisibleForTesting
    private suspend fun removeControllerSettings() {
        // remove from the highest index down so the remaining indices stay valid
        options.withIndex().filter { it.value.isControllerSetting }.map { it.index }.reversed().forEach { idx ->
                options.removeAt(idx)
                updateState(SettingsState.RemoveOption(idx))
            }
        // Looks up HapticOptions again after the removals above, because those may have shifted
        // its index.
        removeHapticOption()
    }

    @VisibleForTesting
    private suspend fun removeHapticOption() = options
        .indexOf(Option.HapticOptions)
        .takeIf { it != -1 }
        ?.also { index ->
            options.removeAt(index)
            updateState(SettingsState.RemoveOption(index))
        }

    @VisibleForTesting
    internal suspend fun updateNeuronSettings(isRemotePlayEnabled: Boolean) {
        if (isRemotePlayEnabled) {
            // Places PcView directly after RemotePlaySettings. If RemotePlaySettings is absent,
            // indexOf gives -1 and PcView goes to index 0.
            val index = options.indexOf(Option.RemotePlaySettings) + 1
            options.add(index, Option.PcView)
            updateState(SettingsState.AddOption(index, Option.PcView))
        } else {
            // Removes only the first PcView found. When none exists, nothing is removed and no
            // event is emitted.
            val index = options.indexOf(Option.PcView)
            if (index != -1) {
                options.removeAt(index)
                updateState(SettingsState.RemoveOption(index))
            }
        }
    }

    /**
     * Suspends until every current subscriber has received the event, so a slow collector holds up
     * the handler, which still holds optionsMutex.
     */
    private suspend fun updateState(newState: SettingsState) =
        _stateFlow.emit(newState)


    /**
     * The action is emitted from a coroutine started in the caller's thread, so actions keep the
     * order in which they were sent. It may not run if viewModelScope is already cancelled.
     */
    fun sendAction(action: SettingsAction) {
        // The emitted action reaches the collector started in handleAction, which processes it
        // under optionsMutex.
        viewModelScope.launch(ioDispatcher, start = CoroutineStart.UNDISPATCHED) {
            actionFlow.emit(action)
        }
    }
}
