/*
 * Lets the user edit each trigger's settings on a connected controller: the analog or digital
 * mode, the analog from–to range, the digital actuation point and a rapid-trigger checkbox. Stored
 * values come from TriggerOptionsViewModel through LiveData observers and are written into text
 * fields and the two dial views. Tapping a field opens one shared slider panel, and
 * triggerEditMode records which field it is editing. Closing the panel writes the slider values
 * back to the view model, the fields and the dials. Live gamepad trigger axes move the dials and
 * highlights, and the view model enters calibration mode while the screen is resumed.
 */
package com.daltanor.bianca.ui.settings.triggersrange

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.hideOnTouchOutside
import com.daltanor.bianca.common.extension.launch
import com.daltanor.bianca.common.extension.requestFocusExt
import com.daltanor.bianca.common.extension.requestFocusOnLayout
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.databinding.ActivityTriggerOptionsBinding
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.ui.custom.TriggerDeadzoneViewStyle
import com.daltanor.bianca.ui.custom.TriggerDeadzoneViewTravelDirection
import com.daltanor.bianca.viewmodel.DigitalTriggerInfo
import com.daltanor.bianca.viewmodel.TriggerOptionsViewModel
import com.daltanor.bianca.viewmodel.TriggerRange
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Hilt activity that also listens for controller changes, so it can reload the trigger
 * configuration whenever the connected controller changes.
 */
