/*
 * Mirrors a controller's per-trigger settings (trigger mode, analog range, digital actuation point
 * and rapid-trigger status) for the UI. It reads and writes them only when the controller
 * implements TriggerOptionSupported and its firmware reports support.
 * fetchConfigurationFromController reads from the ANDROID class into the public fields and into
 * matching orig snapshots, while the public setters write to the VOLATILE class by default.
 * Calibration starts with enterCalibrationMode, which writes the full 0..100 analog range.
 * leaveCalibrationMode compares each field with its snapshot and either restores the volatile
 * range or persists changes to the ANDROID and WINDOWS classes. USB notify events keep the two
 * trigger-mode LiveData in step with the device.
 */
package com.daltanor.bianca.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.FeatureStatus
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_L
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_R
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbDeviceEvent.NotifyEvent.Info.TriggerEvent.TriggerEventInfo
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.interfaces.TriggerOptionSupported
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Registers itself as a USB event callback during construction. globalScope must be injected
 * before leaveCalibrationMode is called.
 */
class TriggerOptionsViewModel(
    private val controllerManager : IControllerManager,
    @IoDispatcher private val ioDispatcher : CoroutineDispatcher
) : ViewModel(), UsbEventCallback {

    /**
     * Trigger values use a 0..100 scale, and the digital minimum is 1.
     * DEFAULT_ANALOG_TRIGGER_RANGE is the full 0..100 span that enterCalibrationMode writes and
     * that leaveCalibrationMode treats as nothing to undo.
     */
    companion object {
        const val MIN_ANALOG_TRIGGER_VALUE = 0
        const val MAX_ANALOG_TRIGGER_VALUE = 100
        const val MIN_DIGITAL_TRIGGER_VALUE = 1
        const val MAX_DIGITAL_TRIGGER_VALUE = 100
        const val DEFAULT_DIGITAL_TRIGGER_VALUE = 10
        val DEFAULT_ANALOG_TRIGGER_RANGE = TriggerRange(MIN_ANALOG_TRIGGER_VALUE, MAX_ANALOG_TRIGGER_VALUE)
    }

    /**
     * leaveCalibrationMode uses this scope instead of viewModelScope so its writes are not
     * cancelled when the ViewModel is cleared. As a lateinit field, reading it before injection
     * throws UninitializedPropertyAccessException.
     */
    @GlobalCoroutineScope lateinit var globalScope : CoroutineScope

    /**
     * Snapshots of the values last read from the controller. They stay null until the matching
     * fetch finishes on a supported controller, and leaveCalibrationMode treats null as never read
     * and skips that setting.
     */
    private var origLeftTriggerMode: ControllerCommandProvider.TriggerMode? = null
    private var origRightTriggerMode: ControllerCommandProvider.TriggerMode? = null
    private var origLeftAnalogTriggerRangeValue: TriggerRange? = null
    private var origRightAnalogTriggerRangeValue: TriggerRange? = null
    private var origLeftDigitalTriggerPointValue: Int? = null
    private var origRightDigitalTriggerPointValue: Int? = null
    private var origLeftRapidTriggerOption: FeatureStatus? = null
    private var origRightRapidTriggerOption: FeatureStatus? = null

    /**
     * Observed by the UI. It is posted by getTriggerModes and by USB trigger events, but not by
     * setTriggerModes.
     */
    val leftTriggerModeData: MutableLiveData<ControllerCommandProvider.TriggerMode> = MutableLiveData()
    /**
     * Plain copy of the mode that leaveCalibrationMode compares with the snapshot. USB events
     * update only leftTriggerModeData, not this field, so a mode change reported by the device is
     * not persisted through this path.
     */
    var leftTriggerMode: ControllerCommandProvider.TriggerMode = ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION

    val rightTriggerModeData: MutableLiveData<ControllerCommandProvider.TriggerMode> = MutableLiveData()
    var rightTriggerMode: ControllerCommandProvider.TriggerMode = ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION

    var leftAnalogTriggerRangeValue: TriggerRange = TriggerRange(MIN_ANALOG_TRIGGER_VALUE, MAX_ANALOG_TRIGGER_VALUE)
    var rightAnalogTriggerRangeValue: TriggerRange = TriggerRange(MIN_ANALOG_TRIGGER_VALUE, MAX_ANALOG_TRIGGER_VALUE)

    /**
     * Holds 1, the same as MIN_DIGITAL_TRIGGER_VALUE, until the controller has been read.
     */
    var leftDigitalTriggerPointValue: Int = 1
    var rightDigitalTriggerPointValue: Int = 1

    var leftRapidTriggerOption: FeatureStatus = FeatureStatus.DISABLE
    var rightRapidTriggerOption: FeatureStatus = FeatureStatus.DISABLE

    init {
        // Subscribes to notify events so trigger-mode changes on the device reach callback.
        // onCleared removes the subscription.
        controllerManager.registerUsbEventCallbacks(this, UsbDeviceEvent.NotifyEvent.Factory)
    }

    /**
     * Reads both analog ranges from the given class, ANDROID by default, and stores each as both
     * current value and snapshot. On an unsupported controller or firmware nothing changes and the
     * snapshots stay null.
     */
    private suspend fun getAnalogTriggerRanges(controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.ANDROID) {
        (controllerManager.razerController as? TriggerOptionSupported)?.let { controller ->
            if(controller.isTriggerOptionSupportedByFirmware())
            {
                // Left is read and stored before right is requested, so if the right call throws,
                // the left side has already been updated.
                val leftTRangeInfo = controller.getAnalogTriggerRangeAdjustment(controllerClass, JOYSTICK_L).info
                leftAnalogTriggerRangeValue = TriggerRange(leftTRangeInfo.start, leftTRangeInfo.end)
                origLeftAnalogTriggerRangeValue = TriggerRange(leftTRangeInfo.start, leftTRangeInfo.end)

                val rightTRangeInfo = controller.getAnalogTriggerRangeAdjustment(controllerClass, JOYSTICK_R).info
                rightAnalogTriggerRangeValue = TriggerRange(rightTRangeInfo.start, rightTRangeInfo.end)
                origRightAnalogTriggerRangeValue = TriggerRange(rightTRangeInfo.start, rightTRangeInfo.end)
            }
        }
    }

    /**
     * Actuation point and rapid-trigger status arrive in one reply per side, so each side's two
     * snapshots are filled together.
     */
    private suspend fun getDigitalTriggerPoints(controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.ANDROID) {
        (controllerManager.razerController as? TriggerOptionSupported)?.let { controller ->
            if(controller.isTriggerOptionSupportedByFirmware())
            {
                val leftDigitalPoint = controller.getDigitalTriggerAdjustment(controllerClass, JOYSTICK_L).info
                leftDigitalTriggerPointValue = leftDigitalPoint.actuation
                origLeftDigitalTriggerPointValue = leftDigitalPoint.actuation
                leftRapidTriggerOption = leftDigitalPoint.rapidOption
                origLeftRapidTriggerOption = leftDigitalPoint.rapidOption

                val rightDigitalPoint = controller.getDigitalTriggerAdjustment(controllerClass, JOYSTICK_R).info
                rightDigitalTriggerPointValue = rightDigitalPoint.actuation
                origRightDigitalTriggerPointValue = rightDigitalPoint.actuation
                rightRapidTriggerOption = rightDigitalPoint.rapidOption
                origRightRapidTriggerOption = rightDigitalPoint.rapidOption
            }

        }
    }

    /**
     * Besides setting the field and snapshot, posts each mode to its LiveData. postValue allows
     * this to run on the IO dispatcher rather than the main thread.
     */
    private suspend fun getTriggerModes(controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.ANDROID) {
        (controllerManager.razerController as? TriggerOptionSupported)?.let { controller ->
            if(controller.isTriggerOptionSupportedByFirmware())
            {
                val triggerModeLeft = controller.getTriggerMode(controllerClass, JOYSTICK_L).info.triggerMode
                leftTriggerMode = triggerModeLeft
                origLeftTriggerMode = triggerModeLeft
                leftTriggerModeData.postValue(triggerModeLeft)

                val triggerModeRight = controller.getTriggerMode(controllerClass, JOYSTICK_R).info.triggerMode
                rightTriggerMode = triggerModeRight
                origRightTriggerMode = triggerModeRight
                rightTriggerModeData.postValue(triggerModeRight)
            }

        }
    }

    /**
     * Writes only the sides whose range is non-null. The class defaults to VOLATILE, which
     * enterCalibrationMode and the restore branch of leaveCalibrationMode rely on.
     */
    private suspend fun setAnalogTriggerRanges(controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.VOLATILE, leftRangeValue: TriggerRange?, rightRangeValue: TriggerRange?) {
        (controllerManager.razerController as? TriggerOptionSupported)?.let { controller ->
            if(controller.isTriggerOptionSupportedByFirmware())
            {
                leftRangeValue?.let { leftRange -> controller.setAnalogTriggerRangeAdjustment(controllerClass, JOYSTICK_L, leftRange.start, leftRange.end) }
                rightRangeValue?.let { rightRange -> controller.setAnalogTriggerRangeAdjustment(controllerClass, JOYSTICK_R, rightRange.start, rightRange.end) }
            }

        }
    }

    /**
     * Shared write used by both public digital setters and by leaveCalibrationMode. The command
     * takes the actuation point and rapid option together, so callers must supply both for a side.
     */
    private suspend fun setDigitalTriggerAdjustment(leftValue: DigitalTriggerInfo?, rightValue: DigitalTriggerInfo?, controllerClass: ControllerCommandProvider.ControllerClasses) {
        (controllerManager.razerController as? TriggerOptionSupported)?.let { controller ->
            if(controller.isTriggerOptionSupportedByFirmware())
            {
                leftValue?.let { controller.setDigitalTriggerAdjustment(controllerClass, JOYSTICK_L, it.actuation, it.rapidOption) }
                rightValue?.let { controller.setDigitalTriggerAdjustment(controllerClass, JOYSTICK_R, it.actuation, it.rapidOption) }
            }

        }
    }


    /**
     * The cached value is updated before the support check inside setDigitalTriggerAdjustment, so
     * it changes even when nothing is sent. Each side pairs the new actuation with that side's
     * current rapid option. For example, left actuation 40 with left rapid DISABLE sends (40,
     * DISABLE).
     */
    suspend fun setDigitalTriggerPoints(leftActuation: Int?, rightActuation: Int?, controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.VOLATILE) {
            leftActuation?.let {
                leftDigitalTriggerPointValue = it
                setDigitalTriggerAdjustment(leftValue = DigitalTriggerInfo(it, leftRapidTriggerOption), null, controllerClass)
            }
            rightActuation?.let {
                rightDigitalTriggerPointValue = it
                setDigitalTriggerAdjustment(null, rightValue = DigitalTriggerInfo(it, rightRapidTriggerOption), controllerClass)
            }

    }


    /**
     * Mirrors setDigitalTriggerPoints: the new rapid option is sent with the side's cached
     * actuation point, so an actuation set earlier is kept.
     */
    suspend fun setRapidTriggerOption(leftRapidOption: FeatureStatus?, rightRapidOption: FeatureStatus?, controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.VOLATILE) {
            leftRapidOption?.let {
                leftRapidTriggerOption = it
                setDigitalTriggerAdjustment(DigitalTriggerInfo(leftDigitalTriggerPointValue, it), null, controllerClass)
            }
            rightRapidOption?.let {
                rightRapidTriggerOption = it
                setDigitalTriggerAdjustment(null, DigitalTriggerInfo(rightDigitalTriggerPointValue, it), controllerClass)
            }

    }

    /**
     * Unlike the digital setters, the cached mode changes only when the controller and firmware
     * support trigger options, and no LiveData is posted. The parameters shadow the properties,
     * which is why the assignments use this.
     */
    suspend fun setTriggerModes(leftTriggerMode: ControllerCommandProvider.TriggerMode?, rightTriggerMode: ControllerCommandProvider.TriggerMode?, controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.VOLATILE) {
        (controllerManager.razerController as? TriggerOptionSupported)?.let { controller ->
            if(controller.isTriggerOptionSupportedByFirmware())
            {
                leftTriggerMode?.let { this.leftTriggerMode = it; controller.setTriggerMode(controllerClass, JOYSTICK_L, it) }
                rightTriggerMode?.let { this.rightTriggerMode = it; controller.setTriggerMode(controllerClass, JOYSTICK_R, it) }
            }

        }
    }

    /**
     * Handles only TriggerEvent notify infos; every other event is ignored. A side posts a new
     * mode only when its LiveData's current value differs, so repeated events for the same mode do
     * not notify observers again. A side whose info is neither analog nor digital is left alone.
     */
    override fun callback(event : UsbDeviceEvent) {
        if(event is UsbDeviceEvent.NotifyEvent) {
            when(val info = event.info) {
                is UsbDeviceEvent.NotifyEvent.Info.TriggerEvent -> {
                    Timber.e("TriggerEvent: $info")
                    when(info.leftTriggerInfo) {
                        is TriggerEventInfo.AnalogModeInfo -> {
                            if(leftTriggerModeData.value != ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION)
                            leftTriggerModeData.postValue(ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION)
                        }
                        is TriggerEventInfo.DigitalModeInfo -> {
                            if(leftTriggerModeData.value != ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER)
                                leftTriggerModeData.postValue(ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER)
                        }
                        else -> {}
                    }
                    when(info.rightTriggerInfo) {
                        is TriggerEventInfo.AnalogModeInfo -> {
                            if(rightTriggerModeData.value != ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION)
                                rightTriggerModeData.postValue(ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION)
                        }
                        is TriggerEventInfo.DigitalModeInfo -> {
                            if(rightTriggerModeData.value != ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER)
                                rightTriggerModeData.postValue(ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER)
                        }
                        else -> {}
                    }

                }
                else -> {}
            }

        }
    }

    /**
     * Sends the full 0..100 range for both triggers to the VOLATILE class and leaves the stored
     * values and snapshots unchanged. leaveCalibrationMode depends on this to tell an untouched
     * range from an edited one.
     */
    fun enterCalibrationMode() {
        viewModelScope.launch(ioDispatcher) {
            setAnalogTriggerRanges(
                    leftRangeValue = DEFAULT_ANALOG_TRIGGER_RANGE,
                    rightRangeValue = DEFAULT_ANALOG_TRIGGER_RANGE
            )
        }
    }

    /**
     * The three reads run one after another on the IO dispatcher. Until all of them finish, some
     * snapshots may still be null, and leaveCalibrationMode then skips those settings.
     */
    fun fetchConfigurationFromController() {
        viewModelScope.launch(ioDispatcher) {
            getAnalogTriggerRanges()
            getDigitalTriggerPoints()
            getTriggerModes()
        }
    }

    /**
     * Runs on globalScope so it can finish after the ViewModel is cleared, and it uses that
     * scope's own dispatcher. Changed settings are written to both the ANDROID and WINDOWS
     * classes.
     */
    fun leaveCalibrationMode() {
        globalScope.launch {
            // compare and persist
            if (origLeftTriggerMode != null && leftTriggerMode != origLeftTriggerMode) {
                // A changed mode is written to ANDROID first, then WINDOWS. A null snapshot,
                // meaning the mode was never read, skips both writes.
                setTriggerModes(
                    leftTriggerMode = leftTriggerMode,
                    rightTriggerMode = null,
                    controllerClass = ControllerCommandProvider.ControllerClasses.ANDROID
                )
                setTriggerModes(
                    leftTriggerMode = leftTriggerMode,
                    rightTriggerMode = null,
                    controllerClass = ControllerCommandProvider.ControllerClasses.WINDOWS
                )
            }
            if (origRightTriggerMode != null && rightTriggerMode != origRightTriggerMode) {
                setTriggerModes(
                    leftTriggerMode = null,
                    rightTriggerMode = rightTriggerMode,
                    controllerClass = ControllerCommandProvider.ControllerClasses.ANDROID
                )
                setTriggerModes(
                    leftTriggerMode = null,
                    rightTriggerMode = rightTriggerMode,
                    controllerClass = ControllerCommandProvider.ControllerClasses.WINDOWS
                )
            }

            // An unchanged range only needs its VOLATILE copy restored, undoing the full range
            // sent by enterCalibrationMode. For example, snapshot (10, 90) and current (10, 90)
            // sends (10, 90) to VOLATILE. If the range equals the default 0..100, there is nothing
            // to undo. Both checks use TriggerRange's ==.
            if(leftAnalogTriggerRangeValue == origLeftAnalogTriggerRangeValue) {
                if(leftAnalogTriggerRangeValue != DEFAULT_ANALOG_TRIGGER_RANGE)
                setAnalogTriggerRanges(
                    leftRangeValue = leftAnalogTriggerRangeValue,
                    rightRangeValue = null
                )
            } else if (origLeftAnalogTriggerRangeValue != null) {
                // An edited range, such as snapshot (10, 90) now (5, 95), is persisted to ANDROID
                // and WINDOWS; VOLATILE is not written on this branch. A null snapshot means the
                // range was never read, so nothing is sent.
                setAnalogTriggerRanges(
                    controllerClass = ControllerCommandProvider.ControllerClasses.ANDROID,
                    leftRangeValue = leftAnalogTriggerRangeValue,
                    rightRangeValue = null
                )
                setAnalogTriggerRanges(
                        controllerClass = ControllerCommandProvider.ControllerClasses.WINDOWS,
                        leftRangeValue = leftAnalogTriggerRangeValue,
                        rightRangeValue = null
                )
            }

            // Applies the same unchanged, edited and unread rules as the left side, to the right
            // trigger.
            if(rightAnalogTriggerRangeValue == origRightAnalogTriggerRangeValue) {
                if(rightAnalogTriggerRangeValue != DEFAULT_ANALOG_TRIGGER_RANGE)
                setAnalogTriggerRanges(
                    leftRangeValue = null,
                    rightRangeValue = rightAnalogTriggerRangeValue
                )
            } else if (origRightAnalogTriggerRangeValue != null) {
                setAnalogTriggerRanges(
                        controllerClass = ControllerCommandProvider.ControllerClasses.ANDROID,
                        leftRangeValue = null,
                        rightRangeValue = rightAnalogTriggerRangeValue
                )
                setAnalogTriggerRanges(
                        controllerClass = ControllerCommandProvider.ControllerClasses.WINDOWS,
                        leftRangeValue = null,
                        rightRangeValue = rightAnalogTriggerRangeValue
                )
            }

            // A null original means the digital settings were never read (unsupported controller
            // or firmware, or the fetch had not finished), so nothing is written.
            if(origLeftDigitalTriggerPointValue != null && (leftDigitalTriggerPointValue != origLeftDigitalTriggerPointValue || leftRapidTriggerOption != origLeftRapidTriggerOption))
            {
                // Actuation and rapid option go out together, so a change in either one rewrites
                // both values for that side in both classes.
                setDigitalTriggerAdjustment(leftValue=DigitalTriggerInfo(leftDigitalTriggerPointValue, leftRapidTriggerOption), null, controllerClass = ControllerCommandProvider.ControllerClasses.ANDROID)
                setDigitalTriggerAdjustment(leftValue=DigitalTriggerInfo(leftDigitalTriggerPointValue, leftRapidTriggerOption), null, controllerClass = ControllerCommandProvider.ControllerClasses.WINDOWS)
            }

            // Follows the same rule as the left side: persist only when a snapshot exists and
            // either value differs from it.
            if(origRightDigitalTriggerPointValue != null && (rightDigitalTriggerPointValue != origRightDigitalTriggerPointValue || rightRapidTriggerOption != origRightRapidTriggerOption))
            {
                setDigitalTriggerAdjustment(leftValue=null, rightValue = DigitalTriggerInfo(rightDigitalTriggerPointValue, rightRapidTriggerOption), controllerClass = ControllerCommandProvider.ControllerClasses.ANDROID)
                setDigitalTriggerAdjustment(leftValue=null, rightValue = DigitalTriggerInfo(rightDigitalTriggerPointValue, rightRapidTriggerOption), controllerClass = ControllerCommandProvider.ControllerClasses.WINDOWS)
            }

        }
    }

    /**
     * viewModelScope jobs are cancelled when the ViewModel is cleared, but a job already launched
     * by leaveCalibrationMode on globalScope is not.
     */
    public override fun onCleared() {
        super.onCleared()
        // Removes the callback added in init so the manager stops delivering events to a cleared
        // ViewModel.
        controllerManager.unregisterUsbEventCallback(this)
    }

}
