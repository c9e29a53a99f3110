/*
 * Lets the user edit the dead zone size and circularity mode of the left and right thumbsticks on
 * the connected controller, for the platform class passed in as a byte extra. On start it reads
 * both sticks' settings from the controller and keeps a working copy per stick in fields. The
 * toggle swaps the one shared slider and option group between those copies. While the screen is
 * open it writes a minimal dead zone into the controller's volatile class and draws live stick
 * positions from joystick motion events. Edited values are written to the controller in onDestroy,
 * and leaving by back, toolbar, button B or disconnect returns RESULT_OK with the platform byte.
 */
package com.daltanor.bianca.m3.settings.thumbstick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.InputDevice
import android.view.MotionEvent
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.globalUnexpectedExceptionHandler
import com.daltanor.bianca.common.setupSlider
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.launchForResult
import com.daltanor.bianca.common.extension.requestFocusOnLayout
import com.daltanor.bianca.common.extension.setDescendantsUnfocusableUntilLayout
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.databinding.M3ActivityThumbstickSettingsBinding
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.AnalogStickCircularityMode
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControlIds
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_L
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_R
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.interfaces.CalibrationSupported
import com.daltanor.bianca.ui.custom.dismissSafely
import com.daltanor.bianca.ui.settings.deadzone.DeadZoneLevel
import com.daltanor.bianca.ui.settings.deadzone.toDeadZoneLevel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import timber.log.Timber

