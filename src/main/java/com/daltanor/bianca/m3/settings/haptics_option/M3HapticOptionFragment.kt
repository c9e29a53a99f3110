/*
 * Shows up to three slider pills that let the user adjust two haptic gains and a voice-filtering
 * level. onViewCreated sets up each pill in turn: it observes a view-model value, shows or hides
 * the pill, rebuilds its slider and then asks the view model for the current value. User moves on
 * a slider go back to the view model through its setter. After any visibility change, the corners
 * of the pill group are recomputed from the same ordered list of slider bindings. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.daltanor.bianca.m3.settings.haptics_option

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.setupSlider
import com.daltanor.bianca.common.updateCorners
import com.daltanor.bianca.databinding.M3FragmentHapticOptionBinding
import com.daltanor.bianca.haptic.VoiceRejectionIntensity
import com.daltanor.bianca.m3.settings.M3ControllerItem
import com.daltanor.bianca.m3.settings.SettingsStackFragment
import kotlin.math.roundToInt

class M3HapticOptionFragment : Hilt_M3HapticOptionFragment(), SettingsStackFragment {
    private var _binding: M3FragmentHapticOptionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so observers use
     * viewLifecycleOwner to stop firing once the view is gone.
     */
    internal val binding get() = _binding!!
    internal val viewModel by viewModels<M3HapticOptionViewModel>()
    /**
     * Read afresh from the arguments on every access, and null when the key is absent.
     */
    private val m3ControllerItem: M3ControllerItem?
        get() = (arguments ?: Bundle()).getParcelable("EXTRA_M3_CONTROLLER_ITEM")
    override fun getFragmentTitle(): String =
        getString(m3ControllerItem?.titleTextResId ?: 0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = M3FragmentHapticOptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view tree reference, after which any binding read throws.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and hands the haptics container to focusToDefaultView.
        focusToDefaultView(binding.hapticsViews)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sections whose visibility check fails are hidden here at once, so the corner update
        // below already reflects them before any observer fires.
        setupControllerHaptics()
        setupVoiceRejection()
        setupFreyjaHaptics()

        updatePillsCorners()
    }

    private fun setupFreyjaHaptics() {
        // When hidden this way, no observer is registered and no value is requested, so the pill
        // stays gone for the whole view lifetime.
        if (!viewModel.isShowWirelessControllerHaptics()) {
            gone(binding.preferenceEstherHaptics.root)
            return
        }
        // Each non-null emission rebuilds the slider from scratch, and null hides the pill.
        viewModel.estherHapticsGain.observe(viewLifecycleOwner) { value ->
            if (value != null) {
                with(binding.preferenceEstherHaptics) {
                    visible(root)
                    // A gain of exactly 0 selects the off icon, so 0 gives off and 3 gives on.
                    val icon = getDrawableEx(
                        if (value.value == 0) R.drawable.ic_haptics_off_freyja else R.drawable.ic_haptics_on_freyja
                    )
                    // The label shows the off string at 0 and otherwise the integer step, so 4.0
                    // is shown as "4".
                    setupSlider(
                        binding = this,
                        icon = icon,
                        description = value.title,
                        valueFrom = value.valueFrom.toFloat(),
                        valueTo = value.valueTo.toFloat(),
                        valueCurrent = value.value.toFloat(),
                        stepSize = 1f,
                        contentDescription = value.title,
                        labelFormatter = { if (it == 0f) getString(R.string.off) else it.toInt().toString() },
                        listener = { _, sliderValue, fromUser ->
                            if (fromUser) {
                                // Swaps the icon immediately from the slider's own value, without
                                // waiting for the view model to emit again. The fromUser check
                                // keeps values set in code from being written back.
                                val res = if (slider.value == 0f) R.drawable.ic_haptics_off_freyja else R.drawable.ic_haptics_on_freyja
                                ivActionEndIcon.setImageResource(res)
                                // Converts the float step to an int, so 2.0 is stored as 2.
                                viewModel.setEstherHapticGain(sliderValue.roundToInt())
                            }
                        }
                    )
                }
            } else {
                gone(binding.preferenceEstherHaptics.root)
            }
            // Runs after both the show and the hide branch, because either one can change which
            // pills are visible.
            updatePillsCorners()
        }
        // Comes after observe so the refreshed value reaches the observer above.
        viewModel.refreshEstherHapticsGain()
    }

    private fun setupControllerHaptics() {
        // Same gate-then-observe pattern as the wireless section, but it uses the controller icons
        // and setter.
        if (!viewModel.isShowControllerHaptics()) {
            gone(binding.preferenceControllerHaptics.root)
            return
        }
        viewModel.controllerHapticsGain
            .observe(viewLifecycleOwner) { value ->
                if (value != null) {
                    with(binding.preferenceControllerHaptics) {
                        visible(root)
                        val icon = getDrawableEx(
                            if (value.value == 0) R.drawable.ic_haptics_off_controller else R.drawable.ic_haptics_on_controller
                        )
                        setupSlider(
                            binding = this,
                            icon = icon,
                            description = value.title,
                            valueFrom = value.valueFrom.toFloat(),
                            valueTo = value.valueTo.toFloat(),
                            valueCurrent = value.value.toFloat(),
                            stepSize = 1f,
                            contentDescription = value.title,
                            labelFormatter = { if (it == 0f) getString(R.string.off) else it.toInt().toString() },
                            listener = { _, sliderValue, fromUser ->
                                if (fromUser) {
                                    val res = if (slider.value == 0f) R.drawable.ic_haptics_off_controller else R.drawable.ic_haptics_on_controller
                                    ivActionEndIcon.setImageResource(res)
                                    viewModel.setControllerHaptic(sliderValue.roundToInt())
                                }
                            }
                        )
                    }
                } else {
                    gone(binding.preferenceControllerHaptics.root)
                }
                updatePillsCorners()
            }
        // Triggers the load whose result is delivered through controllerHapticsGain.
        viewModel.getControllerHapticsStrength()
    }


    private fun setupVoiceRejection() {
        // This section has no visibility gate. The pill appears only once a non-null intensity
        // arrives.
        viewModel.voiceRejectionIntensity.observe(viewLifecycleOwner) { value ->
            if (value != null) {
                with(binding.preferenceVoiceFiltering) {
                    visible(root)
                    val icon = getDrawableEx(
                        if (value.value == 0) R.drawable.ic_haptics_off_voice_filtering else R.drawable.ic_haptics_on_voice_filtering,
                    )
                    // The label uses the slider position as an index into
                    // VoiceRejectionIntensity.entries, so valueFrom to valueTo must stay within 0
                    // until entries.size. For example, 2.0 maps to entries[2].
                    setupSlider(
                        binding = this,
                        icon = icon,
                        description = value.title,
                        valueFrom = value.valueFrom.toFloat(),
                        valueTo = value.valueTo.toFloat(),
                        valueCurrent = value.value.toFloat(),
                        stepSize = 1f,
                        contentDescription = value.title,
                        labelFormatter = { VoiceRejectionIntensity.entries[it.toInt()].toText() },
                        listener = { _, sliderValue, fromUser ->
                            if (fromUser) {
                                val res = if (slider.value == 0f) R.drawable.ic_haptics_off_voice_filtering else R.drawable.ic_haptics_on_voice_filtering
                                ivActionEndIcon.setImageResource(res)
                                viewModel.setVoiceFiltering(sliderValue.roundToInt())
                            }
                        }
                    )
                }
            } else {
                gone(binding.preferenceVoiceFiltering.root)
            }
            updatePillsCorners()
        }
        // Asks for the current intensity after the observer is in place.
        viewModel.getVoiceFiltering()
    }

    /**
     * Built from the current binding on each read, so it must not be read before onCreateView has
     * run. The list order fixes the order passed to updateCorners.
     */
    private val sliderBindings
        get() = listOf(
            binding.preferenceControllerHaptics, binding.preferenceEstherHaptics, binding.preferenceVoiceFiltering
        )
    /**
     * Includes gone pills too and keeps the controller, wireless, voice order from sliderBindings.
     */
    private val mainGroup: List<View>
        get() = sliderBindings.map { it.root }

    /**
     * Called from onViewCreated and from every observer, so corners are recomputed on each
     * visibility or value update.
     */
    internal fun updatePillsCorners() {
        mainGroup.updateCorners()
    }

    /**
     * A member extension so it can reach the fragment's getStringExt. The when covers the four
     * listed entries without an else, so adding an enum entry stops this from compiling until a
     * branch is added.
     */
    fun VoiceRejectionIntensity.toText(): String {
        return when(this) {
            VoiceRejectionIntensity.OFF -> getStringExt(R.string.off)
            VoiceRejectionIntensity.LOW -> getStringExt(R.string.low)
            VoiceRejectionIntensity.MEDIUM -> getStringExt(R.string.medium)
            VoiceRejectionIntensity.HIGH -> getStringExt(R.string.high)
        }
    }
}
