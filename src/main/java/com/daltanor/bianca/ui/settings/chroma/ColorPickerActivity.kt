/*
 * Runs a full-screen colour picker for a chroma-capable controller, where the user sets one colour
 * through a hue wheel, an intensity bar, a hex field and three R/G/B fields, by touch, keyboard or
 * gamepad. Every edit goes to ColorPickerViewModel.setColorValue, tagged with the control it came
 * from, and the pickedColor observer then refreshes the other controls from the stored value. Each
 * observed colour is also emitted on a shared flow, whose collector forwards it to the physical
 * controller. The stick or hat moves the focused wheel or bar pointer through a repeating
 * coroutine, and A, B, X and Y save, cancel, delete or cycle focus. Exits return the colour, a
 * delete action or a cancel as the activity result.
 */
package com.daltanor.bianca.ui.settings.chroma

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.extension.debounce
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.ui.BaseActivity
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.common.ui.hideSystemUI
import com.daltanor.bianca.databinding.ActivityColorPickerBinding
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.chroma.HsvColor
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.ChromaSupported
import com.daltanor.bianca.ui.custom.dismissSafely
import com.daltanor.bianca.util.getColorIntWithMaxAlpha
import com.daltanor.bianca.util.getHexString
import com.daltanor.bianca.util.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class ColorPickerActivity : Hilt_ColorPickerActivity(), IControllerManager.ControllerStateCallback {
    private val viewModel: ColorPickerViewModel by viewModels()
    private lateinit var binding: ActivityColorPickerBinding
    /**
     * Kept so onDestroy can dismiss the delete confirmation if it is still open; it is replaced on
     * each showConfirmDeleteColorDialog call.
     */
    var confirmDeleteColorDialog: AppCompatDialog? = null
    /**
     * Says which of the six controls the gamepad steers. It is null only before
     * setupFocusListeners runs, and toggleFocusableElements treats null as a start at the wheel.
     */
    private var focusedElement: FocusableElementForColorPicker? = null
    /**
     * Carries each colour accepted by the pickedColor observer to the collector that sends it to
     * the controller. Created with no replay or buffer, so emit waits for that collector, and
     * colours emitted while nothing collects are dropped.
     */
    private val sharedFlow = MutableSharedFlow<HsvColor>()

    @Inject
    lateinit var controllerManager: IControllerManager

    /**
     * Reached through the callback registered in onCreate. The picker closes when the newly
     * connected controller lacks ChromaSupported.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        if (controllerDevice !is ChromaSupported) {
            finish()
        }
    }

    /**
     * KEY_BACKGROUND_BITMAP is read here as encoded image bytes; the other keys name the extras
     * that saveColorAndExit and deleteColorAndExit put on the result intent.
     */
    companion object {
        const val KEY_COLOR_IN = "extra_color_in"
        const val EXTRA_COLOR_OUT = "extra_color_out"
        const val EXTRA_COLOR_INDEX = "extra_color_index"
        const val KEY_ACTION_VALUE = "KEY_ACTION_VALUE"
        const val KEY_BACKGROUND_BITMAP = "KEY_BACKGROUND_BITMAP"
    }

    /**
     * Tells onRGBTextChanged which channel's field produced the new text.
     */
    enum class RGBType {
        R, G, B
    }

    /**
     * Order matters: loadData fills pickedColor before setupUiComponents reads it. The flow
     * collector is launched in the same pass as the LiveData observer, which delivers only once
     * the activity is started, so the first emitted colour already has a collector.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityColorPickerBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        controllerManager.registerControllerStateCallback(this)

        hideSystemUI(view)

        viewModel.loadData(intent)
        setupUiComponents()
        setupFocusListeners()
        startObservingLiveDataChanges()
        startShowingPickedColorOnPhysicalController()
    }

    /**
     * Dismissing and clearing the dialog here keeps an open delete confirmation from outliving the
     * activity. The callback is unregistered before super, so a later controller change no longer
     * reaches this activity.
     */
    override fun onDestroy() {
        confirmDeleteColorDialog?.dismissSafely()
        confirmDeleteColorDialog = null
        controllerManager.unregisterControllerStateCallback(this)
        super.onDestroy()
    }

    /**
     * Runs on every resume, not only after creation, so the status bar is hidden again whenever
     * the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        hideStatusBar()
    }

    private fun hideStatusBar() {
        WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.statusBars())
    }

    /**
     * Save, delete, cancel and a controller change all leave through here, so each of them gets
     * the quick fade-out in place of the default close animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.quick_fade_out)
    }

    private fun setupUiComponents() {
        // The background is decoded from the byte array extra. If the extra is missing, the !!
        // throws, the error is logged and the image view keeps its layout background.
        try {
            val byteArray = intent.getByteArrayExtra(KEY_BACKGROUND_BITMAP)!!
            val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
            binding.backgroundImageView.background = BitmapDrawable(this.resources, bitmap)
        } catch (e: Exception) {
            Timber.e(e)
        }

        // Seeds every control from the loaded colour. HSV value runs from 0 to 1, so for example
        // 0.6 becomes 153 on the 0-255 bar. The whole block is skipped if loadData left
        // pickedColor null.
        viewModel.pickedColor.value?.run {
            val hsvColor = this.hsvColor
            setupColorValueLabels(hsvColor.rgb)
            setupIntensityBar(hsvColor.value.times(255).toInt(), hsvColor.rgb)
            setupMultiHuePicker(hsvColor)
            refreshResultColorBox(hsvColor.rgb)
        }

        setupButtons()

        // IME next or done on any of the four fields moves gamepad focus along the cycle instead
        // of performing the default editor action.
        setupEditorActionListener(binding.hashValueEditText)
        setupEditorActionListener(binding.rValueEditText)
        setupEditorActionListener(binding.gValueEditText)
        setupEditorActionListener(binding.bValueEditText)
    }

    private fun setupColorValueLabels(rgbColorValue: Int) {
        // The hex listener ignores the passed text and rereads the field, while the R/G/B
        // listeners pass the new text on together with their channel.
        binding.hashValueEditText.setTextEditedListener { _: String -> onHexTextChanged() }
        binding.rValueEditText.setTextEditedListener { text: String -> onRGBTextChanged(text, RGBType.R) }
        binding.gValueEditText.setTextEditedListener { text: String -> onRGBTextChanged(text, RGBType.G) }
        binding.bValueEditText.setTextEditedListener { text: String -> onRGBTextChanged(text, RGBType.B) }

        val r = Color.red(rgbColorValue)
        val g = Color.green(rgbColorValue)
        val b = Color.blue(rgbColorValue)
        val hexString = getHexString(rgbColorValue)
        binding.hashValueEditText.setTextNoProcessing(hexString)
        binding.rValueEditText.setTextNoProcessing(r.toString())
        binding.gValueEditText.setTextNoProcessing(g.toString())
        binding.bValueEditText.setTextNoProcessing(b.toString())

        // The hex field is sized to six wide W glyphs so that any six-digit code fits, but never
        // narrower than _91dp. For example, a 70 px measurement on a screen where _91dp is 240 px
        // gives 240 px.
        var textWidth = binding.hashValueEditText.paint.measureText("WWWWWW").toInt()
        val minWidth = dimenResToPx(R.dimen._91dp).toInt()
        if (textWidth <= minWidth) {
            textWidth = minWidth
        }
        binding.hashValueEditText.setWidth(textWidth)
    }

    private fun onHexTextChanged() {
        val colorValueString = binding.hashValueEditText.getText().toString()
        try {
            // Only exactly six characters are accepted. For example, "FF8000" becomes #FF8000 and
            // goes to the view model, while "FF80" or non-hex text ends in
            // reflectInvalidColorOnUi.
            if (colorValueString.length != 6) {
                throw Exception("hex code should be 6 characters long")
            }
            val color = Color.parseColor("#$colorValueString")
            viewModel.setColorValue(color, FocusableElementForColorPicker.HASH_TEXT)
        } catch (e: Exception) {
            Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                .v("Error: ${e.localizedMessage}")
            reflectInvalidColorOnUi()
        }
    }

    private fun onRGBTextChanged(newText: String, type: RGBType) {
        Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
            .v("onRGBTextChanged() -----------------")

        try {
            // All three fields are parsed, then the edited channel is overwritten with newText, so
            // the colour uses the text just reported. Empty or non-numeric text throws
            // NumberFormatException, which the catch below handles.
            var rValue = binding.rValueEditText.text.toString().toInt()
            var gValue = binding.gValueEditText.text.toString().toInt()
            var bValue = binding.bValueEditText.text.toString().toInt()
            when (type) {
                RGBType.R -> {
                    rValue = newText.toInt()
                }

                RGBType.G -> {
                    gValue = newText.toInt()
                }

                RGBType.B -> {
                    bValue = newText.toInt()
                }
            }

            Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                .v("onRGBTextChanged()  R=$rValue")
            Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                .v("onRGBTextChanged()  G=$gValue")
            Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                .v("onRGBTextChanged()  B=$bValue")

            // Each channel must lie between 0 and 255. For example, R=256 throws here, the preview
            // turns black and the view model is left untouched.
            if (rValue < 0 || rValue > 255) {
                throw Exception("R value is invalid")
            }
            if (gValue < 0 || gValue > 255) {
                throw Exception("G value is invalid")
            }
            if (bValue < 0 || bValue > 255) {
                throw Exception("B value is invalid")
            }

            val newColor = getColorIntWithMaxAlpha(rValue, gValue, bValue)


            // The colour is tagged with the edited field, so the observer leaves that field's text
            // as typed and rewrites the other fields.
            when (type) {
                RGBType.R -> {
                    viewModel.setColorValue(newColor, FocusableElementForColorPicker.R_TEXT)
                }

                RGBType.G -> {
                    viewModel.setColorValue(newColor, FocusableElementForColorPicker.G_TEXT)
                }

                RGBType.B -> {
                    viewModel.setColorValue(newColor, FocusableElementForColorPicker.B_TEXT)
                }
            }
        } catch (e: Exception) {
            Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                .v("Error: ${e.localizedMessage}")
            reflectInvalidColorOnUi()
        }
    }

    /**
     * Shows black on the wheel, bar and result box only. setColorValue is not called, so the view
     * model keeps its last valid colour and no black colour is emitted to the controller.
     */
    private fun reflectInvalidColorOnUi() {
        val invalidColor = getColorIntWithMaxAlpha(0, 0, 0)
        setupMultiHuePicker(getHsvColor(invalidColor))
        setupIntensityBar(0, invalidColor)
        refreshResultColorBox(invalidColor)
    }

    /**
     * This is how the class turns a colour int into an HsvColor everywhere: by assigning rgb on a
     * fresh instance.
     */
    private fun getHsvColor(colorInt: Int): HsvColor {
        val hsvColor = HsvColor()
        hsvColor.rgb = colorInt
        return hsvColor
    }

    private fun setupFocusListeners() {
        Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
            .v("chroma setupFocusListeners()")

        // The wheel starts focused. After that, each control's focus listener points the gamepad
        // at whichever control the user touched or focused.
        setFocusedElement(FocusableElementForColorPicker.COLOR_WHEEL)
        binding.multiHuePicker.setFocusListener {
            Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                .v("chroma multiHuePicker focus listener invoke")
            setFocusedElement(FocusableElementForColorPicker.COLOR_WHEEL)
        }
        binding.intensitySeekBar.setFocusListener {
            Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                .v("chroma intensitySeekBar focus listener invoke")
            setFocusedElement(FocusableElementForColorPicker.INTENSITY_BAR)
        }
        binding.hashValueEditText.setFocusListener {
            Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                .v("chroma hashValueEditText focus listener invoke")
            setFocusedElement(FocusableElementForColorPicker.HASH_TEXT)
        }
        binding.rValueEditText.setFocusListener {
            Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                .v("chroma rValueEditText focus listener invoke")
            setFocusedElement(FocusableElementForColorPicker.R_TEXT)
        }
        binding.gValueEditText.setFocusListener {
            Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                .v("chroma gValueEditText focus listener invoke")
            setFocusedElement(FocusableElementForColorPicker.G_TEXT)
        }
        binding.bValueEditText.setFocusListener {
            Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                .v("chroma bValueEditText focus listener invoke")
            setFocusedElement(FocusableElementForColorPicker.B_TEXT)
        }
    }

    private fun setupMultiHuePicker(hsv: HsvColor) {
        Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
            .v("XXX setupColorPalette()")
        // The change listener is removed while the new one-item colour list is set and restored
        // afterward. Any callback fired by setColorList therefore cannot feed the colour back into
        // the view model.
        binding.multiHuePicker.colorChangeListener = null
        val hsvColorList = arrayListOf(hsv)
        binding.multiHuePicker.setColorList(hsvColorList, 0)
        binding.multiHuePicker.colorChangeListener = { color: Int, originalColor: Int, position: Int, applyChanges: Boolean ->
            onMultiHuePickerChangeListener(
                color,
                originalColor,
                position,
                applyChanges
            )
        }
    }

    /**
     * Handles a wheel pick. The raw picked colour is stored in colorFromMultiHuePicker, whose
     * observer repaints the bar gradient, and the committed colour keeps the current intensity.
     * For example, a current value of 0.4 and a picked pure red give red at value 0.4, tagged
     * COLOR_WHEEL.
     */
    private fun onMultiHuePickerChangeListener(
        color: Int, originalColor: Int, position: Int, applyChanges: Boolean
    ) {
        Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
            .v("XXX onMultiHuePickerChangeListener()")

        /**
         * 這裡要帶入 originalColor 而不是 color
         * 因為 multiHuePicker 預設會先算出一個 value 數值
         * 但 color 這裡不是套用數值之後的，因此自己另外處理 value
         */
        val hsvColor = getHsvColor(originalColor)
        viewModel.colorFromMultiHuePicker.value = hsvColor
        // Assumes pickedColor holds a value; a null here throws.
        val intensityValue = viewModel.pickedColor.value!!.hsvColor.value
        // A second HsvColor is built, so changing its value leaves the one stored in
        // colorFromMultiHuePicker at the picker's own value.
        val newColor = getHsvColor(originalColor)
        newColor.value = intensityValue

        viewModel.setColorValue(newColor, FocusableElementForColorPicker.COLOR_WHEEL)
    }

    // Applies an intensity level (0-255) as the HSV value of the given color
    private fun getMixedColorValue(intensityLevel: Int, originalColorValue: Int): Int {
        val hsvColor = getHsvColor(originalColorValue)
        // For example, level 128 gives 128 / 255f, about 0.502. Float division keeps levels 1 to
        // 254 from collapsing to 0.
        hsvColor.value = intensityLevel / 255f
        return hsvColor.rgb
    }

    /**
     * Returning true consumes next and done, so the keyboard does not move focus on its own. Other
     * actions fall through to the default handling.
     */
    private fun setupEditorActionListener(editText: EditText) {
        editText.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                toggleFocusableElements()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun startObservingLiveDataChanges() {
        // Central refresh. A change from a text field rebuilds the wheel and bar, while wheel and
        // bar changes leave those two controls as they are. Every text field except the source is
        // rewritten, so the field being typed in keeps the user's text.
        viewModel.pickedColor.observe(this) { colorWithFocusSource ->
            Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                .v("XXX [viewModel.hsvColor value changed]")

            val hsvColor = colorWithFocusSource.hsvColor
            val sourceElement = colorWithFocusSource.sourceElement
            // The value is multiplied by 255. For example, 0.5 gives 127.5, which is truncated to
            // 127 where it is used as an int.
            val intensityLevel = hsvColor.value * 255
            val colorValue = hsvColor.rgb
            if (sourceElement == FocusableElementForColorPicker.HASH_TEXT ||
                sourceElement == FocusableElementForColorPicker.R_TEXT ||
                sourceElement == FocusableElementForColorPicker.G_TEXT ||
                sourceElement == FocusableElementForColorPicker.B_TEXT
            ) {
                setupMultiHuePicker(hsvColor)
                setupIntensityBar(hsvColor.value.times(255).toInt(), hsvColor.rgb)
            }

            // The bar moves its own thumb, so its thumb colour and position are pushed only for
            // changes from other controls.
            if (sourceElement != FocusableElementForColorPicker.INTENSITY_BAR) {
                binding.intensitySeekBar.setThumbColor(colorValue, intensityLevel.toInt())
            }

            if (sourceElement != FocusableElementForColorPicker.HASH_TEXT) {
                binding.hashValueEditText.setTextNoProcessing(getHexString(colorValue))
            }
            if (sourceElement != FocusableElementForColorPicker.R_TEXT) {
                binding.rValueEditText.setTextNoProcessing(Color.red(colorValue).toString())
            }
            if (sourceElement != FocusableElementForColorPicker.G_TEXT) {
                binding.gValueEditText.setTextNoProcessing(Color.green(colorValue).toString())
            }
            if (sourceElement != FocusableElementForColorPicker.B_TEXT) {
                binding.bValueEditText.setTextNoProcessing(Color.blue(colorValue).toString())
            }

            refreshResultColorBox(colorValue)

            // emit is a suspend call, so it runs in a coroutine tied to the activity's lifecycle
            // and is cancelled with it.
            lifecycleScope.launch { sharedFlow.emit(hsvColor) }
        }
        // Only wheel picks set this LiveData. Text edits repaint the bar gradient through
        // setupIntensityBar instead.
        viewModel.colorFromMultiHuePicker.observe(this) { colorValue: HsvColor ->
            binding.intensitySeekBar.setBackgroundColorGradient(colorValue.rgb)
        }
    }

    private fun startShowingPickedColorOnPhysicalController() {
        lifecycleScope.launch {
            // Collects for the whole lifecycle scope and sends the rgb of each colour that passes
            // debounce(10) to the controller through the view model.
            sharedFlow.debounce(10).collect { color -> viewModel.sendColorToController(color.rgb) }
        }
    }

    private fun setupIntensityBar(intensityLevel: Int, originalColorValue: Int) {
        // Uses the same detach, update, reattach order as setupMultiHuePicker, so setting progress
        // cannot fire onIntensityChangedListener with the value being loaded.
        binding.intensitySeekBar.setOnIntensityChangedListener(null)
        binding.intensitySeekBar.progress = intensityLevel
        binding.intensitySeekBar.setBackgroundColorGradient(originalColorValue)
        binding.intensitySeekBar.setOnIntensityChangedListener { color: Int, intensity: Int ->
            onIntensityChangedListener(
                color, intensity
            )
        }
    }

    /**
     * Changes the value of the HsvColor held in pickedColor in place and passes it back tagged
     * INTENSITY_BAR. For example, intensity 51 gives value 0.2, with hue and saturation kept.
     */
    private fun onIntensityChangedListener(color: Int, intensity: Int) {
        val hsvColor = viewModel.pickedColor.value!!.hsvColor
        hsvColor.value = intensity / 255f
        viewModel.setColorValue(hsvColor, FocusableElementForColorPicker.INTENSITY_BAR)
    }

    private fun setupButtons() {
        // Delete is offered only when an existing colour is being edited, not in add mode. onKeyUp
        // checks the same visibility before the X button opens the dialog.
        if (viewModel.isAddColorMode()) {
            binding.buttonDelete.visibility = View.GONE
            binding.blurForDeleteButton.visibility = View.GONE
        } else {
            binding.buttonDelete.visibility = View.VISIBLE
            binding.blurForDeleteButton.visibility = View.VISIBLE
        }

        binding.buttonSave.setOnClickListener { v: View -> saveColorAndExit() }
        binding.buttonToggle.setOnClickListener { v: View -> toggleFocusableElements() }
        binding.buttonCancel.setOnClickListener { v: View -> dismissPage() }
        binding.buttonDelete.setOnClickListener { v: View -> showConfirmDeleteColorDialog() }

        // 點擊背景的邏輯｜背景顏色 點了 = 隱藏鍵盤
        binding.backgroundImageView.setOnClickListener { view -> hideKeyboard(this, view) }
    }

    private fun refreshResultColorBox(colorValue: Int) {
        // Corners of 6 dp and a 2 dp border are converted by screen density. For example, density
        // 2.75 gives a 16.5 px radius and a 5 px stroke after toInt truncation.
        val radiusInPX = 6 * resources.displayMetrics.density
        val strokePxWidth = (2 * resources.displayMetrics.density).toInt()
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = radiusInPX
        gradientDrawable.setColor(colorValue)
        gradientDrawable.setStroke(
            strokePxWidth,
            ContextCompat.getColor(this, R.color.color_picker_border_default)
        )
        binding.resultColorBox.background = gradientDrawable
    }

    /**
     * Returns the incoming and picked hex codes, the view model's action value and the custom
     * colour index. KEY_ACTION_VALUE is what separates this result from the delete result, which
     * also uses RESULT_OK.
     */
    private fun saveColorAndExit() {
        val intent = Intent()
        intent.putExtra(KEY_COLOR_IN, viewModel.hexCodeIn)
        intent.putExtra(EXTRA_COLOR_OUT, viewModel.pickedColorHexCode)
        intent.putExtra(KEY_ACTION_VALUE, viewModel.actionValue)
        intent.putExtra(EXTRA_COLOR_INDEX, viewModel.customColorIndex)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Same shape as a save, but with an empty output colour and the DELETE action value;
     * KEY_COLOR_IN and the index still say which colour is meant.
     */
    private fun deleteColorAndExit() {
        val intent = Intent()
        intent.putExtra(KEY_COLOR_IN, viewModel.hexCodeIn)
        intent.putExtra(EXTRA_COLOR_OUT, "")
        intent.putExtra(KEY_ACTION_VALUE, ColorPickerAction.DELETE.value)
        intent.putExtra(EXTRA_COLOR_INDEX, viewModel.customColorIndex)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * No data is attached, so a cancel is signalled only by RESULT_CANCELED.
     */
    private fun dismissPage() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Each call marks exactly one of the six controls as focused. The early return keeps repeated
     * focus callbacks from reapplying the same state.
     */
    private fun setFocusedElement(element: FocusableElementForColorPicker) {
        if (focusedElement === element) {
            // skip if it's already in such state
            return
        }

        Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
            .v("chroma setFocusedElement to " + element.name)

        focusedElement = element
        binding.multiHuePicker.setHasFocus(element == FocusableElementForColorPicker.COLOR_WHEEL)
        binding.intensitySeekBar.setHasFocus(element == FocusableElementForColorPicker.INTENSITY_BAR)
        binding.hashValueEditText.hasFocus = element == FocusableElementForColorPicker.HASH_TEXT
        binding.rValueEditText.hasFocus = element == FocusableElementForColorPicker.R_TEXT
        binding.gValueEditText.hasFocus = element == FocusableElementForColorPicker.G_TEXT
        binding.bValueEditText.hasFocus = element == FocusableElementForColorPicker.B_TEXT
    }

    private var yAxisValue = 0f
    private var xAxisValue = 0f

    private var continuousInputJob: Job? = null

    private fun startContinuousInput() {
        // The isActive guard keeps repeated joystick events from starting a second loop while one
        // is already running.
        if (continuousInputJob?.isActive == true) return
        // Every 30 ms the loop moves the focused pointer by the latest axis values, about 33 steps
        // a second. It runs until endContinuousInput cancels it or the screen is destroyed, and view
        // calls are posted to the UI thread.
        continuousInputJob = lifecycleScope.launch(Dispatchers.Default) {
            while (true) {
                Timber.tag(this::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                    .v("startContinuousInput()")
                // focusedElement and the axis fields are read again on each pass, so moving focus
                // or the stick changes what the running loop does without restarting it.
                if (focusedElement == FocusableElementForColorPicker.COLOR_WHEEL) {
                    runOnUiThread {
                        binding.multiHuePicker.movePointer(
                            xAxisValue, yAxisValue
                        )
                    }
                }
                if (focusedElement == FocusableElementForColorPicker.INTENSITY_BAR) {
                    runOnUiThread { binding.intensitySeekBar.movePointer(yAxisValue) }
                }
                delay(30L)
            }
        }
    }

    private fun endContinuousInput() {
        Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
            .v("endContinuousInput()")
        // Cancelling leaves the finished job in the field; the isActive check in
        // startContinuousInput then lets a new loop start later.
        continuousInputJob?.cancel()
    }

    private fun showConfirmDeleteColorDialog() {
        // A new dialog is created on each call and stored for onDestroy. Only the positive button
        // is handled, and it deletes the colour and closes the picker.
        confirmDeleteColorDialog = BaseAlertDialog.newInstance(
            context = this,
            title = "",
            message = getStringExt(R.string.cma_delete_color_message),
            positiveButtonLabel = getStringExt(R.string.cma_delete),
            negativeButtonLabel = getStringExt(R.string.cancel),
            isCancelable = true,
            onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                override fun onPositiveClick() {
                    deleteColorAndExit()
                }
            }
        )

        confirmDeleteColorDialog?.show()
    }

    /**
     * Gamepad face buttons act on key up. A saves, B cancels, X asks to delete only while the
     * delete button is visible, and Y cycles focus. X is consumed even in add mode, and other keys
     * go to the default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_A -> {
                saveColorAndExit()
                return true
            }

            KeyEvent.KEYCODE_BUTTON_B -> {
                dismissPage()
                return true
            }

            KeyEvent.KEYCODE_BUTTON_X -> {
                if (binding.buttonDelete.visibility == View.VISIBLE) {
                    showConfirmDeleteColorDialog()
                }
                return true
            }

            KeyEvent.KEYCODE_BUTTON_Y -> {
                toggleFocusableElements()
                return true
            }
        }

        return super.onKeyUp(keyCode, event)
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        // Motion events whose source equals joystick are consumed here before any view sees them;
        // all other events dispatch normally.
        if ((event?.source == InputDevice.SOURCE_JOYSTICK)) {
            processJoystickInput(event)
            return true
        }

        return super.dispatchGenericMotionEvent(event)
    }

    private fun abs(value: Float): Float = Math.abs(value)

    private fun processJoystickInput(event: MotionEvent?) {
        if (event == null) {
            return
        }

        // flat is the axis dead zone. getMotionRange can return null and the event may have no
        // device, so any failure gives a dead zone of zero.
        val flat = try {
            event.device.getMotionRange(MotionEvent.AXIS_X, event.source).flat
        } catch (e: Exception) {
            0f
        }
        // The locals shadow the fields of the same name, which is why the stored values are
        // written through this.
        var xAxisValue = event.getAxisValue(MotionEvent.AXIS_X)
        if (abs(xAxisValue) < flat) {
            xAxisValue = 0f
        }
        // The hat is read only when the stick is centred or inside its dead zone. For example,
        // stick X 0.05 with flat 0.1 becomes 0, and a hat pressed left then supplies -1.
        if (xAxisValue == 0f) {
            val hatXFlat = try {
                event.device.getMotionRange(MotionEvent.AXIS_HAT_X, event.source).flat
            } catch (e: Exception) {
                0f
            }
            xAxisValue = event.getAxisValue(MotionEvent.AXIS_HAT_X)
            if (abs(xAxisValue) < hatXFlat) xAxisValue = 0f
        }
        // Stored for the loop in startContinuousInput, which reads these fields rather than the
        // event.
        this.xAxisValue = xAxisValue

        val yFlat = try {
            event.device.getMotionRange(MotionEvent.AXIS_Y, event.source).flat
        } catch (e: Exception) {
            0f
        }
        var yAxisValue = event.getAxisValue(MotionEvent.AXIS_Y)
        if (abs(yAxisValue) < yFlat) {
            yAxisValue = 0f
        }
        if (yAxisValue == 0f) {
            val hatYFlat = try {
                event.device.getMotionRange(MotionEvent.AXIS_HAT_Y, event.source).flat
            } catch (e: Exception) {
                0f
            }
            yAxisValue = event.getAxisValue(MotionEvent.AXIS_HAT_Y)
            if (abs(yAxisValue) < hatYFlat) {
                yAxisValue = 0f
            }
        }
        this.yAxisValue = yAxisValue

        // Either axis beyond 0.2 starts the loop or keeps it running. For example, x 0.15 and y 0
        // stop it, even though 0.15 is still stored.
        if (abs(xAxisValue) > 0.2f || abs(yAxisValue) > 0.2f) {
            startContinuousInput()
        } else {
            // when both axes are within the threshold, stop continuous input
            endContinuousInput()
        }
    }

    /**
     * Fixed cycle: wheel, intensity bar, hex, R, G, B, then back to the wheel. A null focus starts
     * at the wheel.
     */
    private fun toggleFocusableElements() {
        Timber.tag(ColorPickerActivity::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
            .v("XXX toggleFocusableElements()")
        when (focusedElement) {
            null -> {
                setFocusedElement(FocusableElementForColorPicker.COLOR_WHEEL)
            }

            FocusableElementForColorPicker.COLOR_WHEEL -> {
                setFocusedElement(FocusableElementForColorPicker.INTENSITY_BAR)
            }

            FocusableElementForColorPicker.INTENSITY_BAR -> {
                setFocusedElement(FocusableElementForColorPicker.HASH_TEXT)
            }

            FocusableElementForColorPicker.HASH_TEXT -> {
                setFocusedElement(FocusableElementForColorPicker.R_TEXT)
            }

            FocusableElementForColorPicker.R_TEXT -> {
                setFocusedElement(FocusableElementForColorPicker.G_TEXT)
            }

            FocusableElementForColorPicker.G_TEXT -> {
                setFocusedElement(FocusableElementForColorPicker.B_TEXT)
            }

            FocusableElementForColorPicker.B_TEXT -> {
                setFocusedElement(FocusableElementForColorPicker.COLOR_WHEEL)
            }
        }
    }
}