class M3ThumbStickSettingsActivity :
    Hilt_M3ThumbStickSettingsActivity(),
    UsbEventCallback, DynamicThemeActivity {

    companion object {
        /**
         * Extra key used twice: for the Byte platform value sent by start, and for the result
         * Intent built in processFinish.
         */
        const val PLATFORM = "platform"

        /**
         * The byte must map to a ControllerClasses entry through ControllerClasses.get; otherwise
         * onCreate finishes the activity at once.
         */
        fun start(
            activity: Activity,
            launcher: ActivityResultLauncher<Intent>,
            type: Byte,
        ) {
            activity.launchForResult(
                M3ThumbStickSettingsActivity::class.java,
                launcher,
                bundleOf(PLATFORM to type),
            )
        }
    }

    private lateinit var binding: M3ActivityThumbstickSettingsBinding

    @Inject
    @GlobalCoroutineScope
    lateinit var globalScope: CoroutineScope

    @Inject
    @IoDispatcher
    lateinit var ioDispatcher: CoroutineDispatcher

    /**
     * Assigned in onCreate from the PLATFORM extra; the toolbar title, every controller read and
     * write, and the result Intent all use it.
     */
    lateinit var platform: ControllerClasses

    @Inject
    lateinit var controllerManager: IControllerManager

    /**
     * Holds the level for the stick currently shown; fetchThumbSticksConfigs sets it, and the
     * observer in setupDeadzoneRange moves the slider to it. LEVEL_ONE is only the slider's
     * starting position.
     */
    private val deadZoneRange = MutableLiveData(
        DeadZoneLevel.LEVEL_ONE,
    )
    /**
     * Per-stick working dead zones. The slider listener writes to whichever one targetJoyStick
     * selects, and applyOptionsToController sends both on destroy.
     */
    internal var leftDeadZoneRange = DeadZoneLevel.LEVEL_ONE
    internal var rightDeadZoneRange = DeadZoneLevel.LEVEL_ONE

    /**
     * Per-stick working circularity modes, STANDARD until fetchCircularityMode replaces them with
     * the controller's values.
     */
    internal var leftCircularMode = AnalogStickCircularityMode.STANDARD
    internal var rightCircularMode = AnalogStickCircularityMode.STANDARD

    // Dead zones as read from the controller
    private var origLeftDeadZoneRange: DeadZoneLevel? = null
    private var origRightDeadZoneRange: DeadZoneLevel? = null

    /**
     * Which stick the shared slider and option group currently edit; the update*ThumbStickOptions
     * methods set it.
     */
    private var targetJoyStick: ControlIds = JOYSTICK_L

    // Last known position of each thumbstick, keyed by its toggle button id
    private val lastJoystickPositions = mutableMapOf<Int, android.graphics.PointF>()
    /**
     * Kept so a second click on reset dismisses the dialog already shown before opening a new one.
     */
    internal var resetToDefaultAlertDialog: AppCompatDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = M3ActivityThumbstickSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered before anything else, so a disconnect during setup still ends the screen
        // through callback.
        controllerManager.registerUsbEventCallbacks(this, UsbDeviceEvent.ConnectState.Factory)
        intent.extras?.let { bundle ->
            val platform = ControllerClasses.get(bundle.getByte(PLATFORM)) ?: run {
                finish()
                return
            }

            this.platform = platform
        }
        setupToolbar()
        setupToggleButton()
        setupDeadzoneRange()
        setupCircularMode()
        setupResetToDefaultButton()
        // fetchThumbSticksConfigs only launches a coroutine, so the next call first shows the
        // default LEVEL_ONE and STANDARD values for the left stick. The fetched values replace
        // them when the reads finish.
        fetchThumbSticksConfigs()
        updateLeftThumbStickOptions()
        setupBottomButtons()
    }

    override fun onDestroy() {
        // Runs before unregistering. The writes are launched on globalScope because lifecycleScope
        // is cancelled as the activity is destroyed.
        applyOptionsToController()
        controllerManager.unregisterUsbEventCallback(this)
        super.onDestroy()
    }

    override fun callback(event: UsbDeviceEvent) {
        when (event) {
            is UsbDeviceEvent.ConnectState -> {
                // Only a ConnectState event with connected false has an effect; it leaves through
                // processFinish so the caller still receives the platform result.
                if (event.connected.not()) {
                    processFinish()
                }
            }
            else -> {}
        }
    }

    /**
     * Only button B stays visible, labelled back and wired to processFinish.
     */
    private fun setupBottomButtons() {
        binding.bottomBar.apply {
            buttonA.gone()
            buttonX.gone()
            buttonY.gone()
            buttonB.visible()
            buttonB.text = getText(R.string.back)
            buttonB.setOnClickListener { processFinish() }
        }
    }

    /**
     * Takes the slider position as a DeadZoneLevel index (a value of 2.0 rounds to entries[2]). It
     * writes that level's value to both sticks for the selected platform, on the IO dispatcher.
     */
    private fun setupPreviewMode() {
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("setup preview mode")
        lifecycleScope.launch(ioDispatcher) {
            controllerManager.razerController.let { controller ->
                if (controller is CalibrationSupported) {
                    val deadZoneLevel =
                        DeadZoneLevel.entries[binding.deadzoneSizeRow.slider.value.roundToInt()]

                    controller.setDeadZone(
                        platform,
                        JOYSTICK_L,
                        deadZoneLevel.value,
                    )

                    controller.setDeadZone(
                        platform,
                        JOYSTICK_R,
                        deadZoneLevel.value,
                    )
                }
            }
        }
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        // The source test is a bitmask check, so devices that report joystick together with other
        // source bits also match. Historical samples are fed oldest first, then the current sample
        // with index -1.
        val handled =
            if (event.source and InputDevice.SOURCE_JOYSTICK == InputDevice.SOURCE_JOYSTICK &&
                event.action == MotionEvent.ACTION_MOVE
            ) {
                // process all historical movement samples in the batch

                for (position in 0 until event.historySize) {
                    // Process the movements starting from the
                    // earliest historical position in the batch
                    processJoystickInput(event, position)
                }
                // processJoystickInput returns only true or null, so a non-null result means the
                // current sample was drawn and the event is consumed; otherwise the framework
                // handler decides.
                processJoystickInput(event, -1) != null || super.onGenericMotionEvent(event)
            } else {
                super.onGenericMotionEvent(event)
            }
        return handled
    }

    /**
     * Returns null when the event has no device, or when either hat axis is away from 0. Otherwise
     * it stores both sticks' positions, redraws the preview and returns true.
     */
    private fun processJoystickInput(
        event: MotionEvent,
        historyPos: Int,
    ): Boolean? {
        // Motion events that describe joystick movements occur only on the source class
        // SOURCE_CLASS_JOYSTICK and have the action MotionEvent.ACTION_MOVE.

        val inputDevice = event.device ?: return null

        // Thumbstick positions are only tracked while both hat axes are at rest.
        getCenteredAxis(event, inputDevice, MotionEvent.AXIS_HAT_X, historyPos).takeIf { it != 0f }
            ?: getCenteredAxis(event, inputDevice, MotionEvent.AXIS_HAT_Y, historyPos).takeIf { it != 0f }
            ?: run {
                // Both sticks are stored on every sample, whichever one is selected, so switching
                // the toggle can show the other stick's last position at once. For example, AXIS_X
                // 0.5 and AXIS_Y -0.25 are stored as PointF(0.5, -0.25) under the left button id.
                lastJoystickPositions[R.id.btnLeftThumbsitck] =
                    android.graphics.PointF(
                        getCenteredAxis(event, inputDevice, MotionEvent.AXIS_X, historyPos),
                        getCenteredAxis(event, inputDevice, MotionEvent.AXIS_Y, historyPos),
                    )
                lastJoystickPositions[R.id.btnRightThumbstick] =
                    android.graphics.PointF(
                        getCenteredAxis(event, inputDevice, MotionEvent.AXIS_Z, historyPos),
                        getCenteredAxis(event, inputDevice, MotionEvent.AXIS_RZ, historyPos),
                    )

                // Any checked id other than the left button, including no selection, shows the
                // right stick.
                val pos = when (binding.toggleButton.checkedButtonId) {
                    R.id.btnLeftThumbsitck -> getLastJoystickPosition(R.id.btnLeftThumbsitck)
                    else -> getLastJoystickPosition(R.id.btnRightThumbstick)
                }

                with(binding.thumbstickInputView) {
                    updateIndicatorPosition(pos)
                    invalidate()
                }

                // Non-local return from the inline run block, so processJoystickInput itself
                // returns true here.
                return true
            }
        return null
    }

    /**
     * Returns the raw axis value. The motion range is only used to check that the device reports
     * this axis for the event's source, and the value is not adjusted for the range's flat zone.
     */
    private fun getCenteredAxis(
        event: MotionEvent,
        device: InputDevice,
        axis: Int,
        historyPos: Int,
    ): Float {
        val range: InputDevice.MotionRange? = device.getMotionRange(axis, event.source)

        // Axes the device does not report, or values that cannot be read, count as 0.
        if (range != null) {
            val value = try {
                // A negative historyPos means the current sample; a value from 0 to historySize -
                // 1 reads that historical sample.
                if (historyPos < 0) {
                    event.getAxisValue(axis)
                } else {
                    event.getHistoricalAxisValue(axis, historyPos)
                }
            } catch (e: Exception) {
                Timber.e(e, "Error getting axis value for axis: $axis")
                0f
            }

            return value
        }
        return 0f
    }

    /**
     * A stick with no sample yet gives the origin, which draws the indicator at the center.
     */
    private fun getLastJoystickPosition(buttonId: Int): android.graphics.PointF =
        lastJoystickPositions[buttonId] ?: android.graphics.PointF(0f, 0f)

    private fun setupToggleButton() {
        binding.toggleButton.apply {
            // check and performClick run before the listener below is attached, so they do not
            // call updateLeftThumbStickOptions; onCreate calls it itself after setup.
            check(R.id.btnLeftThumbsitck)
            binding.btnLeftThumbsitck.requestFocusOnLayout()
            binding.btnLeftThumbsitck.performClick()
            addOnButtonCheckedListener { _, checkedId, isChecked ->
                if (isChecked.not()) {
                    return@addOnButtonCheckedListener
                }
                when (checkedId) {
                    R.id.btnLeftThumbsitck -> updateLeftThumbStickOptions()

                    R.id.btnRightThumbstick -> updateRightThumbStickOptions()
                }
            }
        }
    }

    /**
     * targetJoyStick is changed first because the slider and option listeners decide from it which
     * stick's fields to write.
     */
    private fun updateLeftThumbStickOptions() {
        targetJoyStick = JOYSTICK_L

        binding.deadzoneSizeRow.slider.value = leftDeadZoneRange.ordinal.toFloat()
        when (leftCircularMode) {
            // Index 0 is standard and 1 is circular, matching the option list order in
            // setupCircularMode; any other mode leaves the current selection as it is.
            AnalogStickCircularityMode.STANDARD -> binding.groupCircularityModeOptions.selectItem(0)
            AnalogStickCircularityMode.CIRCULAR -> binding.groupCircularityModeOptions.selectItem(1)
            else -> Unit
        }

        binding.thumbstickInputView.apply {
            // The preview circle radius comes from the level's scaleRatio, the same mapping the
            // slider listener uses.
            setDeadZoneRadius(leftDeadZoneRange.scaleRatio)
        }
        binding.thumbstickInputView.updateIndicatorPosition(getLastJoystickPosition(R.id.btnLeftThumbsitck))
    }

    private fun updateRightThumbStickOptions() {
        targetJoyStick = JOYSTICK_R
        binding.deadzoneSizeRow.slider.value = rightDeadZoneRange.ordinal.toFloat()
        when (rightCircularMode) {
            AnalogStickCircularityMode.STANDARD -> binding.groupCircularityModeOptions.selectItem(0)
            AnalogStickCircularityMode.CIRCULAR -> binding.groupCircularityModeOptions.selectItem(1)
            else -> Unit
        }
        binding.thumbstickInputView.setDeadZoneRadius(rightDeadZoneRange.scaleRatio)
        binding.thumbstickInputView.updateIndicatorPosition(getLastJoystickPosition(R.id.btnRightThumbstick))
    }

    /**
     * Runs in lifecycleScope. When the controller offers no circularity command, the option group
     * is hidden instead of filled.
     */
    private fun setupCircularMode() {
        lifecycleScope.launch {
            val razerController = controllerManager.razerController ?: return@launch
            (razerController as? CalibrationSupported)?.circularityConfigSupported()?.let { command ->
                val options =
                    arrayListOf(
                        getStringExt(R.string.standard),
                        getStringExt(R.string.circular),
                    )
                binding.groupCircularityModeOptions.apply {
                    setList(options)
                    // The checked index is mapped back through the same options list and compared
                    // by label, so an index outside the list gives null and changes no mode.
                    setOnCheckedChangedListener { index ->
                        when (options.getOrNull(index)) {
                            getStringExt(R.string.standard) -> {
                                if (targetJoyStick == JOYSTICK_L) {
                                    leftCircularMode = AnalogStickCircularityMode.STANDARD
                                } else {
                                    rightCircularMode = AnalogStickCircularityMode.STANDARD
                                }
                            }

                            getStringExt(R.string.circular) -> {
                                if (targetJoyStick == JOYSTICK_L) {
                                    leftCircularMode = AnalogStickCircularityMode.CIRCULAR
                                } else {
                                    rightCircularMode = AnalogStickCircularityMode.CIRCULAR
                                }
                            }
                        }
                    }
                }
            } ?: run {
                binding.groupCircularityModeOptions.gone()
            }
        }
    }

    private fun setupDeadzoneRange() {
        // The slider runs over DeadZoneLevel ordinals, from 0 to entries.size - 1. A value of 2.4
        // rounds to 2 and selects entries[2], both for the preview radius and for the targeted
        // stick's working value.
        setupSlider(
            binding = binding.deadzoneSizeRow,
            description = getStringExt(R.string.deadzone),
            valueFrom = DeadZoneLevel.entries.indices.first().toFloat(),
            valueTo = DeadZoneLevel.entries.indices.last().toFloat(),
            valueCurrent = deadZoneRange.value?.ordinal?.toFloat() ?: 0f,
            contentDescription = getStringExt(R.string.deadzone),
            listener = { _, value, _ ->
                val roundedValue = value.roundToInt()

                // Visually scale the thumbstick preview
                val scaledValue = DeadZoneLevel.entries[roundedValue].scaleRatio
                binding.thumbstickInputView.setDeadZoneRadius(scaledValue)

                if (targetJoyStick == JOYSTICK_L) {
                    leftDeadZoneRange = DeadZoneLevel.entries[roundedValue]
                } else {
                    rightDeadZoneRange = DeadZoneLevel.entries[roundedValue]
                }
            },
        )
        // Moves the slider when fetchThumbSticksConfigs publishes a stick's stored level.
        deadZoneRange.observe(this) { value ->
            binding.deadzoneSizeRow.slider.value = value.ordinal.toFloat()
        }
    }

    private fun setupResetToDefaultButton() {
        binding.buttonResetToDefault.setOnClickListener {
            resetToDefaultAlertDialog?.dismissSafely()
            val dialog = BaseAlertDialog.newInstance(
                this,
                getString(R.string.reset_to_default),
                getString(R.string.reset_to_default_desc),
                false,
                getString(R.string.reset),
                getString(R.string.cancel),
                onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                    // Resets only the stick shown now. Nothing reaches the controller until
                    // applyOptionsToController runs on destroy.
                    override fun onPositiveClick() {
                        resetToDefault()
                        resetToDefaultAlertDialog?.dismissSafely()
                        resetToDefaultAlertDialog = null
                    }

                    override fun onNegativeClick() {
                        resetToDefaultAlertDialog?.dismissSafely()
                        resetToDefaultAlertDialog = null
                    }
                },
            )
            dialog.show()
            resetToDefaultAlertDialog = dialog
        }
    }

    private fun fetchThumbSticksConfigs() {
        // Circularity is read first, so the option selection made when each dead zone arrives
        // already reflects the controller's mode. Only the stick shown now also updates the
        // slider, the preview and the options.
        lifecycleScope.launch(globalUnexpectedExceptionHandler) {
            // Read the circularity modes first
            fetchCircularityMode()
            // Store original and current deadzone values
            fetchDeadZoneRange(JOYSTICK_L)?.let { deadzone ->
                origLeftDeadZoneRange = deadzone
                // The fetched level becomes both the original and the working value; the originals
                // only record that the read succeeded.
                leftDeadZoneRange = deadzone
                if (targetJoyStick == JOYSTICK_L) {
                    deadZoneRange.value = deadzone
                    // Here the radius is the raw level value over 100, so a value of 20 gives 0.2.
                    binding.thumbstickInputView.setDeadZoneRadius(
                        leftDeadZoneRange.value / 100f,
                    )
                    when (leftCircularMode) {
                        AnalogStickCircularityMode.STANDARD -> binding.groupCircularityModeOptions.selectItem(0)
                        AnalogStickCircularityMode.CIRCULAR -> binding.groupCircularityModeOptions.selectItem(1)
                        else -> Unit
                    }
                }
            }
            fetchDeadZoneRange(JOYSTICK_R)?.let { deadzone ->
                origRightDeadZoneRange = deadzone
                rightDeadZoneRange = deadzone
                if (targetJoyStick == JOYSTICK_R) {
                    binding.thumbstickInputView.setDeadZoneRadius(
                        rightDeadZoneRange.value / 100f,
                    )
                    deadZoneRange.value = deadzone
                    when (rightCircularMode) {
                        AnalogStickCircularityMode.STANDARD -> binding.groupCircularityModeOptions.selectItem(0)
                        AnalogStickCircularityMode.CIRCULAR -> binding.groupCircularityModeOptions.selectItem(1)
                        else -> Unit
                    }
                }
            }

            // Prepare device for calibration.
            setupCalibrationMode()
        }
    }

    /**
     * Runs after the reads, so the stored dead zones are captured before the volatile class is set
     * to 1 for both sticks during editing.
     */
    private fun setupCalibrationMode() {
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("setup calibration mode")
        controllerManager.razerController?.let { ctrl ->
            if (ctrl is CalibrationSupported) {
                // Set a minimal dead zone in the device's volatile memory for both sticks.
                ctrl.setDeadZone(ControllerClasses.VOLATILE, JOYSTICK_L, 1)
                ctrl.setDeadZone(ControllerClasses.VOLATILE, JOYSTICK_R, 1)
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.root.apply {
            setNavigationContentDescription(getString(R.string.settings))
            // The title depends on the platform: the Android and Windows classes get their own
            // strings, and every other class gets the generic one.
            title = when (platform) {
                ControllerClasses.ANDROID -> getString(R.string.thumbstick_settings_android)
                ControllerClasses.WINDOWS -> getString(R.string.thumbstick_settings_pc)
                else -> getString(R.string.thumbstick_settings)
            }
            setNavigationOnClickListener {
                processFinish()
            }
            setDescendantsUnfocusableUntilLayout()
        }

        supportActionBar?.hide()

        // A callback added without an enabled flag stays enabled, so system back always goes
        // through processFinish.
        onBackPressedDispatcher.addCallback { processFinish() }
    }

    private fun processFinish() {
        // Returns the platform byte so the caller can tell which platform's settings were edited.
        setResult(RESULT_OK, Intent().apply { putExtra(PLATFORM, platform.value) })
        finish()
    }

    /**
     * Leaves early when the controller does not support calibration or either stick's dead zone
     * was never read.
     */
    private fun applyOptionsToController() {
        this.controllerManager.razerController.let { ctrl ->
            if (ctrl !is CalibrationSupported) {
                Timber.d("$ctrl does not support calibration")
                return
            }

            // Nothing is written unless both sticks' settings were read from the controller.
            if (origLeftDeadZoneRange == null || origRightDeadZoneRange == null) {
                Timber.d("Controller settings were not read; nothing to apply")
                return
            }

            globalScope.launch {
                // Dead zones are written first; if either write throws, the launch returns and no
                // circularity mode is written.
                try {
                    ctrl.setDeadZone(platform, JOYSTICK_L, leftDeadZoneRange.value)
                    ctrl.setDeadZone(platform, JOYSTICK_R, rightDeadZoneRange.value)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to apply controller configurations")
                    return@launch
                }

                try {
                    // When the controller has no circularity command, only the dead zones are
                    // applied and a debug line is logged.
                    ctrl.circularityConfigSupported()?.let {
                        it.setAnalogStickCircularityConfig(platform, JOYSTICK_L, leftCircularMode)
                        it.setAnalogStickCircularityConfig(platform, JOYSTICK_R, rightCircularMode)
                    } ?: Timber.d("Circularity configuration not supported")

                    Timber.d(
                        "Applied Controller Config: DeadZone (L: ${leftDeadZoneRange.value}, R: ${rightDeadZoneRange.value}), Circularity (L: $leftCircularMode, R: $rightCircularMode)",
                    )
                } catch (e: Exception) {
                    Timber.e(e, "Failed to apply controller configurations")
                }
            }
        }
    }

    /**
     * Replaces the working circularity modes with the controller's values for the current
     * platform. It is skipped when there is no controller, no calibration support or no
     * circularity command.
     */
    private suspend fun fetchCircularityMode() {
        controllerManager.razerController?.let {
            (it as? CalibrationSupported)?.circularityConfigSupported()?.let { command ->
                val leftMode = command.getAnalogStickCircularityConfig(
                    platform,
                    JOYSTICK_L,
                ) as UsbDeviceEvent.AnalogStickCircularityConfig
                leftCircularMode = leftMode.info.circularityMode

                val rightMode = command.getAnalogStickCircularityConfig(
                    platform,
                    JOYSTICK_R,
                ) as UsbDeviceEvent.AnalogStickCircularityConfig
                rightCircularMode = rightMode.info.circularityMode
            }
        }
    }

    /**
     * Sets the stick shown now to LEVEL_THREE and STANDARD, and moves the slider and option group
     * to match; the other stick keeps its values.
     */
    private fun resetToDefault() {
        DeadZoneLevel.LEVEL_THREE.let {
            binding.deadzoneSizeRow.slider.value = it.ordinal.toFloat()
            binding.groupCircularityModeOptions.selectItem(0)
            if (targetJoyStick == JOYSTICK_L) {
                leftDeadZoneRange = it
                leftCircularMode = AnalogStickCircularityMode.STANDARD
            } else {
                rightDeadZoneRange = it
                rightCircularMode = AnalogStickCircularityMode.STANDARD
            }
        }
    }

    /**
     * Returns null when no controller is connected or it lacks calibration support. Otherwise the
     * raw dead zone response is mapped to a level through toDeadZoneLevel.
     */
    private suspend fun fetchDeadZoneRange(joyStickId: ControlIds): DeadZoneLevel? {
        controllerManager.razerController?.let {
            (it as? CalibrationSupported)?.let { deadzone ->
                val value = deadzone.getDeadZone(
                    platform,
                    joyStickId,
                )
                return (value as UsbDeviceEvent.DeadZone).value.toDeadZoneLevel()
            }
        }
        return null
    }

    /**
     * Shows the circularity mode explanation in a BaseAlertDialog with only a close label. Unlike
     * the reset dialog, it is not kept in a field.
     */
    private fun showHelpDialog() {
        BaseAlertDialog.newInstance(
            this,
            getStringExt(R.string.circularity_mode),
            getStringExt(
                R.string.circularity_mode_desc,
            ),
            true,
            getStringExt(R.string.close),
            null,
        ).show()
    }
}
