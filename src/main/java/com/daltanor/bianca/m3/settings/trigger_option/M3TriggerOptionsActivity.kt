/*
 * Screen for editing each trigger's mode (analog or digital), analog range, digital actuation
 * point and rapid-trigger switch, while showing live trigger travel on two input views. onCreate
 * builds and wires every view and registers for controller changes. onResume enters calibration
 * mode and fetches the controller configuration, and the view model's per-side mode LiveData then
 * decides which rows are shown and fills them. Range and actuation edits go through one slider
 * dialog: showSliderDialog records which edit is pending in triggerEditMode, and
 * onDialogPositiveClicked reads and clears it. Joystick motion events feed the brake and gas axes
 * into the input views, and onPause leaves calibration mode.
 */
package com.daltanor.bianca.m3.settings.trigger_option

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.InputDevice
import android.view.MotionEvent
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import com.daltanor.bianca.R
import com.daltanor.bianca.common.setupClickableRowWithEndIcon
import com.daltanor.bianca.common.setupSwitch
import com.daltanor.bianca.common.updateCorners
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.launchForResult
import com.daltanor.bianca.common.extension.requestFocusExt
import com.daltanor.bianca.common.extension.setDescendantsUnfocusableUntilLayout
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.ui.BaseActivity
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.databinding.M3ActivityTriggerOptionsBinding
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.ui.custom.M3TriggerDeadzoneViewStyle
import com.daltanor.bianca.ui.custom.M3TriggerDeadzoneViewTravelDirection
import com.daltanor.bianca.ui.custom.RangeSliderMaterialAlertDialog
import com.daltanor.bianca.viewmodel.DigitalTriggerInfo
import com.daltanor.bianca.viewmodel.TriggerOptionsViewModel
import com.daltanor.bianca.viewmodel.TriggerRange
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Implements ControllerStateCallback so a controller swap reloads settings, and
 * RangeSliderMaterialAlertDialog.Listener so slider results come back to this activity.
 */
