/*
 * Shows a Material RangeSlider for picking trigger values between a minimum and 100. create packs
 * the texts, mode, minimum, starting values and nav bar flag into the fragment arguments, and
 * onViewCreated reads them back to fill the title and buttons and set up the slider. The positive
 * button hands the slider values to the host activity through Listener and dismisses; the neutral
 * button resets the slider to defaults picked by the mode string and leaves the dialog open.
 */
package com.daltanor.bianca.ui.custom

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.google.android.material.slider.RangeSlider
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.dismissSafely
import com.daltanor.bianca.common.ui.showNavigationBarsOnly
import com.daltanor.bianca.viewmodel.TriggerOptionsViewModel

class RangeSliderMaterialAlertDialog : CustomizableMaterialAlertDialog() {

    companion object {
        private const val EXTRA_TITLE: String = "EXTRA_TITLE"
        private const val EXTRA_POSITIVE_TEXT: String = "EXTRA_POSITIVE_TEXT"
        private const val EXTRA_NEUTRAL_TEXT: String = "EXTRA_NEUTRAL_TEXT"
        private const val EXTRA_MODE_TEXT: String = "EXTRA_MODE_TEXT"
        private const val EXTRA_MIN_VALUE: String = "EXTRA_MIN_VALUE"
        private const val EXTRA_CURRENT_VALUE: String = "EXTRA_CURRENT_VALUE"

        /**
         * Values travel in the arguments Bundle, so a recreated fragment rebuilds the same
         * content.
         */
        fun create(
            title: String,
            positiveText: String,
            neutralText: String,
            mode: String,
            minValue: Float,
            currentValues: FloatArray,
            isShowNavBar: Boolean,
        ): RangeSliderMaterialAlertDialog =
            RangeSliderMaterialAlertDialog().apply {
                arguments =
                    bundleOf(
                        EXTRA_TITLE to title,
                        EXTRA_POSITIVE_TEXT to positiveText,
                        EXTRA_NEUTRAL_TEXT to neutralText,
                        EXTRA_MODE_TEXT to mode,
                        EXTRA_MIN_VALUE to minValue,
                        EXTRA_CURRENT_VALUE to currentValues,
                        EXTRA_IS_SHOW_NAV_BAR to isShowNavBar,
                    )
            }
    }

    private lateinit var rangeSlider: RangeSlider

    /**
     * Null when the host activity does not implement Listener or the dialog is detached; the
     * positive click then only dismisses.
     */
    val listener: Listener?
        get() = activity as? Listener

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Inflated without attaching to the container; setCustomContentView at the end places it.
        rangeSlider =
            (layoutInflater.inflate(R.layout.m3_layout_dialog_range_slider, customContentContainer, false) as RangeSlider)

        tvTitle.text = arguments?.getString(EXTRA_TITLE) ?: ""

        tvMessage.gone()

        btnPositive.text = arguments?.getString(EXTRA_POSITIVE_TEXT) ?: ""
        btnPositive.visible()
        btnPositive.setOnClickListener {
            listener?.run {
                onDialogPositiveClicked(rangeSlider.values)
            }
            dismissSafely()
        }

        // Modes other than the four listed leave the slider unchanged; the digital modes collapse
        // it to a single thumb at 10.
        btnNeutral.text = arguments?.getString(EXTRA_NEUTRAL_TEXT) ?: getString(R.string.dialog_default)
        btnNeutral.visible()
        btnNeutral.setOnClickListener {
            arguments?.getString(EXTRA_MODE_TEXT)?.let { modeText ->
                when (modeText) {
                    "RIGHT_ANALOG", "LEFT_ANALOG" ->
                        rangeSlider.setValues(
                            TriggerOptionsViewModel.DEFAULT_ANALOG_TRIGGER_RANGE.start.toFloat(),
                            TriggerOptionsViewModel.DEFAULT_ANALOG_TRIGGER_RANGE.end.toFloat(),
                        )

                    "LEFT_DIGITAL", "RIGHT_DIGITAL" -> rangeSlider.setValues(10f)
                }
            }
        }

        btnNegative.gone()

        // Bundle.getFloat returns 0 for a missing key, so this fallback only applies when there
        // are no arguments. A missing or empty array starts the slider at minValue to 100.
        val minValue: Float = arguments?.getFloat(EXTRA_MIN_VALUE) ?: 0f
        val currentValues: FloatArray = arguments?.getFloatArray(EXTRA_CURRENT_VALUE)?.takeIf { it.isNotEmpty() } ?: floatArrayOf(minValue, 100f)
        setRanges(minValue)
        setValues(*currentValues)

        setCustomContentView(rangeSlider)
    }

    /**
     * Only the minimum varies from callers; the maximum defaults to 100, matching the fallback
     * values.
     */
    private fun setRanges(
        minValue: Float,
        maxValue: Float = 100f,
    ) {
        rangeSlider.apply {
            valueTo = maxValue
            valueFrom = minValue
        }
    }

    /**
     * Also sets the content description to the values joined, e.g. "10.0, 80.0", so accessibility
     * services can announce them.
     */
    private fun setValues(vararg values: Float) {
        rangeSlider.apply {
            this.values = values.toList()
            contentDescription = values.joinToString(", ")
        }
    }

    /**
     * Runs the base window setup first, then applies showNavigationBarsOnly; skipped when there is
     * no dialog or window.
     */
    override fun setupWindow() {
        super.setupWindow()
        dialog?.window?.showNavigationBarsOnly()
    }

    /**
     * Implemented by the host activity to receive the chosen values, one per thumb.
     */
    interface Listener {
        fun onDialogPositiveClicked(values: List<Float>): Boolean
    }
}
