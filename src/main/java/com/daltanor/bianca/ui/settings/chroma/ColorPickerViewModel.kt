/*
 * Holds the color picker's state. An intent seeds the action mode, the slot index and the starting
 * hex color. After that, the current color lives in pickedColor together with the input element
 * that set it. Each setColorValue overload turns its input into an HsvColor before posting it, so
 * observers only ever see one type. sendColorToController pushes a packed RGB value to the current
 * controller when that controller supports chroma.
 */
package com.daltanor.bianca.ui.settings.chroma

import android.content.Intent
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.chroma.HsvColor
import com.daltanor.bianca.model.device.interfaces.ChromaSupported
import com.daltanor.bianca.util.ensureStartsWith
import com.daltanor.bianca.util.getHexString
import timber.log.Timber

class ColorPickerViewModel(
    private val controllerManager: IControllerManager
) : ViewModel() {

    /**
     * Raw hex string from the intent, or null when the extra is absent.
     */
    var hexCodeIn: String? = null
    /**
     * Empty when the intent has no action, and isAddColorMode treats that as not adding.
     */
    var actionValue : String = ""

    /**
     * sourceElement records which input produced the color, or null when the color came from the
     * intent.
     */
    class PickedColor(val hsvColor: HsvColor, val sourceElement: FocusableElementForColorPicker?)

    val pickedColor = MutableLiveData<PickedColor>()

    /**
     * Must only be read after a color has been posted, because the value is asserted non-null and
     * would otherwise throw.
     */
    val pickedColorHexCode: String
        get () = getHexString(pickedColor.value!!.hsvColor.rgb).ensureStartsWith("#")

    /**
     * Defaults to 0 when the intent carries no index extra.
     */
    var customColorIndex = 0.toByte()

    /**
     * Container for color sent from Multi-Hue picker
     */
    val colorFromMultiHuePicker = MutableLiveData<HsvColor>()

    fun setColorValue(hsv: HsvColor, sourceElement: FocusableElementForColorPicker?) {
        val tag = ColorPickerViewModel::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag
        Timber.tag(tag).v("setColorValue($hsv)")

        this.pickedColor.value = PickedColor(hsv, sourceElement)
    }

    fun setColorValue(rgbColor: Int, sourceElement: FocusableElementForColorPicker?) {
        // Builds a fresh HsvColor and assigns the packed RGB int through its rgb property.
        this.pickedColor.value = PickedColor(HsvColor().let { it.rgb = rgbColor; it }, sourceElement)
    }

    /**
     * Input param "hexCode" is a hex color string, with or without a leading "#"
     */
    private fun setColorValue(hexCode: String?, sourceElement: FocusableElementForColorPicker?) {
        // Missing input leaves the current color as it is rather than clearing it.
        if (hexCode == null) {
            return
        }
        // The "#" prefix is ensured because Color.parseColor only reads hex with it; malformed
        // text still throws IllegalArgumentException.
        this.pickedColor.value = PickedColor(HsvColor().let { it.rgb = Color.parseColor(hexCode.ensureStartsWith("#")); it }, sourceElement)
    }

    /**
     * Extra data received in Intent
     * @param intent
     */
    fun loadData(intent: Intent) {
        hexCodeIn = intent.getStringExtra("extra_color_in")
        actionValue =  intent.getStringExtra("KEY_ACTION_VALUE") ?: ""
        customColorIndex = intent.getByteExtra("extra_color_index", 0)

        var tag = ColorPickerViewModel::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag
        Timber.tag(tag).v("XXX loadData()  actionValue=$actionValue")

        // Runs last, so the seeded color carries no source element; with no color extra, nothing
        // is posted.
        setColorValue(hexCodeIn, null)
    }
    fun isAddColorMode(): Boolean {
        return actionValue == ColorPickerAction.ADD.value
    }

    fun sendColorToController(colorInt: Int)
    {
        var tag = ColorPickerViewModel::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag
        val colorHexString = getHexString(colorInt)
        Timber.tag(tag).v("[chroma] sendColorToController() == $colorHexString")

        try {
            // A missing controller and a controller without chroma support both end in the catch
            // block below.
            val controller = controllerManager.razerController
                ?: throw Exception("[chroma] Controller is null")

            if (controller is ChromaSupported) {
                // The same color is repeated four times in the array handed to the controller.
                controller.setChromaColor(intArrayOf(colorInt,colorInt,colorInt,colorInt))
            } else throw Exception("[chroma] Controller does not support chroma")
        } catch (e: Exception) {
            // Failures are only logged and recorded in Crashlytics, so callers get no signal that
            // the color was not applied.
            val msg = "Exception - ${e.localizedMessage}"
            val tag2 = ColorPickerViewModel::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag
            Timber.tag(tag2).v(msg)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

}
