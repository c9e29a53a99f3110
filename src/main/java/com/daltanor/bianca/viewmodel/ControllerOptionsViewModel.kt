/*
 * Exposes a connected controller's settings as LiveData: button remaps for the Android and Windows
 * controller classes, USB polling rates, haptic strength and controller input mode. Every read and
 * write goes through controllerManager.razerController, and most device calls run in
 * viewModelScope on ioDispatcher. What a device supports is decided by which interface it
 * implements, so an unsupported feature is skipped or reported as null or false. Fetch methods
 * read from the device and post the result. Setters write to the device and then post the
 * requested value themselves, so observers update without a second read. If no controller is
 * present, most methods return without posting anything.
 */
package com.daltanor.bianca.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.dfu.usb.command.ButtonAndKeyCommandProvider.ButtonMode
import com.daltanor.bianca.dfu.usb.command.ButtonAndKeyCommandProvider.FunctionMode
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerInputMode
import com.daltanor.bianca.dfu.usb.command.DeviceMiscellaneousCommandProvider.DevicePollingPeriod
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.haptic.HapticStrength
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.device.interfaces.UsbPollingRateSupported
import com.daltanor.bianca.model.device.interfaces.inputModeFeature
import com.daltanor.bianca.model.pref.FunctionButtonPref
import com.daltanor.bianca.model.pref.FunctionButtonPref.FunctionType
import com.daltanor.bianca.model.pref.HapticPref
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.ui.settings.remap.KeyData
import com.daltanor.bianca.ui.settings.remap.getKeyData
import com.daltanor.bianca.ui.settings.remap.getProgrammableButtons
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Results are posted with postValue, so these LiveData objects can be filled from the IO
 * coroutines. Observers see each value later, on the main thread.
 */