@AndroidEntryPoint
class M3TriggerOptionsActivity : Hilt_M3TriggerOptionsActivity(), DynamicThemeActivity, IControllerManager.ControllerStateCallback,
    RangeSliderMaterialAlertDialog.Listener {
    companion object {
        fun start(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
            // Launched through the caller's ActivityResultLauncher, so the caller registers the
            // launcher and handles any result.
            activity.launchForResult(M3TriggerOptionsActivity::class.java, launcher)
        }
    }

    private lateinit var binding: M3ActivityTriggerOptionsBinding

    /**
     * Injected by Hilt before onCreate runs. It is used only to register and unregister this
     * activity as a controller state callback.
     */
    @Inject
    lateinit var controllerManager: IControllerManager
    internal val viewModel by viewModels<TriggerOptionsViewModel>()
    /**
     * Which slider edit is pending. It is set by showSliderDialog and cleared after a positive
     * click, so a stray callback with no pending edit returns false.
     */
    private var triggerEditMode: TriggerEditMode? = null

    /**
     * The left-side rows that form one rounded "pill" group. The list is lazy because binding
     * exists only after onCreate inflates it, so it must not be touched earlier.
     */
    private val leftSettings by lazy {
        listOf(
            binding.leftTriggerRange.root,
            binding.leftActuationPoint.root,
            binding.swLeftRapidTrigger.root
        )
    }
    private val rightSettings by lazy {
        listOf(
            binding.rightTriggerRange.root,
            binding.rightActuationPoint.root,
            binding.swRightRapidTrigger.root
        )
    }
    /**
     * Both side groups, so updateAllCorners can restyle them together after any row's visibility
     * changes.
     */
    private val pillGroups by lazy {
        arrayOf(leftSettings, rightSettings)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before any setup call, since the setup methods and the lazy row
        // lists all read it.
        binding = M3ActivityTriggerOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setupTriggerRangeInputViews()
        setupTriggerModeViews()
        setupAnalogTriggerRangeViews()
        setupDigitalTriggerViews()
        setupBottomButtons()

        // Registered last, after all views exist, so a controller change can safely refresh them.
        // It is paired with the unregister in onDestroy.
        controllerManager.registerControllerStateCallback(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so the manager holds no callback to a destroyed
        // activity.
        controllerManager.unregisterControllerStateCallback(this)
        super.onDestroy()
    }

    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        // Each controller change re-reads the configuration, and the mode observers then refresh
        // the rows from the new values.
        lifecycleScope.launch {
            viewModel.fetchConfigurationFromController()
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            title = getString(R.string.trigger_options)
            setNavigationContentDescription(getString(R.string.settings))
            setNavigationOnClickListener { finish() }
            setDescendantsUnfocusableUntilLayout()
            // Setup options menu
            setOnMenuItemClickListener {
                // Only the help item is handled. Any other item returns false so it is not treated
                // as consumed.
                if (it.itemId == R.id.menu_trigger_option_help) {
                    showHelpDialog()
                } else {
                    return@setOnMenuItemClickListener false
                }
                true
            }
        }
        supportActionBar?.hide()
        // System back closes the screen directly, the same as the toolbar navigation and the
        // bottom B button.
        onBackPressedDispatcher.addCallback {
            finish()
        }
    }

    private fun setupTriggerRangeInputViews() {
        binding.leftTriggerInput.apply {
            val style = M3TriggerDeadzoneViewStyle()
            // Both sides share the same arc lengths and differ only in travel direction, so the
            // two dials mirror each other.
            style.userInputArcLength = 30f
            style.inputRangeArcLength = 15f
            style.travelDirection = M3TriggerDeadzoneViewTravelDirection.COUNTER_CLOCKWISE
            setStyle(style)
        }
        binding.rightTriggerInput.apply {
            val style = M3TriggerDeadzoneViewStyle()
            style.userInputArcLength = 30f
            style.inputRangeArcLength = 15f
            style.travelDirection = M3TriggerDeadzoneViewTravelDirection.CLOCKWISE
            setStyle(style)
        }
        // Both dials start at zero input until the first joystick motion event arrives.
        binding.leftTriggerInput.setControllerInput(0)
        binding.rightTriggerInput.setControllerInput(0)
        updateAllCorners()
    }

    private fun setupTriggerModeViews() {
        // Each mode change first sets row visibility, then maps the mode to 1 (analog) or 2
        // (digital). For any other mode the index is -1: all three left rows get visibleIf(false),
        // and no radio item is selected or filled.
        viewModel.leftTriggerModeData.observe(this) { triggerMode ->
            showTriggerViews(triggerMode, null)

            when (triggerMode) {
                ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION -> 1
                ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER -> 2
                else -> -1
            }.also { triggerModeIdx ->
                if (triggerModeIdx == 1) {
                    // The observer indexes are 1-based but radio items are 0-based, so analog (1)
                    // selects item 0 and digital (2) selects item 1.
                    binding.leftTriggerModes.selectItem(0)
                    // Values come from the view model's current fields, not from the LiveData, so
                    // those fields must be loaded before the mode is posted.
                    updateAnalogTriggerViews(viewModel.leftAnalogTriggerRangeValue, null)
                } else if (triggerModeIdx == 2) {
                    binding.leftTriggerModes.selectItem(1)
                    updateDigitalTriggerViews(
                        DigitalTriggerInfo(
                            viewModel.leftDigitalTriggerPointValue,
                            viewModel.leftRapidTriggerOption
                        ), null
                    )
                }
            }
        }
        // Right-side mirror of the left observer. It passes null for the left side so the left
        // rows are left untouched.
        viewModel.rightTriggerModeData.observe(this) { triggerMode ->
            showTriggerViews(null, triggerMode)

            when (triggerMode) {
                ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION -> 1
                ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER -> 2
                else -> -1
            }.also { triggerModeIdx ->
                if (triggerModeIdx == 1) {
                    binding.rightTriggerModes.selectItem(0)
                    updateAnalogTriggerViews(null, viewModel.rightAnalogTriggerRangeValue)
                } else if (triggerModeIdx == 2) {
                    binding.rightTriggerModes.selectItem(1)
                    updateDigitalTriggerViews(
                        null,
                        DigitalTriggerInfo(
                            viewModel.rightDigitalTriggerPointValue,
                            viewModel.rightRapidTriggerOption
                        )
                    )
                }
            }
        }
        // trigger mode setups
        binding.leftTriggerModes.apply {
            val modes = arrayListOf(
                getStringExt(R.string.analog),
                getStringExt(R.string.digital),
            )
            // No initial selection is set here. The mode observers select the item once the view
            // model publishes a mode.
            setList(modes, -1)
            // Only the left mode group asks for focus on its first radio button, so the left side
            // gets initial focus.
            focusOnRadioButton(0)
            setOnCheckedChangedListener { i ->
                modes.getOrNull(i)?.let {
                    // The branch is chosen by comparing the selected label with the resource
                    // strings, so it depends on the label order in modes. An index outside the
                    // list is ignored through getOrNull.
                    when (it) {
                        getStringExt(R.string.analog) -> {
                            // The controller write runs in a coroutine, while the rows update
                            // right away from the values already stored in the view model.
                            lifecycleScope.launch { setAnalogTriggerMode() }
                            showTriggerViews(ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION, null)
                            updateAnalogTriggerViews(viewModel.leftAnalogTriggerRangeValue, null)
                        }

                        getStringExt(R.string.digital) -> {
                            // Switching to digital shows the actuation row and the rapid-trigger
                            // switch, and sets the dial bounds to the stored point through 100.
                            lifecycleScope.launch { setDigitalTriggerMode() }
                            showTriggerViews(ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER, null)
                            updateDigitalTriggerViews(
                                DigitalTriggerInfo(
                                    viewModel.leftDigitalTriggerPointValue,
                                    viewModel.leftRapidTriggerOption
                                ), null
                            )
                        }
                    }
                }
            }
        }
        binding.rightTriggerModes.apply {
            val modes = arrayListOf(
                getStringExt(R.string.analog),
                getStringExt(R.string.digital),
            )
            setList(modes, -1)
            setOnCheckedChangedListener { i ->
                modes.getOrNull(i)?.let {
                    when (it) {
                        getStringExt(R.string.analog) -> {
                            // Right-side mode writes use their own view model calls, separate from
                            // the left-side ones.
                            lifecycleScope.launch { setRightAnalogTriggerMode() }
                            showTriggerViews(null, ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION)
                            updateAnalogTriggerViews(null, viewModel.rightAnalogTriggerRangeValue)
                        }

                        getStringExt(R.string.digital) -> {
                            lifecycleScope.launch { setRightDigitalTriggerMode() }
                            showTriggerViews(null, ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER)
                            updateDigitalTriggerViews(
                                null,
                                DigitalTriggerInfo(
                                    viewModel.rightDigitalTriggerPointValue,
                                    viewModel.rightRapidTriggerOption
                                )
                            )
                        }
                    }
                }
            }
        }
        // Rapid trigger
        binding.swLeftRapidTrigger.apply {
            setupSwitch(
                title = getStringExt(R.string.rapid_trigger),
                subtitle = getStringExt(R.string.left_rapid_trigger)
            ) { _, isChecked ->
                lifecycleScope.launch { applyRapidTriggerLeft(isChecked) }
            }
        }
        binding.swRightRapidTrigger.apply {
            setupSwitch(
                title = getStringExt(R.string.rapid_trigger),
                subtitle = getStringExt(R.string.right_rapid_trigger)
            ) { _, isChecked ->
                lifecycleScope.launch { applyRapidTriggerRight(isChecked) }
            }
        }
        updateAllCorners()
    }

    private fun setupAnalogTriggerRangeViews() {
        // Analog trigger
        binding.leftTriggerRange.apply {
            // The subtitle starts empty and is filled by updateAnalogTriggerViews once a range is
            // known.
            setupClickableRowWithEndIcon(
                title = getStringExt(R.string.left_trigger_range), subtitle = "",
            ) {
                // Opens the shared slider dialog tagged with the edit mode, so the positive click
                // knows which side and value to apply.
                showSliderDialog(TriggerEditMode.LEFT_ANALOG)
            }
        }
        binding.rightTriggerRange.apply {
            setupClickableRowWithEndIcon(
                title = getStringExt(R.string.right_trigger_range), subtitle = "",
            ) {
                showSliderDialog(TriggerEditMode.RIGHT_ANALOG)
            }
        }
        updateAllCorners()
    }

    private fun setupDigitalTriggerViews() {
        binding.leftActuationPoint.apply {
            // Digital actuation rows work the same way as the analog range rows but open a
            // single-thumb slider.
            setupClickableRowWithEndIcon(
                title = getString(R.string.left_actuation_point), subtitle = "",
            ) {
                showSliderDialog(TriggerEditMode.LEFT_DIGITAL)
            }
        }
        binding.rightActuationPoint.apply {
            setupClickableRowWithEndIcon(
                title = getString(R.string.right_actuation_point), subtitle = "",
            ) {
                showSliderDialog(TriggerEditMode.RIGHT_DIGITAL)
            }
        }
        updateAllCorners()
    }

    private fun setupBottomButtons() {
        binding.bottomBar.apply {
            // Only the B button is kept, relabelled as back, so the bar has a single exit action.
            buttonA.gone()
            buttonX.gone()
            buttonY.gone()
            buttonB.visible()
            buttonB.text = getText(R.string.back)
            buttonB.setOnClickListener {
                finish()
            }
        }
    }

    private fun showHelpDialog() {
        // The help text explains rapid trigger, which is the only option the menu help covers.
        BaseAlertDialog.newInstance(this, getStringExt(R.string.rapid_trigger), getStringExt(R.string.rapid_trigger_desc), true, getStringExt(R.string.close), null)
            .show()
    }

    private fun showSliderDialog(mode: TriggerEditMode) {
        // Stored before the dialog opens, so onDialogPositiveClicked can route the values it
        // returns.
        triggerEditMode = mode
        // The Triple gives the title, the slider values and the lowest value the slider allows.
        val (title, data, minValue) = when (mode) {
            // Analog edits pass two values (start and end), so the slider shows two thumbs with a
            // minimum of 0. Example: range 10..90 gives [10f, 90f].
            TriggerEditMode.LEFT_ANALOG -> {
                Triple(
                    getString(R.string.left_trigger_range),
                    listOf(
                        viewModel.leftAnalogTriggerRangeValue.start.toFloat(),
                        viewModel.leftAnalogTriggerRangeValue.end.toFloat()
                    ),
                    0f
                )
            }
            TriggerEditMode.RIGHT_ANALOG -> {
                Triple(
                    getString(R.string.right_trigger_range),
                    listOf(
                        viewModel.rightAnalogTriggerRangeValue.start.toFloat(),
                        viewModel.rightAnalogTriggerRangeValue.end.toFloat()
                    ),
                    0f
                )
            }
            // Digital edits pass a single actuation value with a minimum of 1, so the point cannot
            // be set to 0.
            TriggerEditMode.LEFT_DIGITAL -> {
                Triple(
                    getString(R.string.left_actuation_point),
                    listOf(
                        viewModel.leftDigitalTriggerPointValue.toFloat()
                    ),
                    1f
                )
            }
            TriggerEditMode.RIGHT_DIGITAL -> {
                Triple(
                    getString(R.string.right_actuation_point),
                    listOf(
                        viewModel.rightDigitalTriggerPointValue.toFloat()
                    ),
                    1f
                )
            }
        }
        // mode.name is passed to the dialog, while routing on return relies on triggerEditMode.
        val dialog = RangeSliderMaterialAlertDialog.create(
            title = title,
            positiveText = getString(R.string.ok),
            neutralText = getString(R.string.dialog_default),
            mode = mode.name,
            minValue = minValue,
            currentValues = data.toFloatArray(),
            isShowNavBar = false,
        )
        showDialogFragment(dialog, "SliderMaterialAlertDialog")
    }

    private fun showTriggerViews(
        triggerModeLeft: ControllerCommandProvider.TriggerMode?,
        triggerModeRight: ControllerCommandProvider.TriggerMode?
    ){
        // A null side is skipped, so each observer or listener can update one side without
        // resetting the other.
        if (triggerModeLeft != null) {
            // Analog shows only the range row. Digital shows the actuation row and the rapid
            // switch. Each row's visibility is set from its own equality check.
            binding.leftTriggerRange.root.visibleIf(triggerModeLeft == ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION)
            binding.leftActuationPoint.root.visibleIf(triggerModeLeft == ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER)
            binding.swLeftRapidTrigger.root.visibleIf(triggerModeLeft == ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER)
            // Corners are recomputed after every visibility change, because the set of visible
            // rows in a group has changed.
            updateAllCorners()
        }
        if (triggerModeRight != null) {
            binding.rightTriggerRange.root.visibleIf(triggerModeRight == ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION)
            binding.rightActuationPoint.root.visibleIf(triggerModeRight == ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER)
            binding.swRightRapidTrigger.root.visibleIf(triggerModeRight == ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER)
            updateAllCorners()
        }
    }

    private fun updateAllCorners() {
        // Update corners
        pillGroups.forEach { group ->
            group.updateCorners()
        }
    }

    /**
     * Writes the "start–end" subtitle and sets the dial bounds to the same range. Example: a range
     * of 20..80 gives low bound 20 and high bound 80.
     */
    private fun updateAnalogTriggerViews(leftRange: TriggerRange?, rightRange: TriggerRange?) {
        if (leftRange != null) {
            binding.leftTriggerRange.tvSubtitle.text =
                getStringExt(R.string.actuation_point_value, leftRange.start, leftRange.end)
            binding.leftTriggerInput.setLowBound(leftRange.start)
            binding.leftTriggerInput.setHighBound(leftRange.end)
        }
        if (rightRange != null) {
            binding.rightTriggerRange.tvSubtitle.text =
                getStringExt(R.string.actuation_point_value, rightRange.start, rightRange.end)
            binding.rightTriggerInput.setLowBound(rightRange.start)
            binding.rightTriggerInput.setHighBound(rightRange.end)
        }
    }

    /**
     * In digital mode the dial spans from the actuation point to 100. Example: actuation 35 gives
     * bounds 35..100, and the subtitle shows "35".
     */
    private fun updateDigitalTriggerViews(
        leftTriggerInfo: DigitalTriggerInfo?,
        rightTriggerInfo: DigitalTriggerInfo?
    ) {
        if (leftTriggerInfo != null) {
            binding.leftTriggerInput.setLowBound(leftTriggerInfo.actuation)
            binding.leftTriggerInput.setHighBound(100)
            binding.leftActuationPoint.tvSubtitle.text = leftTriggerInfo.actuation.toString()
            // The switch is checked only when the rapid option equals ENABLE. Any other status
            // leaves it unchecked.
            binding.swLeftRapidTrigger.switchAction.isChecked =
                leftTriggerInfo.rapidOption == ControllerCommandProvider.FeatureStatus.ENABLE
        }
        if (rightTriggerInfo != null) {
            binding.rightTriggerInput.setLowBound(rightTriggerInfo.actuation)
            binding.rightTriggerInput.setHighBound(100)
            binding.rightActuationPoint.tvSubtitle.text = rightTriggerInfo.actuation.toString()
            binding.swRightRapidTrigger.switchAction.isChecked =
                rightTriggerInfo.rapidOption == ControllerCommandProvider.FeatureStatus.ENABLE
        }
    }

    override fun onDialogPositiveClicked(values: List<Float>): Boolean {
        // Returns true only when an edit was pending. Slider floats are truncated by toInt, so
        // 37.9 becomes 37.
        triggerEditMode?.let { mode ->
            when (mode) {
                TriggerEditMode.LEFT_ANALOG -> {
                    // first() and last() are the two thumbs of the analog slider. With one value
                    // they would be equal.
                    val start = values.first().toInt()
                    val end = values.last().toInt()
                    // The new range is assigned to the view model property, and the subtitle and
                    // dial are updated directly.
                    viewModel.leftAnalogTriggerRangeValue = TriggerRange(start, end)
                    binding.leftTriggerRange.tvSubtitle.text =
                        getStringExt(R.string.actuation_point_value, start, end)
                    binding.leftTriggerInput.setLowBound(start)
                    binding.leftTriggerInput.setHighBound(end)
                    // Focus goes back to the row that opened the dialog, which keeps controller or
                    // keyboard navigation in place.
                    binding.leftTriggerRange.root.requestFocusExt()
                }

                TriggerEditMode.RIGHT_ANALOG -> {
                    val start = values.first().toInt()
                    val end = values.last().toInt()
                    viewModel.rightAnalogTriggerRangeValue = TriggerRange(start, end)
                    binding.rightTriggerRange.tvSubtitle.text =
                        getStringExt(R.string.actuation_point_value, start, end)
                    binding.rightTriggerInput.setLowBound(start)
                    binding.rightTriggerInput.setHighBound(end)
                    binding.rightTriggerRange.root.requestFocusExt()
                }

                TriggerEditMode.LEFT_DIGITAL -> {
                    val point = values.first().toInt()
                    binding.leftActuationPoint.tvSubtitle.text = point.toString()
                    // Only the low bound changes. The high bound stays at 100 from
                    // updateDigitalTriggerViews.
                    binding.leftTriggerInput.setLowBound(point)
                    lifecycleScope.launch {
                        // Passing null for the right side sends only the left actuation point.
                        viewModel.setDigitalTriggerPoints(point, null)
                    }
                    binding.leftActuationPoint.root.requestFocusExt()
                }

                TriggerEditMode.RIGHT_DIGITAL -> {
                    val point = values.first().toInt()
                    binding.rightActuationPoint.tvSubtitle.text = point.toString()
                    binding.rightTriggerInput.setLowBound(point)
                    lifecycleScope.launch {
                        viewModel.setDigitalTriggerPoints(null, point)
                    }
                    binding.rightActuationPoint.root.requestFocusExt()
                }
            }
            // Cleared after use, so a later positive click with no pending edit returns false.
            triggerEditMode = null
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // Paired with enterCalibrationMode in onResume, so calibration mode is active only while
        // the screen is in the foreground.
        viewModel.leaveCalibrationMode()
    }

    override fun onResume() {
        super.onResume()
        viewModel.enterCalibrationMode()
        // Runs on every resume, so changes made elsewhere show up when the user returns.
        viewModel.fetchConfigurationFromController()
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        // Non-joystick events go straight to super. Joystick events also reach super after
        // updating the dials.
        return if (event.source and InputDevice.SOURCE_JOYSTICK != InputDevice.SOURCE_JOYSTICK) {
            super.onGenericMotionEvent(event)
        } else {
            // Brake axis drives the left trigger, gas axis the right one
            val leftInput = (event.getAxisValue(MotionEvent.AXIS_BRAKE) * 100).roundToInt()
            // Axis values are scaled to percent and rounded. Example: a gas value of 0.456 gives
            // 45.6, which rounds to 46.
            val rightInput = (event.getAxisValue(MotionEvent.AXIS_GAS) * 100).roundToInt()
            binding.leftTriggerInput.setControllerInput(leftInput)
            binding.rightTriggerInput.setControllerInput(rightInput)
            super.onGenericMotionEvent(event)
        }
    }
}
