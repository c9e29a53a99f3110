/*
 * Pairs a RazerButton with an optional OobeActionLabel and derives two views of it: a controller
 * input for the face buttons and D-pad, and a display string that uses the button's title for the
 * attached device's product. Both values are recomputed on every access, so toString reflects
 * whichever device is attached at call time.
 */
package com.daltanor.bianca.ui.oobe

import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getAttachedRazerUsbDevice
import com.daltanor.bianca.common.extension.getRazerProduct
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.overlay.RazerButton

/**
 * Represents OOBE user action
 */
data class OobeAction(
    val razerButton: RazerButton,
    val label: OobeActionLabel? = null
) {

    /**
     * Any other button maps to null, so only these eight inputs can be produced; e.g.
     * RazerButton.DpadUp becomes OobeUserControllerInput(ControllerInput.UP).
     */
    val userControllerInput: OobeUserInput.OobeUserControllerInput? get() {

        /**
         * Include supported inputs only
         */
        return razerButton.let { button ->
            when (button) {
                RazerButton.A -> ControllerInput.A
                RazerButton.B -> ControllerInput.B
                RazerButton.X -> ControllerInput.X
                RazerButton.Y -> ControllerInput.Y
                RazerButton.DpadUp -> ControllerInput.UP
                RazerButton.DpadDown -> ControllerInput.DOWN
                RazerButton.DpadLeft -> ControllerInput.LEFT
                RazerButton.DpadRight -> ControllerInput.RIGHT
                else -> null
            }
        }?.let { input ->
            OobeUserInput.OobeUserControllerInput(input)
        }
    }

    override fun toString(): String {
        val context = BiancaApplication.appContext

        // Obtain
        val product = context.getAttachedRazerUsbDevice()?.getRazerProduct()
        // When no Razer USB device or product is found, the R.string.empty resource is used in
        // place of a button title.
        val buttonName = product?.let { razerButton.getTitle(it) } ?: getStringExt(
            R.string.empty
        )

        // Format
        return buildString {
            append('(')
            append(buttonName)
            append(',')
            // A null label appends the text "null", giving for example "(title,null)".
            append(label?.name)
            append(')')
        }
    }
}