class ControllerOptionsViewModel(
    private val controllerManager: IControllerManager,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    companion object {
        const val TAG = "KeyMappingViewModel"
    }

    /**
     * These are the Android-class button slots, one LiveData per ButtonID. The RAZER button maps
     * to nexusAndroid. notifyButtonMapping and getButtonLiveData repeat the same ButtonID-to-field
     * table, so both must change together.
     */
    private val macro1OnAndroid = MutableLiveData<KeyData>()
    private val macro2OnAndroid = MutableLiveData<KeyData>()
    private val l4OnAndroid = MutableLiveData<KeyData>()
    private val r4OnAndroid = MutableLiveData<KeyData>()
    private val nexusAndroid = MutableLiveData<KeyData>()
    private val homeAndroid = MutableLiveData<KeyData>()

    /**
     * These are the Windows-class slots. SHARE exists only here, while RAZER and HOME exist only
     * on the Android side.
     */
    private val macro1OnPC = MutableLiveData<KeyData>()
    private val macro2OnPC = MutableLiveData<KeyData>()
    private val l4OnPc = MutableLiveData<KeyData>()
    private val r4OnPc = MutableLiveData<KeyData>()
    private val shareButtonOnPC = MutableLiveData<KeyData>()

    /**
     * Both are public and mutable. They are filled by notifyPollingRate after a device read
     * (onPollingRateViewInited) or a device write (setPollingRate).
     */
    val pollingRatePc = MutableLiveData<DevicePollingPeriod>()
    val pollingRateAndroid = MutableLiveData<DevicePollingPeriod>()

    private val isControllerInputModeSupported = MutableLiveData<Boolean>()
    /**
     * The property getter would otherwise compile to getHapticsStrength(), which clashes with the
     * no-argument function of the same name below. The rename gives it a distinct JVM name.
     */
    @get:JvmName("getHapticsStrengthLiveData")
    val hapticsStrength = MutableLiveData<HapticStrength?>()
    /**
     * A null value means the device has an input-mode feature but does not support automatic
     * XInput switching.
     */
    private val isAutoControllerInputModeEnabled = MutableLiveData<Boolean?>()
    val currentControllerInputMode = MutableLiveData<ControllerInputMode>()

    /**
     * This is posted at most once, from init, and handed out read-only through
     * getSupportedPollingRates.
     */
    private val _supportedPollingRates = MutableLiveData<SupportedPollingRates>()

    init {
        // If no controller is present, or the device lacks UsbPollingRateSupported,
        // _supportedPollingRates is never set, and observers receive nothing.
        viewModelScope.launch(ioDispatcher) {
            val device = controllerManager.razerController ?: return@launch

            if (device is UsbPollingRateSupported) {
                _supportedPollingRates.postValue(
                    SupportedPollingRates(
                        android = device.getDeviceSupportedPollingPeriod(ControllerClasses.ANDROID),
                        windows = device.getDeviceSupportedPollingPeriod(ControllerClasses.WINDOWS)
                    )
                )
            }
        }
    }

    /**
     * InterhapticsSupported is checked before HapticSupported. A device implementing both
     * therefore posts null instead of the stored HapticPref intensity, which matches
     * setHapticsStrength refusing to change such devices.
     */
    fun getHapticsStrength() {
        val device = controllerManager.razerController ?: return
        when (device) {
            is InterhapticsSupported -> {
                hapticsStrength.postValue(null)
            }

            is HapticSupported -> {
                hapticsStrength.postValue(HapticPref.intensity)
            }

            else -> {
                hapticsStrength.postValue(null)
            }
        }
    }

    /**
     * This is a silent no-op when the device does not implement UsbPollingRateSupported. Otherwise
     * the rate is read for the given class and routed to the matching LiveData.
     */
    private suspend fun getPollingRate(classes: ControllerClasses) {
        (controllerManager.razerController as? UsbPollingRateSupported)?.let { device ->
            notifyPollingRate(
                rate = device.getDevicePollingPeriod(controllerClass = classes),
                deviceClasses = classes
            )
        }
    }

    /**
     * A ButtonID outside the table for that class yields null, and the ?. drops the post. For
     * example, SHARE posted with ANDROID updates nothing. Classes other than ANDROID and WINDOWS
     * are ignored.
     */
    private fun notifyButtonMapping(
        macroKey: ButtonID,
        keyData: KeyData,
        controllerClass: ControllerClasses
    ) {
        when (controllerClass) {
            ControllerClasses.ANDROID -> {
                when (macroKey) {
                    ButtonID.MACRO_1 -> macro1OnAndroid
                    ButtonID.MACRO_2 -> macro2OnAndroid
                    ButtonID.L4 -> l4OnAndroid
                    ButtonID.R4 -> r4OnAndroid
                    ButtonID.RAZER -> nexusAndroid
                    ButtonID.HOME -> homeAndroid
                    else -> null
                }?.postValue(keyData)
            }

            ControllerClasses.WINDOWS -> {
                when (macroKey) {
                    ButtonID.MACRO_1 -> macro1OnPC
                    ButtonID.MACRO_2 -> macro2OnPC
                    ButtonID.L4 -> l4OnPc
                    ButtonID.R4 -> r4OnPc
                    ButtonID.SHARE -> shareButtonOnPC
                    else -> null
                }?.postValue(keyData)
            }

            else -> {
                // Ignore
            }
        }
    }

    /**
     * Any class other than WINDOWS, not just ANDROID, lands in pollingRateAndroid.
     */
    private fun notifyPollingRate(rate: DevicePollingPeriod, deviceClasses: ControllerClasses) {
        if (deviceClasses == ControllerClasses.WINDOWS) {
            pollingRatePc.postValue(rate)
        } else {
            pollingRateAndroid.postValue(rate)
        }
    }

    /**
     * This returns the same field notifyButtonMapping posts to, so a view can observe a slot
     * before its value arrives. Unlisted combinations return null, for example (HOME, WINDOWS), as
     * do classes other than ANDROID and WINDOWS.
     */
    fun getButtonLiveData(
        macroKey: ButtonID,
        controllerClass: ControllerClasses = ControllerClasses.ANDROID
    ): MutableLiveData<KeyData>? {
        when (controllerClass) {
            ControllerClasses.ANDROID -> {
                return when (macroKey) {
                    ButtonID.MACRO_1 -> macro1OnAndroid
                    ButtonID.MACRO_2 -> macro2OnAndroid
                    ButtonID.L4 -> l4OnAndroid
                    ButtonID.R4 -> r4OnAndroid
                    ButtonID.RAZER -> nexusAndroid
                    ButtonID.HOME -> homeAndroid
                    else -> null
                }
            }

            ControllerClasses.WINDOWS -> {
                return when (macroKey) {
                    ButtonID.MACRO_1 -> macro1OnPC
                    ButtonID.MACRO_2 -> macro2OnPC
                    ButtonID.L4 -> l4OnPc
                    ButtonID.R4 -> r4OnPc
                    ButtonID.SHARE -> shareButtonOnPC
                    else -> null
                }
            }

            else -> {
                // Ignore
            }
        }

        return null
    }

    /**
     * The Android buttons are read first, then the Windows buttons, all inside one IO coroutine.
     * The buttons each class reads come from getProgrammableButtons for that class.
     */
    fun getButtonMappings() {
        viewModelScope.launch(ioDispatcher) {
            val device = controllerManager.razerController ?: return@launch

            if (device !is ButtonMappingSupported) return@launch

            for (button in device.getProgrammableButtons(ControllerClasses.ANDROID)) {
                // The RAZER button's Android value is not read from the button-mapping table. It
                // is derived from the device mode instead.
                val keyData = if (button == ButtonID.RAZER) {
                    // A null device mode falls through to KeyData.HomeButton. Only a mode value
                    // equal to byte 3 gives NexusHome.
                    if (device.getDeviceMode()?.value == 3.toByte()) {
                        KeyData.NexusHome
                    } else {
                        KeyData.HomeButton
                    }
                } else {
                    // getKeyData converts the raw mapping value returned by the device into a
                    // KeyData for display.
                    device.getKeyData(device.getButtonMapping(ControllerClasses.ANDROID, button).value)
                }

                notifyButtonMapping(button, keyData, ControllerClasses.ANDROID)
            }

            for (button in device.getProgrammableButtons(ControllerClasses.WINDOWS)) {
                val keyData = device.getKeyData(device.getButtonMapping(ControllerClasses.WINDOWS, button).value)
                notifyButtonMapping(button, keyData, ControllerClasses.WINDOWS)
            }

        }
    }

    /**
     * With no controller, only isControllerInputModeSupported is posted, as false. With a
     * controller but no input-mode feature, currentControllerInputMode and the auto flag are left
     * untouched.
     */
    fun getControllerInputModeInfo() {
        controllerManager.razerController?.let { device ->
            viewModelScope.launch(ioDispatcher) {
                val inputModeFeature = device.inputModeFeature()
                if (inputModeFeature != null) {
                    isControllerInputModeSupported.postValue(true)

                    currentControllerInputMode.postValue(inputModeFeature.getControllerInputMode())

                    // The auto flag comes from the stored SettingPref, not from the device. It is
                    // null when the device cannot switch modes automatically.
                    if (inputModeFeature.isAutoXInputModeSupported) {
                        isAutoControllerInputModeEnabled.postValue(SettingPref.isAutoControllerInputModeEnabled)
                    } else {
                        isAutoControllerInputModeEnabled.postValue(null)
                    }
                } else {
                    isControllerInputModeSupported.postValue(false)
                }
            }
        } ?: isControllerInputModeSupported.postValue(false)
    }

    /**
     * This runs synchronously, without a coroutine. XInput+ is offered when the device supports it
     * and a matching key layout exists, or when the product itself is flagged as an XInput+ mode
     * product. Otherwise two modes are offered, and an empty list is returned when no controller
     * is connected.
     */
    fun getControllerInputModeList(): List<ControllerInputMode> {
        return controllerManager.razerController?.let { device ->
            if ((device.isXInputPlusSupported && RazerProducts.hasXInputPlusKeyLayout()) ||
                device.product.isXInputPlusMode
            ) {
                listOf(
                    ControllerInputMode.INPUT_MODE_XINPUT,
                    ControllerInputMode.INPUT_MODE_XINPUT_PLUS,
                    ControllerInputMode.INPUT_MODE_HID
                )
            } else {
                listOf(
                    ControllerInputMode.INPUT_MODE_XINPUT,
                    ControllerInputMode.INPUT_MODE_HID
                )
            }
        } ?: emptyList()
    }

    fun getSupportedPollingRates(): LiveData<SupportedPollingRates> {
        return _supportedPollingRates
    }

    fun isAutoControllerInputModeEnabled(): MutableLiveData<Boolean?> {
        return isAutoControllerInputModeEnabled
    }

    /**
     * A button with no entry in buttonConfigs counts as mappable through the ?: true fallback. A
     * missing device, a device without mapping support, or any class other than ANDROID or WINDOWS
     * gives false.
     */
    suspend fun isButtonMappable(button: KeyData, controllerClass: ControllerClasses): Boolean {
        val device = controllerManager.razerController
        if (device == null || device !is ButtonMappingSupported) {
            return false
        }
        val buttonConfigs = device.getButtonConfigs()
        return when (controllerClass) {
            ControllerClasses.ANDROID -> {
                buttonConfigs[button.keyId]?.mappableOnAndroid ?: true
            }

            ControllerClasses.WINDOWS -> {
                buttonConfigs[button.keyId]?.mappableOnPc ?: true
            }

            else -> {
                return false
            }
        }
    }

    fun isControllerInputModeSupported(): MutableLiveData<Boolean> {
        return isControllerInputModeSupported
    }

    /**
     * This only republishes LiveData and writes nothing to the device. Each pair is (slot,
     * target), and all pairs are posted to the Android-class slots.
     */
    fun notifyButtonMappingShortcutChange(buttonList: List<Pair<ButtonID, ButtonID>>) {
        controllerManager.razerController?.let { device ->
            for (btn in buttonList) {
                notifyButtonMapping(
                    btn.first,
                    device.getKeyData(btn.second),
                    ControllerClasses.ANDROID
                )
            }
        }
    }

    /**
     * Both reads run one after the other in a single coroutine, Windows first.
     */
    fun onPollingRateViewInited() {
        viewModelScope.launch(ioDispatcher) {
            getPollingRate(ControllerClasses.WINDOWS)
            getPollingRate(ControllerClasses.ANDROID)
        }
    }

    fun setControllerInputMode(inputMode: ControllerInputMode) {
        controllerManager.razerController?.let { device ->
            viewModelScope.launch(ioDispatcher) {
                device.inputModeFeature()?.setControllerInputMode(inputMode)
            }
        }
    }

    /**
     * This runs on the caller's thread, not on ioDispatcher. Interhaptics devices return before
     * the preference is touched, so HapticPref keeps its old value for them.
     */
    fun setHapticsStrength(strength: HapticStrength) {
        (controllerManager.razerController as? HapticSupported)?.let { hapticSupported ->
            if (hapticSupported is InterhapticsSupported) return

            HapticPref.intensity = strength
            hapticSupported.setHapticIntensity(strength)
        }
    }

    /**
     * A null rate is treated as HZ_1000. The value is posted only after setDevicePollingPeriod
     * returns, and it is the requested value, not one read back from the device.
     */
    fun setPollingRate(pollingRate: DevicePollingPeriod?, controllerClass: ControllerClasses) {
        controllerManager.razerController?.let { device ->
            val pollingRateValue = pollingRate ?: DevicePollingPeriod.HZ_1000

            if (device !is UsbPollingRateSupported) return@let

            viewModelScope.launch(ioDispatcher) {
                device.setDevicePollingPeriod(controllerClass, pollingRateValue)
                notifyPollingRate(pollingRateValue, controllerClass)
            }
        }
    }

    fun updateButtonMapping(
        macroKey: ButtonID,
        mappingKey: ButtonID,
        controllerClass: ControllerClasses = ControllerClasses.ANDROID
    ) {
        // The capability check happens on the caller's thread before launching. The smart cast to
        // ButtonMappingSupported carries into the coroutine.
        val device = controllerManager.razerController
        if (device == null || device !is ButtonMappingSupported) {
            return
        }

        viewModelScope.launch(ioDispatcher) {
            // For the RAZER slot, targeting RAZER itself makes it the launch button. Any other
            // target makes it a home button. The chosen FunctionType ordinal is stored in
            // FunctionButtonPref before the device is changed.
            if (macroKey == ButtonID.RAZER) {
                // Nexus button
                if (mappingKey == ButtonID.RAZER) {
                    FunctionButtonPref.func = FunctionType.NEXUS.ordinal
                    device.setNexusButtonAsLaunchButton()
                } else {
                    FunctionButtonPref.func = FunctionType.HOME.ordinal
                    device.setNexusButtonAsHomeButton()
                }
            } else if (macroKey == ButtonID.SHARE) {
                // Share Button mapping is special
                device.setButtonMapping(
                    controllerClass,
                    macroKey,
                    mappingKey,
                    functionID = FunctionMode.KEY_CODE
                )

                // The Share button takes two writes. First comes the target with the default mode,
                // then a HOLD-mode entry. F12 pairs with UNASSIGNED on hold, and CAPTURE pairs
                // with RECORD on hold.
                when (mappingKey) {
                    ButtonID.KEYBOARD_F12 -> {
                        device.setButtonMapping(
                            controllerClass,
                            macroKey,
                            ButtonID.KEYBOARD_UNASSIGNED,
                            mode = ButtonMode.HOLD,
                            functionID = FunctionMode.KEY_CODE
                        )
                    }

                    ButtonID.KEYBOARD_CAPTURE -> {
                        device.setButtonMapping(
                            controllerClass,
                            macroKey,
                            ButtonID.KEYBOARD_RECORD,
                            mode = ButtonMode.HOLD,
                            functionID = FunctionMode.KEY_CODE
                        )
                    }

                    else -> {
                        // Other targets only log an error here. The first setButtonMapping call
                        // has already run, and the new key is still published below.
                        Timber.e("Unsupported target mapping key for the Share button!")
                    }
                }

                // Publish the new target mapping key for the Share button
                notifyButtonMapping(
                    macroKey,
                    device.getKeyData(mappingKey),
                    controllerClass
                )

                // Returning here stops the shared notifyButtonMapping at the end from posting the
                // Share value a second time.
                return@launch
            } else {
                // The HOME slot accepts only HOME or ANDROID_ASSIST as device writes. Any other
                // target writes nothing to the device, but it is still published below.
                if (macroKey == ButtonID.HOME) {
                    if (mappingKey == ButtonID.HOME) {
                        device.setHomeButtonAsHomeButton()
                    } else if (mappingKey == ButtonID.ANDROID_ASSIST) {
                        device.setHomeButtonAsAssistButton()
                    }
                } else {
                    device.setButtonMapping(controllerClass, macroKey, mappingKey)
                }
            }

            // The RAZER, HOME and general branches all reach this line, so the slot shows the
            // requested key whatever the device accepted.
            notifyButtonMapping(macroKey, device.getKeyData(mappingKey), controllerClass)
        }
    }
}
