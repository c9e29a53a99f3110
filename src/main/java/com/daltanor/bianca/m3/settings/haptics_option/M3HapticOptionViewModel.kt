/*
 * Backs a haptics settings screen with three optional sliders: controller haptic gain, the
 * connected EstherT2Device's gain, and voice-rejection intensity. Each is published through
 * LiveData as a SliderInfo, or as null when no suitable device is present. Slider moves enter
 * through the set* methods into shared flows. Collectors started in init debounce those values and
 * write them to whichever devices are connected. Device and connection callbacks, registered in
 * init and removed in onCleared, re-read device state and repost the slider info.
 */
package com.daltanor.bianca.m3.settings.haptics_option

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.extension.debounce
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsHapticsGain
import com.daltanor.bianca.dfu.ble.command.interhaptics.InterhapticsStreamFrame
import com.daltanor.bianca.haptic.VoiceRejectionIntensity
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SliderInfo
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.device.wireless.EstherT2Device
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.services.EstherDeviceConnectionHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class M3HapticOptionViewModel(
    private val controllerManager: IControllerManager,
    private val estherConnectionHelper: EstherDeviceConnectionHelper,
    private val wirelessDeviceManager: IWirelessDeviceManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    UsbEventCallback,
    IControllerManager.ControllerStateCallback,
    EstherDeviceConnectionHelper.ConnectionStatusListener,
    IWirelessDeviceManager.ConnectionStateCallback {
    /**
     * The screen must pass this item under the shown key; if it is missing, construction fails
     * with IllegalStateException.
     */
    private val m3SettingsItem: M3SettingsItem = savedStateHandle.get<M3SettingsItem>(
        "EXTRA_M3_SETTINGS_ITEM"
    ) ?: error("M3SettingsItem is required")

    /**
     * These flows have no replay or buffer, so a slider value reaches a device only if the
     * matching collector launched in init is already subscribed.
     */
    private val controllerHapticChangeFlow = MutableSharedFlow<Int>()
    private val estherHapticChangeFlow = MutableSharedFlow<Int>()
    private val voiceFilterChangeFlow = MutableSharedFlow<Int>()

    /**
     * A null value means there is no device to show for that slider; otherwise it holds the range,
     * the current position and the title.
     */
    val controllerHapticsGain = MutableLiveData<SliderInfo?>()
    val estherHapticsGain = MutableLiveData<SliderInfo?>()
    val voiceRejectionIntensity = MutableLiveData<SliderInfo?>()

    init {
        // This registers with all three device sources, and onCleared undoes each registration.
        controllerManager.registerControllerStateCallback(this)

        wirelessDeviceManager.registerConnectionStateListener(this)

        estherConnectionHelper.registerConnectionStatusListener(this)

        // Only GetInterhapticGain and NotifyEvent are subscribed, and callback acts only on a
        // NotifyEvent carrying HapticEvent info.
        controllerManager.registerUsbEventCallbacks(
            callback = this@M3HapticOptionViewModel,
            UsbDeviceEvent.GetInterhapticGain.Factory,
            UsbDeviceEvent.NotifyEvent.Factory
        )

        viewModelScope.launch {
            // The project's debounce extension with 120 is applied, which is a longer wait than
            // the 50 used by the controller and voice flows.
            estherHapticChangeFlow
                .debounce(120)
                .collect {
                    // The progress index is mapped to a gain value and written first. The
                    // HapticGainAdjustmentEffect frame is streamed afterwards, so it plays at the
                    // new gain. Nothing is sent if the device is absent or the helper reports it
                    // disconnected.
                    estherConnectionHelper.connectedDevice?.let { device ->
                        if (estherConnectionHelper.isEstherDeviceConnected()) {
                            device.setInterhapticsHapticsGain(
                                InterhapticsHapticsGain(
                                    gain = device.getHapticGainLevel(it).value
                                )
                            )
                            device.setInterhapticsStreamFrame(
                                InterhapticsStreamFrame(
                                    frame = EstherT2Device.HapticGainAdjustmentEffect
                                )
                            )
                        }
                    }
                }
        }

        viewModelScope.launch {
            controllerHapticChangeFlow
                .debounce(50)
                .collect {
                    // With no controller, or one that is not InterhapticsSupported, the value is
                    // dropped.
                    controllerManager.razerController?.run {
                        if (this is InterhapticsSupported) {
                            handleInterhapticsSupport(this, it)
                        }
                    }
                }
        }

        viewModelScope.launch {
            voiceFilterChangeFlow
                .debounce(50)
                .collect {
                    // The slider position is taken as an enum ordinal, so progress 2 selects
                    // entries[2]. A position with no matching entry falls back to
                    // DEFAULT_INTENSITY.
                    val level = VoiceRejectionIntensity.entries.find { entry ->
                        entry.ordinal == it
                    } ?: VoiceRejectionIntensity.DEFAULT_INTENSITY

                    val razerController = controllerManager.razerController
                    // The controller and the Esther device are checked separately, so both can
                    // receive the same level. The controller also has its haptic state switched
                    // on.
                    if (razerController is InterhapticsSupported && razerController.isConnected()) {
                        razerController.voiceRejectionValue = level.sl
                        razerController.setHapticState(true)
                    }

                    if (estherConnectionHelper.isEstherDeviceConnected()) {
                        estherConnectionHelper.connectedDevice?.voiceRejectionValue = level.sl
                    }
                }
        }
    }

    /**
     * This reads the gain from the device inside a coroutine and posts the result. A null device
     * posts null, which clears the slider.
     */
    fun refreshEstherHapticsGain() {
        viewModelScope.launch {
            val device = estherConnectionHelper.connectedDevice
            if (device == null) {
                estherHapticsGain.postValue(null)
                return@launch
            }

            SliderInfo().apply {
                valueFrom = 0
                // The range is 0..count-1 over gain level indices, so a count of 5 gives 0..4.
                valueTo = device.hapticGainLevelCount - 1
                value = getEstherHapticsProgress(device)
                title = getStringExt(R.string.sensa_freyja_haptics)
            }.let {
                estherHapticsGain.postValue(it)
            }
        }
    }

    /**
     * The device's raw gain is converted back to the level index the slider uses.
     */
    private suspend fun getEstherHapticsProgress(device: EstherT2Device): Int {
        val gain = device.getInterHapticsGain()

        return device.getHapticGainLevel(gain).index
    }

    /**
     * Returns early when no controller exists; otherwise, for an InterhapticsSupported controller,
     * this re-reads and reposts the strength from the device.
     */
    fun handleInterhapticHapticGainForDenise(hapticGain: Byte) {
        printLog("handleInterhapticHapticGainForDenise()")

        (controllerManager.razerController ?: run {
            return
        }).let {
            if (it is InterhapticsSupported) {
                getControllerHapticsStrength()
            }
        }
    }

    /**
     * The slider index is converted to the device's gain value through getHapticGainLevel before
     * writing.
     */
    fun handleInterhapticsSupport(controllerDevice: InterhapticsSupported, progress: Int) {
        controllerDevice.setInterHapticsGain(
            controllerDevice.getHapticGainLevel(progress).value
        )
    }

    private fun printLog(msg: String) {
        Timber.tag(
            BiancaDebugTree.LogTag.Dev.tag
        ).v("AAA [M3HapticOptionViewModel] $msg")
    }

    /**
     * Handling runs in viewModelScope. All event types other than a HapticEvent notify are
     * ignored.
     */
    override fun callback(event: UsbDeviceEvent) {
        viewModelScope.launch {
            when (event) {
                is UsbDeviceEvent.NotifyEvent -> {
                    when (val eventInfo: UsbDeviceEvent.NotifyEvent.Info = event.info) {
                        is UsbDeviceEvent.NotifyEvent.Info.HapticEvent -> {
                            handleInterhapticHapticGainForDenise(eventInfo.gain)
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Posts null in three cases: there is no controller, it is disconnected, or it lacks
     * interhaptics support.
     */
    fun getControllerHapticsStrength() {
        viewModelScope.launch {
            val controllerDevice = controllerManager.razerController ?: run {
                controllerHapticsGain.postValue(null)

                return@launch
            }

            if (controllerDevice.isConnected() && controllerDevice is InterhapticsSupported) {
                SliderInfo().apply {
                    title = String.format(
                        getStringExt(R.string.controller_haptics),
                        controllerDevice.product.productName
                    )

                    // The slider position is the index of the level that matches the controller's
                    // current gain.
                    value = controllerDevice.getHapticGainLevel(
                        controllerDevice.getInterHapticsGain()
                    ).index
                    valueFrom = 0
                    valueTo = controllerDevice.hapticGainLevelCount - 1
                }.let {
                    controllerHapticsGain.postValue(it)
                }
            } else {
                controllerHapticsGain.postValue(null)
            }
        }
    }

    /**
     * The slider is shown when the controller supports interhaptics, even if it is not connected,
     * or when any connected wireless device does. Its position comes from SettingPref, not from a
     * device.
     */
    fun getVoiceFiltering() {
        viewModelScope.launch {
            val controllerDevice = controllerManager.razerController
            val isControllerSupported = controllerDevice is InterhapticsSupported

            if (isControllerSupported || wirelessDeviceManager.connectedDevices.any {
                    it is InterhapticsSupported
                }
            ) {
                SliderInfo().apply {
                    title = getStringExt(R.string.sensa_audio_haptics)
                    valueFrom = 0
                    valueTo = VoiceRejectionIntensity.entries.size - 1
                    value = VoiceRejectionIntensity.find(
                        SettingPref.voiceRejectionValue
                    ).ordinal
                }.let {
                    voiceRejectionIntensity.postValue(it)
                }
            } else {
                voiceRejectionIntensity.postValue(null)
            }
        }
    }

    /**
     * This is an exact, case-sensitive match of the controller's product name against the settings
     * item's title.
     */
    fun isShowControllerHaptics(): Boolean {
        return controllerManager.razerController?.product?.productName.equals(
            m3SettingsItem.titleText,
            ignoreCase = false
        )
    }

    /**
     * True only when some connected wireless device's name equals the item's title exactly.
     */
    fun isShowWirelessControllerHaptics(): Boolean {
        val connectedDeviceNameList = wirelessDeviceManager.connectedDevices.map { it.name }

        return m3SettingsItem.titleText in connectedDeviceNameList
    }

    /**
     * A change in Esther connection can affect both the Esther gain slider and voice-filter
     * visibility, so both are refreshed.
     */
    override fun onConnectionStatusChanged(status: EstherDeviceConnectionHelper.ConnectionInformation) {
        printLog("onConnectionStatusChanged( $status )")

        refreshEstherHapticsGain()
        getVoiceFiltering()
    }

    /**
     * A controller change refreshes the controller gain slider and voice-filter visibility.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        printLog("onControllerChanged( $controllerDevice )")

        getControllerHapticsStrength()
        getVoiceFiltering()
    }

    /**
     * The Esther slider is re-read so it follows gain changes reported by the device.
     */
    override fun onDeviceInterhapticsHapticGainChanged(hapticGain: InterhapticsHapticsGain) {
        printLog("onDeviceInterhapticsHapticGainChanged()")

        refreshEstherHapticsGain()
    }

    /**
     * The emit is launched in viewModelScope because emit suspends; this lets a UI listener call
     * it directly.
     */
    fun setControllerHaptic(progress: Int) {
        viewModelScope.launch {
            controllerHapticChangeFlow.emit(progress)
        }
    }

    fun setEstherHapticGain(progress: Int) {
        viewModelScope.launch {
            estherHapticChangeFlow.emit(progress)
        }
    }

    fun setVoiceFiltering(progress: Int) {
        viewModelScope.launch {
            voiceFilterChangeFlow.emit(progress)
        }
    }

    /**
     * This removes exactly the four registrations made in init, so the managers stop calling back
     * into a cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        controllerManager.unregisterControllerStateCallback(this)
        wirelessDeviceManager.unregisterConnectionStateListener(this)
        estherConnectionHelper.unregisterConnectionStatusListener(this)
        controllerManager.unregisterUsbEventCallback(this)
    }
}
