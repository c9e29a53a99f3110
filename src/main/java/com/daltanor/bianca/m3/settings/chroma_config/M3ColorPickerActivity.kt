/*
 * Hosts a full-screen color picker that edits one chroma color for the connected controller and
 * returns the outcome to the caller as an activity result. The hue picker, intensity bar, hex
 * field, R/G/B fields and gamepad sticks all funnel into viewModel.setColorValue, tagged with the
 * element that made the change. The pickedColor observer then syncs every other widget, redraws
 * the preview box and emits the color into sharedFlow, whose debounced collector sends it to the
 * physical controller. Stick motion is stored in xAxisValue and yAxisValue and replayed every 30
 * ms by a coroutine loop that moves whichever control has focus. Save returns the picked hex,
 * delete returns an empty color with the DELETE action, and cancel returns RESULT_CANCELED.
 */
package com.daltanor.bianca.m3.settings.chroma_config

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDialog
import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.extension.debounce
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.dpToPx
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.requestFocusOnLayout
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.showNavigationBarsOnly
import com.daltanor.bianca.common.ui.showStatusBar
import com.daltanor.bianca.databinding.M3ActivityColorPickerBinding
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.chroma.HsvColor
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.ChromaSupported
import com.daltanor.bianca.ui.custom.dismissSafely
import com.daltanor.bianca.ui.settings.chroma.ColorPickerAction
import com.daltanor.bianca.ui.settings.chroma.ColorPickerViewModel
import com.daltanor.bianca.ui.settings.chroma.FocusableElementForColorPicker
import com.daltanor.bianca.util.getColorIntWithMaxAlpha
import com.daltanor.bianca.util.getHexString
import com.daltanor.bianca.util.hideKeyboard
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Also acts as a controller state callback, so the page closes by itself when the active
 * controller stops supporting chroma. The injected fields are filled in during super.onCreate,
 * before the rest of onCreate uses them.
 */