@AndroidEntryPoint
class TriggersRangeAdjustmentActivity : Hilt_TriggersRangeAdjustmentActivity(),
    IControllerManager.ControllerStateCallback {
    /**
     * Activity-scoped view model. It keeps the trigger modes, ranges and actuation points that
     * this screen reads and writes.
     */
    internal val viewModel: TriggerOptionsViewModel by viewModels()
    private lateinit var binding: ActivityTriggerOptionsBinding

    /**
     * Supplied by Hilt and available once super.onCreate has run. onCreate registers this activity
     * on it, and onDestroy unregisters it.
     */
    @Inject
    lateinit var controllerManager: IControllerManager


    /**
     * Lazy because it reads binding, so it must not be touched before onCreate inflates the
     * layout. It merges the ids of both left groups into one set; a null referencedIds adds
     * nothing, and an id in both groups appears once.
     */
    private val leftTriggerViewIds by lazy {
        buildSet {
            binding.groupLeftAnalogTriggerRanges.referencedIds?.forEach {
                add(it)
            }
            binding.groupLeftDigitalTriggerPoint.referencedIds?.forEach {
                add(it)
            }
        }
    }

    /**
     * Right-side counterpart of leftTriggerViewIds, with the same rules. It is read only by
     * showTriggerViews.
     */
    private val rightTriggerViewIds by lazy {
        buildSet {
            binding.groupRightAnalogTriggerRanges.referencedIds?.forEach {
                add(it)
            }
            binding.groupRightDigitalTriggerPoint.referencedIds?.forEach {
                add(it)
            }
        }
    }

    /**
     * Switches every main-screen control on or off together. Controls stay off while the slider
     * panel is open, so clicks and focus go only to the panel until it is collapsed.
     */
    private fun enableMainViews(enable: Boolean) {
        binding.groupMain.isEnabled = enable
        binding.scrollView.isEnabled = enable

        binding.leftTriggerModeOptions.isEnabled = enable
        binding.leftTriggerModeAnalog.isEnabled = enable
        binding.leftTriggerModeDigital.isEnabled = enable
        binding.inputFromL2.isEnabled = enable
        binding.inputToL2.isEnabled = enable
        binding.inputDigitalL2.isEnabled = enable
        binding.checkboxLeftRapidTrigger.isEnabled = enable
        binding.ivLeftRapidTriggerInfo.isEnabled = enable

        binding.rightTriggerModeOptions.isEnabled = enable
        binding.rightTriggerModeAnalog.isEnabled = enable
        binding.rightTriggerModeDigital.isEnabled = enable
        binding.inputFromR2.isEnabled = enable
        binding.inputToR2.isEnabled = enable
        binding.inputDigitalR2.isEnabled = enable
        binding.checkboxRightRapidTrigger.isEnabled = enable
        binding.ivRightRapidTriggerInfo.isEnabled = enable
    }

    /**
     * Commits the slider values to the field named by triggerEditMode, then closes the panel.
     * Example for a left analog edit with thumbs at 12.0 and 87.0: the view model gets
     * TriggerRange(12, 87), the fields show "12" and "87", and the left dial's bounds become
     * 12–87. If triggerEditMode is null, it only re-enables the main views and hides the panel.
     */
    private fun hideSliderView() {
        enableMainViews(true)
        // toInt truncates each value, for example 12.7 becomes 12. Analog branches read indices 0
        // and 1, which relies on showSliderView having set two thumbs for analog modes.
        val triggerRange = binding.sliderTrigger.values.map { it.toInt() }
        when (triggerEditMode) {
            TriggerEditMode.LEFT_ANALOG_FROM, TriggerEditMode.LEFT_ANALOG_TO -> {
                // Analog ranges are assigned straight to the view-model property, while digital
                // points go through the suspending setDigitalTriggerPoints below.
                viewModel.leftAnalogTriggerRangeValue = TriggerRange(triggerRange[0], triggerRange[1])
                binding.inputFromL2.setText(triggerRange[0].toString())
                binding.inputToL2.setText(triggerRange[1].toString())
                binding.leftTriggerInput.setLowBound(triggerRange[0])
                binding.leftTriggerInput.setHighBound(triggerRange[1])
                // Focus returns to whichever field opened the slider, so keyboard or gamepad
                // navigation continues from the same place.
                if (triggerEditMode == TriggerEditMode.LEFT_ANALOG_FROM) {
                    binding.inputFromL2.requestFocusExt()
                } else {
                    binding.inputToL2.requestFocusExt()
                }

            }

            TriggerEditMode.RIGHT_ANALOG_FROM, TriggerEditMode.RIGHT_ANALOG_TO -> {
                viewModel.rightAnalogTriggerRangeValue = TriggerRange(triggerRange[0], triggerRange[1])
                binding.inputFromR2.setText(triggerRange[0].toString())
                binding.inputToR2.setText(triggerRange[1].toString())
                binding.rightTriggerInput.setLowBound(triggerRange[0])
                binding.rightTriggerInput.setHighBound(triggerRange[1])
                if (triggerEditMode == TriggerEditMode.RIGHT_ANALOG_FROM) {
                    binding.inputFromR2.requestFocusExt()
                } else {
                    binding.inputToR2.requestFocusExt()
                }
            }

            TriggerEditMode.LEFT_DIGITAL -> {
                binding.inputDigitalL2.setText(triggerRange[0].toString())
                binding.inputDigitalL2.requestFocusExt()
                binding.leftTriggerInput.setLowBound(triggerRange[0])
                lifecycleScope.launch {
                    // Null for the right point, so only the left actuation point is passed.
                    viewModel.setDigitalTriggerPoints(triggerRange[0], null)
                }
            }

            TriggerEditMode.RIGHT_DIGITAL -> {
                binding.inputDigitalR2.setText(triggerRange[0].toString())
                binding.inputDigitalR2.requestFocusExt()
                binding.rightTriggerInput.setLowBound(triggerRange[0])
                lifecycleScope.launch {
                    // Null for the left point, so only the right actuation point is passed.
                    viewModel.setDigitalTriggerPoints(null, triggerRange[0])
                }
            }

            else -> {/*no-op*/
            }
        }
        // The hidden slider is left with three values. Each showSliderView call replaces them with
        // one or two values before the panel becomes visible again.
        binding.sliderTrigger.setValues(1.0f, 2.0f, 3.0f)
        binding.groupSlider.gone()
    }

    /**
     * Each field opens the shared slider in its own edit mode. From and To for one side both edit
     * the same two-thumb range, and only the focus target after closing differs.
     */
    private fun setupAnalogTriggerRangeViews() {
        binding.inputFromL2.setOnClickListener {
            showSliderView(TriggerEditMode.LEFT_ANALOG_FROM)
        }

        binding.inputToL2.setOnClickListener {
            showSliderView(TriggerEditMode.LEFT_ANALOG_TO)
        }

        binding.inputFromR2.setOnClickListener {
            showSliderView(TriggerEditMode.RIGHT_ANALOG_FROM)
        }

        binding.inputToR2.setOnClickListener {
            showSliderView(TriggerEditMode.RIGHT_ANALOG_TO)
        }

    }

    private fun setupBottomButtons() {
        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Wires the digital actuation fields to the slider and makes each rapid-trigger info icon
     * toggle its explanation panel.
     */
    private fun setupDigitalTriggerViews() {
        binding.inputDigitalL2.setOnClickListener {
            showSliderView(TriggerEditMode.LEFT_DIGITAL)
        }

        binding.inputDigitalR2.setOnClickListener {
            showSliderView(TriggerEditMode.RIGHT_DIGITAL)
        }
        binding.ivLeftRapidTriggerInfo.setOnClickListener {
            binding.infoLeftRapidTrigger.visibleIf(!binding.infoLeftRapidTrigger.isVisible)
        }
        // Only reacts in non-touch mode, where focus moves by keyboard or gamepad, and hides the
        // panel when focus leaves the icon. In touch mode, the ACTION_DOWN handling in
        // dispatchTouchEvent covers this instead.
        binding.ivLeftRapidTriggerInfo.setOnFocusChangeListener { view, hasFocus ->
            if (!view.isInTouchMode) {
                if(!hasFocus){
                    binding.infoLeftRapidTrigger.gone()
                }
            }
        }

        binding.ivRightRapidTriggerInfo.setOnClickListener {
            binding.infoRightRapidTrigger.visibleIf(!binding.infoRightRapidTrigger.isVisible)
        }
        binding.ivRightRapidTriggerInfo.setOnFocusChangeListener { view, hasFocus ->
            if (!view.isInTouchMode) {
                if(!hasFocus){
                    binding.infoRightRapidTrigger.gone()
                }
            }
        }
    }

    private fun setupSliderView() {
        // Keeps the value label in step while the thumbs move. Analog modes show both thumbs
        // through the from_to string, and digital modes show the single value that just changed.
        binding.sliderTrigger.addOnChangeListener { slider, value, _ ->
            when (triggerEditMode) {
                TriggerEditMode.LEFT_ANALOG_FROM, TriggerEditMode.LEFT_ANALOG_TO, TriggerEditMode.RIGHT_ANALOG_FROM, TriggerEditMode.RIGHT_ANALOG_TO -> {
                    binding.valueSlider.text = getStringExt(
                        R.string.from_to, slider.values[0].toInt(), slider.values[1].toInt()
                    )
                }

                TriggerEditMode.LEFT_DIGITAL, TriggerEditMode.RIGHT_DIGITAL -> {
                    binding.valueSlider.text = value.toInt().toString()
                }

                else -> {/*no-op*/
                }
            }
        }

        // Restores the default without closing the panel. Nothing is saved until hideSliderView
        // runs.
        binding.sliderRestoreToDefault.setOnClickListener {
            when (triggerEditMode) {
                TriggerEditMode.LEFT_ANALOG_FROM, TriggerEditMode.LEFT_ANALOG_TO, TriggerEditMode.RIGHT_ANALOG_FROM, TriggerEditMode.RIGHT_ANALOG_TO -> {
                    binding.sliderTrigger.setValues(
                        TriggerOptionsViewModel.DEFAULT_ANALOG_TRIGGER_RANGE.start.toFloat(),
                        TriggerOptionsViewModel.DEFAULT_ANALOG_TRIGGER_RANGE.end.toFloat()
                    )
                }

                TriggerEditMode.LEFT_DIGITAL, TriggerEditMode.RIGHT_DIGITAL -> {
                    // The digital default of 10 is fixed here, while the analog default comes from
                    // TriggerOptionsViewModel.DEFAULT_ANALOG_TRIGGER_RANGE.
                    binding.sliderTrigger.setValues(10.0f)
                }

                else -> {/*no-op*/
                }
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar.simpleToolBar)
        binding.toolbar.tvToolbarTitle.text = getString(R.string.trigger_options)
        binding.toolbar.ivBack.setOnClickListener {
            finish()
        }

        // Back closes one layer per press, in this order: the left info panel, the right info
        // panel, then the slider (committing its values). Only when none of them is visible does
        // it finish the activity.
        onBackPressedDispatcher.addCallback {
            when {
                binding.infoLeftRapidTrigger.isVisible -> binding.infoLeftRapidTrigger.gone()
                binding.infoRightRapidTrigger.isVisible -> binding.infoRightRapidTrigger.gone()
                binding.groupSlider.isVisible -> hideSliderView()
                else -> finish()
            }

        }
    }

    private fun setupTriggerModeViews() {
        // Runs on each mode change while the activity is started. It passes null for the right
        // side, so only left views are shown, hidden and filled. Modes other than analog or
        // digital change the checked state of no button.
        viewModel.leftTriggerModeData.observe(this) {
            showTriggerViews(triggerModeLeft = it, triggerModeRight = null)
            // Asks for focus on the analog mode button after layout, which gives the screen an
            // initial focus target for non-touch navigation.
            binding.leftTriggerModeAnalog.requestFocusOnLayout()
            when (it) {
                ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION -> {
                    binding.leftTriggerModeAnalog.isChecked = true
                    updateAnalogTriggerViews(leftRange = viewModel.leftAnalogTriggerRangeValue, rightRange = null)
                }

                ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER -> {
                    binding.leftTriggerModeDigital.isChecked = true
                    updateDigitalTriggerViews(
                        leftTriggerInfo = DigitalTriggerInfo(
                            actuation = viewModel.leftDigitalTriggerPointValue,
                            rapidOption = viewModel.leftRapidTriggerOption
                        ),
                        rightTriggerInfo = null
                    )
                }

                else -> {/*no-op*/
                }
            }
        }

        // Mirrors the left observer for the right trigger. This observer does not request focus.
        viewModel.rightTriggerModeData.observe(this) {
            showTriggerViews(triggerModeLeft = null, triggerModeRight = it)
            when (it) {
                ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION -> {
                    binding.rightTriggerModeAnalog.isChecked = true
                    updateAnalogTriggerViews(leftRange = null, rightRange = viewModel.rightAnalogTriggerRangeValue)
                }

                ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER -> {
                    binding.rightTriggerModeDigital.isChecked = true
                    updateDigitalTriggerViews(
                        leftTriggerInfo = null,
                        rightTriggerInfo = DigitalTriggerInfo(
                            actuation = viewModel.rightDigitalTriggerPointValue,
                            rapidOption = viewModel.rightRapidTriggerOption
                        )
                    )
                }

                else -> {/*no-op*/
                }
            }
        }

        binding.leftTriggerModeAnalog.setOnClickListener { view ->
            lifecycleScope.launch {
                runLeftAnalogMode(this@TriggersRangeAdjustmentActivity)
            }
        }

        binding.rightTriggerModeAnalog.setOnClickListener { view ->
            lifecycleScope.launch {
                runRightAnalogMode(this@TriggersRangeAdjustmentActivity)
            }
        }

        binding.leftTriggerModeDigital.setOnClickListener { view ->
            lifecycleScope.launch {
                runLeftDigitalMode(this@TriggersRangeAdjustmentActivity)
            }
        }

        binding.rightTriggerModeDigital.setOnClickListener { view ->
            lifecycleScope.launch {
                runRightDigitalMode(this@TriggersRangeAdjustmentActivity)
            }
        }
        // The click has already toggled the checkbox, and its new state is passed along through
        // the cast box.
        binding.checkboxLeftRapidTrigger.setOnClickListener {
            val box = it as CheckBox
            lifecycleScope.launch { runLeftRapidTrigger(box, this@TriggersRangeAdjustmentActivity) }
        }

        binding.checkboxRightRapidTrigger.setOnClickListener {
            val box = it as CheckBox
            lifecycleScope.launch { runRightRapidTrigger(box, this@TriggersRangeAdjustmentActivity) }
        }

    }

    /**
     * Both dials share the same arc lengths but turn in opposite directions, so the left and right
     * triggers appear mirrored. Both start with no trigger input (0).
     */
    private fun setupTriggerRangeInputViews() {
        binding.leftTriggerInput.setStyle(TriggerDeadzoneViewStyle().apply {
            userInputArcLength = 30f
            inputRangeArcLength = 15f
            travelDirection = TriggerDeadzoneViewTravelDirection.COUNTER_CLOCKWISE
        })
        binding.rightTriggerInput.setStyle(TriggerDeadzoneViewStyle().apply {
            userInputArcLength = 30f
            inputRangeArcLength = 15f
            travelDirection = TriggerDeadzoneViewTravelDirection.CLOCKWISE
        })
        binding.leftTriggerInput.setControllerInput(0)
        binding.rightTriggerInput.setControllerInput(0)
    }

    /**
     * Which value the slider panel is editing. showSliderView sets it, and hideSliderView, the
     * change listener and restore-default read it. Hiding the panel does not reset it.
     */
    private var triggerEditMode: TriggerEditMode? = null

    /**
     * Opens the slider for one field: it stores the mode, fills the title, label and thumbs from
     * the view model, then disables the main views. The collapse listener is reassigned on every
     * call, each time to hideSliderView.
     */
    private fun showSliderView(mode: TriggerEditMode) {
        triggerEditMode = mode
        binding.groupSlider.visible()
        binding.buttonCollapse.setOnClickListener {
            hideSliderView()
        }
        // Keeps two thumbs at least 1 apart, so an analog range always has from below to. With a
        // single digital thumb, this has no effect.
        binding.sliderTrigger.setMinSeparationValue(1f)
        when (mode) {
            TriggerEditMode.LEFT_ANALOG_FROM, TriggerEditMode.LEFT_ANALOG_TO, TriggerEditMode.RIGHT_ANALOG_FROM, TriggerEditMode.RIGHT_ANALOG_TO -> {
                val from: Int
                val to: Int
                when (mode) {
                    TriggerEditMode.LEFT_ANALOG_FROM, TriggerEditMode.LEFT_ANALOG_TO -> {
                        from = viewModel.leftAnalogTriggerRangeValue.start
                        to = viewModel.leftAnalogTriggerRangeValue.end
                        binding.titleSlider.text = getText(R.string.left_trigger_range)
                    }

                    else -> {
                        from = viewModel.rightAnalogTriggerRangeValue.start
                        to = viewModel.rightAnalogTriggerRangeValue.end
                        binding.titleSlider.text = getText(R.string.right_trigger_range)
                    }
                }
                binding.valueSlider.text = getStringExt(
                    R.string.from_to, from, to
                )
                // Analog ranges may start at 0, while digital points start at 1. valueFrom is set
                // before setValues so the new values fall inside the slider's range.
                binding.sliderTrigger.valueFrom = 0.0f
                binding.sliderTrigger.setValues(
                    from.toFloat(), to.toFloat()
                )
                // Focus moves to the slider once it is laid out, so gamepad or keyboard input
                // adjusts the thumbs right away.
                binding.sliderTrigger.requestFocusOnLayout()
            }

            TriggerEditMode.LEFT_DIGITAL, TriggerEditMode.RIGHT_DIGITAL -> {
                val triggerPoint: Int
                when (mode) {
                    TriggerEditMode.LEFT_DIGITAL -> {
                        binding.titleSlider.text = getText(R.string.left_actuation_point)
                        triggerPoint = viewModel.leftDigitalTriggerPointValue
                    }

                    else -> {
                        binding.titleSlider.text = getText(R.string.right_actuation_point)
                        triggerPoint = viewModel.rightDigitalTriggerPointValue
                    }
                }
                binding.valueSlider.text = triggerPoint.toString()
                binding.sliderTrigger.valueFrom = 1.0f
                binding.sliderTrigger.setValues(triggerPoint.toFloat())
                binding.sliderTrigger.requestFocusOnLayout()
            }

            else -> {/*no-op*/
            }
        }
        enableMainViews(false)
    }

    /**
     * binding must be inflated before any setup call, since all of them use it and the lazy
     * view-id sets read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTriggerOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        fitSystemWindows(isLayoutNoLimits = false)

        setupTriggerRangeInputViews()
        setupTriggerModeViews()
        setupAnalogTriggerRangeViews()
        setupDigitalTriggerViews()
        setupBottomButtons()
        setupSliderView()
        // From here on, onControllerChanged can fire until onDestroy unregisters.
        controllerManager.registerControllerStateCallback(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so no controller callback reaches this activity
        // while it is being torn down.
        controllerManager.unregisterControllerStateCallback(this)
        super.onDestroy()
    }

    /**
     * Controller changes arrive as callbacks. The reload runs on lifecycleScope, so it is
     * cancelled if the activity is destroyed.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        lifecycleScope.launch {
            viewModel.fetchConfigurationFromController()
        }
    }

    /**
     * On each ACTION_DOWN, passes the event to hideOnTouchOutside for both info panels. It still
     * calls super with the same event, so the touch also reaches its normal target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                binding.infoLeftRapidTrigger.hideOnTouchOutside(it)
                binding.infoRightRapidTrigger.hideOnTouchOutside(it)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    @SuppressLint("InlinedApi")
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {

        // Check that the event came from a joystick since a generic motion event
        // could be almost anything.
        if ((event.source and InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK) {
            return super.onGenericMotionEvent(event)
        }

        // Scales the normalised brake axis to a whole percentage, for example 0.456 becomes 45.6
        // and rounds to 46. AXIS_GAS is treated the same way for r2.
        val l2 = (event.getAxisValue(MotionEvent.AXIS_BRAKE) * 100).roundToInt()

        val r2 = (event.getAxisValue(MotionEvent.AXIS_GAS) * 100).roundToInt()

        // Both dials follow the live trigger position whatever mode each side is in.
        binding.leftTriggerInput.setControllerInput(l2)
        binding.rightTriggerInput.setControllerInput(r2)

        // The highlight lights at any press above 0 in analog mode. In digital mode it needs more
        // than 1, so a reading of 1 stays dark.
        when (viewModel.leftTriggerMode) {
            ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION -> {
                binding.ivLeftTriggerHighlight.visibleIf(
                    l2 > 0
                )
            }

            ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER -> {
                binding.ivLeftTriggerHighlight.visibleIf(
                    l2 > 1
                )
            }

            else -> {/*no-op*/
            }
        }
        when (viewModel.rightTriggerMode) {
            ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION -> {
                binding.ivRightTriggerHighlight.visibleIf(
                    r2 > 0
                )
            }

            ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER -> {
                binding.ivRightTriggerHighlight.visibleIf(
                    r2 > 1
                )
            }

            else -> {/*no-op*/
            }
        }

        // Calls super even after handling the event, so this method never consumes joystick motion
        // itself.
        return super.onGenericMotionEvent(event)
    }

    override fun onPause() {
        super.onPause()
        // Paired with enterCalibrationMode in onResume, so calibration mode is held only while the
        // screen is resumed.
        viewModel.leaveCalibrationMode()
    }

    override fun onResume() {
        super.onResume()
        // Calibration mode is entered before the fetch, and the configuration is reloaded on every
        // resume.
        viewModel.enterCalibrationMode()
        viewModel.fetchConfigurationFromController()
    }

    /**
     * For each side with a mode, shows every view of that side's two groups only if it belongs to
     * the group for that mode, and hides the rest. A null or unknown mode leaves that side
     * untouched. Example: left ANALOG shows the analog-range views and hides digital-only ones,
     * while a view in both groups stays visible.
     */
    internal fun showTriggerViews(
        triggerModeLeft: ControllerCommandProvider.TriggerMode?,
        triggerModeRight: ControllerCommandProvider.TriggerMode?
    ) {
        when (triggerModeLeft) {
            ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION -> {
                for (intValue in leftTriggerViewIds) {
                    // getViewById looks up the id in groupMain. An id it cannot find is skipped.
                    val viewById = binding.groupMain.getViewById(intValue)
                    viewById?.visibleIf(
                        binding.groupLeftAnalogTriggerRanges.containsId(intValue)
                    )
                }
            }

            ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER -> {
                for (intValue in leftTriggerViewIds) {
                    val viewById = binding.groupMain.getViewById(intValue)
                    viewById?.visibleIf(
                        binding.groupLeftDigitalTriggerPoint.containsId(intValue)
                    )
                }
            }

            else -> {/*no-op*/
            }
        }

        when (triggerModeRight) {
            ControllerCommandProvider.TriggerMode.ANALOG_TRIGGER_ACTUATION -> {
                for (intValue in rightTriggerViewIds) {
                    val viewById = binding.groupMain.getViewById(intValue)
                    viewById?.visibleIf(
                        binding.groupRightAnalogTriggerRanges.containsId(intValue)
                    )
                }
            }

            ControllerCommandProvider.TriggerMode.DIGITAL_TRIGGER -> {
                for (intValue in rightTriggerViewIds) {
                    val viewById = binding.groupMain.getViewById(intValue)
                    viewById?.visibleIf(
                        binding.groupRightDigitalTriggerPoint.containsId(intValue)
                    )
                }
            }

            else -> {/*no-op*/
            }
        }
    }

    /**
     * Fills the from and to fields and the dial bounds for each non-null side. A null side is left
     * as it is.
     */
    internal fun updateAnalogTriggerViews(
        leftRange: TriggerRange?, rightRange: TriggerRange?
    ) {
        if (leftRange != null) {
            binding.inputFromL2.setText(leftRange.start.toString())
            binding.inputToL2.setText(leftRange.end.toString())
            binding.leftTriggerInput.setLowBound(leftRange.start)
            binding.leftTriggerInput.setHighBound(leftRange.end)
        }
        if (rightRange != null) {
            binding.inputFromR2.setText(rightRange.start.toString())
            binding.inputToR2.setText(rightRange.end.toString())
            binding.rightTriggerInput.setLowBound(rightRange.start)
            binding.rightTriggerInput.setHighBound(rightRange.end)
        }
    }

    /**
     * For digital mode, the dial spans from the actuation point to 100. Example: actuation 30
     * gives bounds 30–100 and shows "30" in the field. The rapid-trigger box is checked only for
     * FeatureStatus.ENABLE; any other status unchecks it.
     */
    internal fun updateDigitalTriggerViews(
        leftTriggerInfo: DigitalTriggerInfo?, rightTriggerInfo: DigitalTriggerInfo?
    ) {
        if (leftTriggerInfo != null) {
            binding.leftTriggerInput.setLowBound(leftTriggerInfo.actuation)
            binding.leftTriggerInput.setHighBound(100)
            binding.inputDigitalL2.setText(leftTriggerInfo.actuation.toString())
            binding.checkboxLeftRapidTrigger.isChecked =
                leftTriggerInfo.rapidOption == ControllerCommandProvider.FeatureStatus.ENABLE
        }
        if (rightTriggerInfo != null) {
            binding.rightTriggerInput.setLowBound(rightTriggerInfo.actuation)
            binding.rightTriggerInput.setHighBound(100)
            binding.inputDigitalR2.setText(rightTriggerInfo.actuation.toString())
            binding.checkboxRightRapidTrigger.isChecked =
                rightTriggerInfo.rapidOption == ControllerCommandProvider.FeatureStatus.ENABLE

        }
    }

    /**
     * Reapplies the system-window fitting every time window focus changes, not only at creation.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        fitSystemWindows(isLayoutNoLimits = false)
    }

    private suspend fun runRightRapidTrigger(box: CheckBox, activity: TriggersRangeAdjustmentActivity) {
    }

    private suspend fun runLeftRapidTrigger(box: CheckBox, activity: TriggersRangeAdjustmentActivity) {
    }

    private suspend fun runLeftDigitalMode(activity: TriggersRangeAdjustmentActivity) {
    }

    private suspend fun runRightDigitalMode(activity: TriggersRangeAdjustmentActivity) {
    }

    private suspend fun runLeftAnalogMode(activity: TriggersRangeAdjustmentActivity) {
    }

    private suspend fun runRightAnalogMode(activity: TriggersRangeAdjustmentActivity) {
    }

    companion object {
        /**
         * Opens this screen from any activity using the launch extension.
         */
        fun start(activity: Activity) {
            activity.launch(TriggersRangeAdjustmentActivity::class.java)
        }
    }
}