class M3ColorPickerActivity : Hilt_M3ColorPickerActivity(), DynamicThemeActivity,
    IControllerManager.ControllerStateCallback {

    /**
     * Registered as the callback target in onCreate and unregistered in onDestroy; the two calls
     * must stay paired.
     */
    @Inject
    lateinit var controllerManager: IControllerManager

    /**
     * Tells onRGBTextChanged which channel's field was edited, so it can take that channel from
     * the new text and tag the change with the matching source element.
     */
    enum class RGBType {
        R, G, B
    }

    /**
     * Extra keys for the result Intent built by deleteColorAndExit and saveColorAndExit;
     * KEY_BACKGROUND_BITMAP is read from the launching intent in setupUiComponents.
     */
    companion object {
        const val KEY_COLOR_IN = "extra_color_in"
        const val EXTRA_COLOR_OUT = "extra_color_out"
        const val EXTRA_COLOR_INDEX = "extra_color_index"
        const val KEY_ACTION_VALUE = "KEY_ACTION_VALUE"
        const val KEY_BACKGROUND_BITMAP = "KEY_BACKGROUND_BITMAP"
    }

    /**
     * Binding
     */
    private lateinit var binding: M3ActivityColorPickerBinding

    //view model
    private val viewModel by viewModels<ColorPickerViewModel>()
    override val isRegisterSystemBarInsetsChange: Boolean = true
    override val isThemeTransparentBackground = true

    /**
     * Kept so onDestroy can dismiss a delete dialog that is still showing; each
     * showConfirmDeleteColorDialog call replaces it.
     */
    private var deleteColorDialog: AppCompatDialog? = null
    /**
     * Null until the first stick deflection. startContinuousInput launches a new loop only when
     * this is null or no longer active, so at most one loop runs from that path at a time.
     */
    private var continuousInputJob: Job? = null
    /**
     * Has no replay, so emit suspends until the collector started in
     * startShowingPickedColorOnPhysicalController takes the value.
     */
    private val sharedFlow = MutableSharedFlow<HsvColor>()
    /**
     * Last stick X and Y after the dead-zone filter in processJoystickInput, read by the
     * continuous-input loop on every 30 ms tick.
     */
    private var xAxisValue = 0f
    private var yAxisValue = 0f
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = M3ActivityColorPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered before any UI setup, so a controller change during setup still reaches
        // onControllerChanged.
        controllerManager.registerControllerStateCallback(this)

        // load initial data from the intent
        viewModel.loadData(intent)

        // Must run after viewModel.loadData, because setupUiComponents reads
        // viewModel.pickedColor.value and skips all color setup when it is still null.
        setupUiComponents()
        // LiveData hands its current value to a new active observer, so the loaded color also
        // flows through the observer once the activity starts, which pushes it to the controller.
        startObservingLiveDataChanges()
        startShowingPickedColorOnPhysicalController()
        // Both sizing calls post to intensitySeekBarBox, so they run after that box has been laid
        // out and has a real height.
        setupSeekbarHeight()
        setupMultiHuePickerSize()
    }

    override fun onDestroy() {
        if (deleteColorDialog != null) {
            deleteColorDialog?.dismissSafely()
        }
        deleteColorDialog = null
        controllerManager.unregisterControllerStateCallback(this)
        super.onDestroy()
    }

    /**
     * Every exit path (save, delete, cancel, controller change) ends here, so each one gets the
     * quick fade-out animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.quick_fade_out)
    }

    /**
     * Any device that is not ChromaSupported closes the page without setting a result, so the
     * caller sees the default result.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        if (controllerDevice !is ChromaSupported) {
            finish()
        }
    }

    override fun onSystemBarInsetsChanged(insets: Insets) {
        super.onSystemBarInsetsChanged(insets)
        fitSystemWindows(false, true)
        showStatusBar()
        showNavigationBarsOnly()
    }

    /**
     * Runs in lifecycleScope, so collection stops when the activity is destroyed. Fast drags emit
     * many colors; only those that get through the debounce extension with 10L are sent via
     * viewModel.sendColorToController.
     */
    private fun startShowingPickedColorOnPhysicalController() {
        lifecycleScope.launch { // Coroutine launch from a non-suspending context
            sharedFlow.debounce(10L)
                .collect { value ->
                    // send the debounced color to the physical controller
                    viewModel.sendColorToController(value.rgb)
                }
        }
    }

    /**
     * While the stick stays deflected, the loop calls movePointer every 30 ms (about 33 moves a
     * second) with the latest axis values. It runs until endContinuousInput cancels it or the
     * lifecycle scope ends.
     */
    private fun startContinuousInput() {
        if (continuousInputJob == null || !continuousInputJob!!.isActive) {
            continuousInputJob = lifecycleScope.launch {
                while (true) {
                    Timber.tag(this::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                        .v("startContinuousInput()")

                    // Only the focused control moves. The hue picker takes both axes, and the
                    // intensity bar only the Y axis. This loop runs on the main thread in
                    // lifecycleScope, so runOnUiThread runs the view calls directly.
                    if (binding.multiHuePicker.isHueFocused()) {
                        runOnUiThread {
                            binding.multiHuePicker.movePointer(xAxisValue, yAxisValue)
                        }
                    } else if (binding.intensitySeekBar.hasFocus) {
                        runOnUiThread {
                            binding.intensitySeekBar.movePointer(yAxisValue)
                        }
                    }
                    // Wait 30ms before next update
                    delay(30)
                }
            }
        }
    }

    /**
     * Cancelling leaves the job non-null but inactive, which is what lets startContinuousInput
     * launch a fresh loop later.
     */
    private fun endContinuousInput() {
        Timber.tag(M3ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
            .v("endContinuousInput()")
        continuousInputJob?.cancel()
    }

    /**
     * Returns false for a null event or for any hat (D-pad) value that passes the dead zone, which
     * leaves those events to the default handling. Otherwise it reads AXIS_X and AXIS_Y, zeroes
     * values under each range's flat, stores them, and starts or stops the repeat loop. If
     * getMotionRange throws, the range is null and the flat falls back to 0, so nothing is zeroed.
     * Example: flat 0.05, X 0.1, Y 0 gives xAxisValue 0.1, which is under 0.2, so the loop ends; X
     * 0.5 starts it.
     */
    private fun processJoystickInput(event: MotionEvent?): Boolean {
        if (event == null) return false

        var x = event.getAxisValue(MotionEvent.AXIS_HAT_X)

        val inputDeviceX = try {
            event.device.getMotionRange(MotionEvent.AXIS_HAT_X, event.source)
        } catch (ex: Exception) {
            null
        }

        // Ignore events with small values (controller should have flat value).
        x = if (Math.abs(x) < (inputDeviceX?.flat ?: 0f)) 0f else x

        var y = event.getAxisValue(MotionEvent.AXIS_HAT_Y)

        val inputDeviceY = try {
            event.device.getMotionRange(MotionEvent.AXIS_HAT_Y, event.source)
        } catch (ex: Exception) {
            null
        }

        // Ignore events with small values (controller should have flat value).
        y = if (Math.abs(y) < (inputDeviceY?.flat ?: 0f)) 0f else y

        // Only process the input if it's not from the D-pad hat
        if (isDpadInput(x, y)) {
            Timber.tag(M3ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                .v("Joystick: D-pad input detected")
            return false // Ignore this event
        }
        // Ignore joystick-like events if they are noise
        // Get the general joystick range, if x is 0 the check again on one of the joystick axis.
        val inputDevice = try {
            event.device.getMotionRange(MotionEvent.AXIS_X, event.source)
        } catch (ex: Exception) {
            null
        }

        x = event.getAxisValue(MotionEvent.AXIS_X)

        // Ignore events with small values (controller should have flat value).
        x = if (Math.abs(x) < (inputDevice?.flat ?: 0f)) 0f else x

        // When the stick X value is zero, the hat X value is read again and filtered with the
        // hat's own flat.
        if (x == 0f) {
            x = if (Math.abs(event.getAxisValue(MotionEvent.AXIS_HAT_X)) < (inputDeviceX?.flat
                    ?: 0f)
            ) 0f else event.getAxisValue(MotionEvent.AXIS_HAT_X)
        }

        xAxisValue = x
        // Get the general joystick range, if y is 0 the check again on one of the joystick axis.
        val inputDeviceYRange = try {
            event.device.getMotionRange(MotionEvent.AXIS_Y, event.source)
        } catch (ex: Exception) {
            null
        }

        y = event.getAxisValue(MotionEvent.AXIS_Y)

        // Ignore events with small values (controller should have flat value).
        y = if (Math.abs(y) < (inputDeviceYRange?.flat ?: 0f)) 0f else y

        // Same fallback for Y: the hat Y value, filtered by the hat range's flat, is used when the
        // stick Y value is zero.
        if (y == 0f) {
            y =
                if (Math.abs(event.getAxisValue(MotionEvent.AXIS_HAT_Y)) < (inputDeviceY?.flat
                        ?: 0f)
                ) 0f else event.getAxisValue(MotionEvent.AXIS_HAT_Y)
        }

        yAxisValue = y
        // 0.2 is a second threshold above the per-device flat. Either axis beyond it keeps the
        // pointer moving, and both at or below it stop the loop. For example, X 0.15 and Y -0.3
        // still moves the pointer.
        if (abs(xAxisValue) > 0.2f || abs(yAxisValue) > 0.2f) {
            startContinuousInput()
        } else {
            endContinuousInput()
        }
        // The event counts as consumed whether the loop was started or stopped.
        return true
    }

    /**
     * Compares all bits of SOURCE_JOYSTICK, so the source must include the full joystick source
     * value, not just one shared class bit.
     */
    private fun isFromJoystick(event: MotionEvent) =
        (event.source and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK

    // Helper functions to clarify code structure.
    private fun isDpadInput(x: Float, y: Float) = x != 0f || y != 0f // Assume D-pad or hat

    private fun abs(value: Float): Float {
        return kotlin.math.abs(value)
    }
    /**
     * Only joystick ACTION_MOVE events reach processJoystickInput; anything it does not consume,
     * and every other event, goes to the default handler.
     */
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
      if (isFromJoystick(event) && event.action == MotionEvent.ACTION_MOVE) {
            return if (processJoystickInput(event)) {
                true
            } else {
                super.onGenericMotionEvent(event)
            }
        }
        return super.onGenericMotionEvent(event)
    }

    /**
     * Acts on key release. B cancels the page. X opens the delete dialog only when the delete
     * button is visible, which is not the case in add mode, but X is consumed either way.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_B -> {
                dismissPage()
                return true
            }
            KeyEvent.KEYCODE_BUTTON_X -> {
                if (binding.btnDelete.visibility == View.VISIBLE) {
                    showConfirmDeleteColorDialog()
                }
                return true
            }
            else -> {
                super.onKeyUp(keyCode, event)
            }
        }
    }

    /**
     * Reads the whole field rather than the callback text. Exactly six characters are required,
     * and "#" is prepended for Color.parseColor. Example: "FF8000" parses to 0xFFFF8000, while
     * "FF80" fails the length check. Non-hex characters make parseColor throw. Every failure
     * paints black through reflectInvalidColorOnUi without calling viewModel.setColorValue.
     */
    private fun onHexTextChanged() {
        val hashValue = binding.hashValueEditText.text.toString()
        try {
            if (hashValue.length != 6) throw Exception("hex code should be 6 characters long")
            val hexColor = "#$hashValue"
            val color = Color.parseColor(hexColor)
            viewModel.setColorValue(
                color,
                sourceElement = FocusableElementForColorPicker.HASH_TEXT
            )
        } catch (e: Exception) {
            Timber.tag(M3ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                .v("Error: ${e.localizedMessage}")
            reflectInvalidColorOnUi()
        }
    }

    /**
     * Reads all three fields, then replaces the edited channel with newText. An empty or
     * non-numeric value throws NumberFormatException, and a value outside 0..255 throws by the
     * checks below; both go to the invalid-color path. Example: R "300" with G and B valid shows
     * black and leaves the model untouched.
     */
    private fun onRGBTextChanged(newText: String, rgbType: RGBType) {
        val tag = M3ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag
        Timber.tag(tag).v("onRGBTextChanged() -----------------")
        try {
            var r = binding.rValueEditText.text.toString().toInt()
            var g = binding.gValueEditText.text.toString().toInt()
            var b = binding.bValueEditText.text.toString().toInt()
            when (rgbType) {
                RGBType.R -> {
                    r = newText.toInt()
                }

                RGBType.G -> {
                    g = newText.toInt()
                }

                RGBType.B -> {
                    b = newText.toInt()
                }
            }
            Timber.tag(tag).v("onRGBTextChanged()  R=${r}")
            Timber.tag(tag).v("onRGBTextChanged()  G=${g}")
            Timber.tag(tag).v("onRGBTextChanged()  B=${b}")
            if (r < 0 || r > 255) throw Exception("R value is invalid")
            if (g < 0 || g > 255) throw Exception("G value is invalid")
            if (b < 0 || b > 255) throw Exception("B value is invalid")
            val color = getColorIntWithMaxAlpha(r, g, b)

            // The source tag lets the pickedColor observer skip rewriting the field the user is
            // typing in, while it still updates the other fields and widgets.
            when (rgbType) {
                RGBType.R -> {
                    viewModel.setColorValue(
                        color,
                        sourceElement = FocusableElementForColorPicker.R_TEXT
                    )
                }

                RGBType.G -> {
                    viewModel.setColorValue(
                        color,
                        sourceElement = FocusableElementForColorPicker.G_TEXT
                    )
                }

                RGBType.B -> {
                    viewModel.setColorValue(
                        color,
                        sourceElement = FocusableElementForColorPicker.B_TEXT
                    )
                }
            }
        } catch (e: Exception) {
            Timber.tag(tag).v("Error: ${e.localizedMessage}")
            reflectInvalidColorOnUi()
        }
    }

    //ui events
    private fun showConfirmDeleteColorDialog() {
        val title = getString(R.string.cma_color)
        val message = getStringExt(R.string.cma_delete_color_message)
        val buttonOK = getStringExt(R.string.cma_delete)
        val buttonCancel = getStringExt(R.string.cancel)

        deleteColorDialog = BaseAlertDialog.newInstance(this,
            title,
            message,
            true,
            buttonOK,
            buttonCancel,
            onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                override fun onPositiveClick() {
                    deleteColorAndExit()
                }
            })

        deleteColorDialog?.show()
    }

    /**
     * Maps the bar's 0..255 intensity to HSV value, e.g. 128 gives about 0.502. It changes the
     * hsvColor held by the current pickedColor in place before passing it to setColorValue, and
     * relies on pickedColor being non-null.
     */
    private fun onIntensityChangedListener(color: Int, intensity: Int) {
        // read picked color
        val pickedColor = viewModel.pickedColor.value!!
        val hsvColor = pickedColor.hsvColor
        hsvColor.value = (intensity / 255f)
        // update hsv color
        viewModel.setColorValue(
            hsvColor,
            sourceElement = FocusableElementForColorPicker.INTENSITY_BAR
        )
    }

    /**
     * Only originalColor is used. It is published to colorFromMultiHuePicker, which recolors the
     * intensity gradient, and is then given the current intensity. Example: current value 0.4 and
     * a full-bright red from the picker give red at value 0.4.
     */
    private fun onMultiHuePickerChangeListener(
        color: Int,
        originalColor: Int,
        position: Int,
        applyChanges: Boolean
    ) {
        Timber.tag(M3ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
            .v("XXX onMultiHuePickerChangeListener()")

        viewModel.colorFromMultiHuePicker.value = getHsvColor(originalColor)

        // read picked color
        val pickedColor = viewModel.pickedColor.value!!
        val hsvColor = pickedColor.hsvColor
        val originalIntensityValue = hsvColor.value

        val newHsvColor = getHsvColor(originalColor)
        // apply original intensity value
        newHsvColor.value = originalIntensityValue
        // update hsv color
        viewModel.setColorValue(
            newHsvColor,
            sourceElement = FocusableElementForColorPicker.COLOR_WHEEL
        )
    }

    /**
     * Returns no data; the caller only sees the cancelled result.
     */
    private fun dismissPage() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * The empty EXTRA_COLOR_OUT together with the DELETE action value marks a removal. The
     * original hex and index let the caller find the entry.
     */
    private fun deleteColorAndExit() {
        val intent = Intent().apply {
            putExtra(KEY_COLOR_IN, viewModel.hexCodeIn)
            putExtra(EXTRA_COLOR_OUT, "")
            putExtra(KEY_ACTION_VALUE, ColorPickerAction.DELETE.value)
            putExtra(EXTRA_COLOR_INDEX, viewModel.customColorIndex)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * actionValue comes from the view model instead of a fixed value, so the same save path serves
     * both add and edit.
     */
    private fun saveColorAndExit() {
        val intent = Intent().apply {
            putExtra(KEY_COLOR_IN, viewModel.hexCodeIn)
            putExtra(EXTRA_COLOR_OUT, viewModel.pickedColorHexCode)
            putExtra(KEY_ACTION_VALUE, viewModel.actionValue)
            putExtra(EXTRA_COLOR_INDEX, viewModel.customColorIndex)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Delete is hidden in add mode. Cancel is hidden but still wired, so the B key is the visible
     * way back. Tapping the background hides the soft keyboard.
     */
    private fun setupButtons() {
        // delete
        binding.btnDelete.visibleIf(!viewModel.isAddColorMode())
        binding.btnDelete.setOnClickListener {
            showConfirmDeleteColorDialog()
        }
        // save
        binding.btnSave.setOnClickListener {
            saveColorAndExit()
        }
        // cancel
        binding.buttonCancel.gone()
        binding.buttonCancel.setOnClickListener {
            dismissPage()
        }
        binding.backgroundImageView.setOnClickListener {
            hideKeyboard(this, it!!)
        }
    }

    /**
     * Text listeners are attached first, then the four fields are filled from colorInInt.
     */
    private fun setupColorValueLabels(colorInInt: Int) {
        binding.hashValueEditText.setTextEditedListener {
            onHexTextChanged()
        }
        binding.rValueEditText.setTextEditedListener {
            onRGBTextChanged(it, RGBType.R)
        }
        binding.gValueEditText.setTextEditedListener {
            onRGBTextChanged(it, RGBType.G)
        }
        binding.bValueEditText.setTextEditedListener {
            onRGBTextChanged(it, RGBType.B)
        }

        binding.hashValueEditText.setTextNoProcessing(getHexString(colorInInt))
        binding.rValueEditText.setTextNoProcessing(Color.red(colorInInt).toString())
        binding.gValueEditText.setTextNoProcessing(Color.green(colorInInt).toString())
        binding.bValueEditText.setTextNoProcessing(Color.blue(colorInInt).toString())

        // have font metrics
        val paint: Paint = binding.hashValueEditText.paint
        // "WWWWWW" is six wide glyphs, the longest hex text, so the field is never narrower than
        // that text or the _91dp baseline, whichever is wider.
        val proposedWidth = paint.measureText("WWWWWW").toInt()
        val baseLineWidth = dimenResToPx(R.dimen._91dp).toInt()
        with (binding.hashValueEditText) {
            width = if (proposedWidth > baseLineWidth)
                proposedWidth
            else
                baseLineWidth
        }
    }

    /**
     * The listener is removed while the progress and gradient are set, so callbacks fired by those
     * setters find no listener; it is attached again afterwards.
     */
    private fun setupIntensityBar(brightnessPercent: Int, originalColorInInt: Int) {
        binding.intensitySeekBar.setOnIntensityChangedListener(null)
        binding.intensitySeekBar.progress = brightnessPercent
        binding.intensitySeekBar.setBackgroundColorGradient(originalColorInInt)
        binding.intensitySeekBar.setOnIntensityChangedListener(listener = { color, intensity ->
            onIntensityChangedListener(color, intensity)
        })
    }


    /**
     * Same pattern: the listener is cleared while the one-entry list is set at index 0 and then
     * reattached, so rebuilding the picker does not call setColorValue.
     */
    private fun setupMultiHuePicker(hsv: HsvColor) {
        Timber.tag(M3ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
            .v("XXX setupColorPalette()")

        val colorListForEachIndex = arrayListOf<HsvColor>(
            hsv
        )

        binding.multiHuePicker.colorChangeListener = null
        binding.multiHuePicker.setColorList(colorListForEachIndex, 0)
        binding.multiHuePicker.colorChangeListener = { color, originalColor, position, applyChanges ->
            onMultiHuePickerChangeListener(color, originalColor, position, applyChanges)
        }
    }

    /**
     * A bitmap from the caller becomes the page background. If decodeByteArray returns null,
     * bitmap!! throws, and the exception is logged and the background left unset. Color widgets
     * are set up only when the view model already holds a color.
     */
    private fun setupUiComponents() {
        // background
        try {
            binding.backgroundImageView.visible()
            val bitmapByteArray = intent.getByteArrayExtra(KEY_BACKGROUND_BITMAP)
            if (bitmapByteArray != null) {
                // decode bitmap and set background
                val bitmap = BitmapFactory.decodeByteArray(
                    bitmapByteArray,
                    0,
                    bitmapByteArray.size
                )

                binding.backgroundImageView.background = BitmapDrawable(
                    resources,
                    bitmap!!
                )
                // end: decode bitmap and set background
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        // end: background

        // M3MultiHuePicker
        binding.multiHuePicker.requestFocusOnLayout()
        val pickedColor = viewModel.pickedColor.value
        if (pickedColor != null) {
            val hsvColor = pickedColor.hsvColor
            val colorInInt = hsvColor.rgb
            setupColorValueLabels(colorInInt)
            // HSV value is scaled to 0..255 and truncated, e.g. 0.5 becomes 127.
            setupIntensityBar((hsvColor.value * 255).toInt(), colorInInt)
            setupMultiHuePicker(hsvColor)
            // result color box
            refreshResultColorBox(
                colorInInt
            )
            // end: result color box
        }
        // buttons
        setupButtons()
    }

    /**
     * A change from the hex or RGB fields rebuilds the hue picker and intensity bar. All sources
     * except the bar update the thumb. All sources refresh the other text fields and the preview
     * and are emitted toward the controller.
     */
    private fun startObservingLiveDataChanges() {
        // pickedColor
        viewModel.pickedColor.observe(this) {
            Timber.tag(M3ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                .v("XXX [viewModel.hsvColor value changed]")
            val hsvColor = it.hsvColor
            val sourceElement = it.sourceElement
            val brightness = (hsvColor.value * 255).toInt()
            val currentColor = hsvColor.rgb

            // If the color picker selection is due to the changes in hex code or RGB fields, the multi hue picker and brightness bar needs to be synced
            // with the new multi hue picker and brightness bar values
            if (sourceElement == FocusableElementForColorPicker.HASH_TEXT ||
                sourceElement == FocusableElementForColorPicker.R_TEXT ||
                sourceElement == FocusableElementForColorPicker.G_TEXT ||
                sourceElement == FocusableElementForColorPicker.B_TEXT
            ) {
                setupMultiHuePicker(hsvColor)
                setupIntensityBar((hsvColor.value * 255).toInt(), hsvColor.rgb)
            }

            // only update thumb color if user does not touch on intensity bar
            if (sourceElement != FocusableElementForColorPicker.INTENSITY_BAR) {
                binding.intensitySeekBar.setThumbColor(currentColor, brightness)
            }

            // Update every text field except the one the change came from
            if (sourceElement != FocusableElementForColorPicker.HASH_TEXT) {
                binding.hashValueEditText.setTextNoProcessing(getHexString(currentColor))
            }
            if (sourceElement != FocusableElementForColorPicker.R_TEXT) {
                binding.rValueEditText.setTextNoProcessing(Color.red(currentColor).toString())
            }
            if (sourceElement != FocusableElementForColorPicker.G_TEXT) {
                binding.gValueEditText.setTextNoProcessing(Color.green(currentColor).toString())
            }
            if (sourceElement != FocusableElementForColorPicker.B_TEXT) {
                binding.bValueEditText.setTextNoProcessing(Color.blue(currentColor).toString())
            }

            refreshResultColorBox(currentColor)

            // The observer cannot suspend, so each emit runs in its own coroutine and waits there
            // for the debounced collector.
            lifecycleScope.launch {
                sharedFlow.emit(hsvColor)
            }
        }

        // color from multi hue picker
        viewModel.colorFromMultiHuePicker.observe(this) {
            binding.intensitySeekBar.setBackgroundColorGradient(it.rgb)
        }

    }

    /**
     * The seek bar's width is set to the box height minus 2 dp, and its current height is reduced
     * by 2 dp. Example: box height 300 px at density 2 gives width 296 px.
     */
    private fun setupSeekbarHeight() {
        binding.intensitySeekBarBox.post {
            // resize the seek bar to fit its box
            val viewSeekBar: View = binding.intensitySeekBar
            val layoutParams: ViewGroup.LayoutParams = viewSeekBar.layoutParams
            layoutParams.width = binding.intensitySeekBarBox.height -
                    2f.dpToPx().toInt()
            layoutParams.height -= 2f.dpToPx().toInt()
            viewSeekBar.layoutParams = layoutParams
        }
    }

    // make the multi hue picker square, sized to the height of the seek bar box
    private fun setupMultiHuePickerSize() {
        binding.intensitySeekBarBox.post {
            val viewMultiHuePicker: View = binding.multiHuePicker
            val layoutParams: ViewGroup.LayoutParams = viewMultiHuePicker.layoutParams
            layoutParams.width = binding.intensitySeekBarBox.height
            layoutParams.height = binding.intensitySeekBarBox.height
            viewMultiHuePicker.layoutParams = layoutParams
        }
    }

    /**
     * Builds a new drawable on each call, with 4 dp corners (12 px at density 3) filled with the
     * given color.
     */
    private fun refreshResultColorBox(colorInInt: Int) {
        val density = resources.displayMetrics.density
        val radius = density * 4f

        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = radius
        gradientDrawable.setColor(colorInInt)
        binding.previewColorBox.background = gradientDrawable
    }

    /**
     * Returns a fresh HsvColor, so callers can change its value without touching the one held by
     * pickedColor.
     */
    private fun getHsvColor(rgb: Int): HsvColor {
        val hsvColor = HsvColor()
        hsvColor.rgb = rgb
        return hsvColor
    }

    // returns the original color with the given intensity applied
    private fun getMixedColorValue(intensityValue: Int, originalColorValue: Int): Int {
        val hsvColor = getHsvColor(originalColorValue)
        hsvColor.value = intensityValue / 255f
        return hsvColor.rgb
    }

    // when text input or wheel is invalid ,
    // user should see invalid color on screen
    private fun reflectInvalidColorOnUi() {
        val black = getColorIntWithMaxAlpha(0, 0, 0)
        setupMultiHuePicker(getHsvColor(black))
        setupIntensityBar(0, black)
        // result color box
        refreshResultColorBox(black)
        // end: result color box
    }
}
