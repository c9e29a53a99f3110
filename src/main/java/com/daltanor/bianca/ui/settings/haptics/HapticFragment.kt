/*
 * Shows the haptics settings screen: an on/off switch and a seekbar that picks a HapticIntensity,
 * both backed by HapticPref. onCreateView checks that every required child exists and builds the
 * binding. onViewCreated then loads the stored state into the controls and attaches listeners. A
 * user move of the seekbar saves the new intensity, sends it to the injected ServiceManager and
 * recolors the three labels so only the selected one is highlighted. The switch enables or
 * disables the seekbar to match the stored state.
 */
package com.daltanor.bianca.ui.settings.haptics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.foundation.text.y0
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import com.google.android.material.shape.e_2
import com.daltanor.bianca.R
import com.daltanor.bianca.databinding.FragmentHapticBinding
import com.daltanor.bianca.haptic.HapticIntensity
import com.daltanor.bianca.manager.ServiceManager
import com.daltanor.bianca.model.pref.HapticPref
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Fragment for haptics config
 */
@AndroidEntryPoint
class HapticFragment : Fragment() {
    /**
     * Assigned in onCreateView and never cleared. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentHapticBinding
    @Inject lateinit var usbDeviceManager: ServiceManager

    /**
     * Resets all three labels to the darkGray color and then sets only the one matching the
     * intensity to white. For an intensity with ordinal 1, medium ends white while low and high
     * stay darkGray. An ordinal outside 0 to 2 leaves all three darkGray.
     */
    private fun updateIntensityColors(intensity: HapticIntensity) {
        binding.hapticSeekbarLabels.findViewById<AppCompatTextView>(R.id.haptic_low).setTextColor(y0.U(R.color.darkGray))
        binding.hapticSeekbarLabels.findViewById<AppCompatTextView>(R.id.haptic_medium).setTextColor(y0.U(R.color.darkGray))
        binding.hapticSeekbarLabels.findViewById<AppCompatTextView>(R.id.haptic_high).setTextColor(y0.U(R.color.darkGray))
        // Ordinals 0, 1 and 2 map to the low, medium and high labels
        when (intensity.ordinal) {
            0 -> {
                binding.hapticSeekbarLabels.findViewById<AppCompatTextView>(R.id.haptic_low).setTextColor(y0.U(R.color.white))
            }
            1 -> {
                binding.hapticSeekbarLabels.findViewById<AppCompatTextView>(R.id.haptic_medium).setTextColor(y0.U(R.color.white))
            }
            2 -> {
                binding.hapticSeekbarLabels.findViewById<AppCompatTextView>(R.id.haptic_high).setTextColor(y0.U(R.color.white))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_haptic, container, false)
        // Every required child view must be present; the first missing one is reported
        var missingId = R.id.guideline_begin
        // Each required view is checked in the order below. missingId is advanced before every
        // check, so when a check fails it holds that view's id.
        if (e_2.R<Guideline>(view, R.id.guideline_begin) != null) {
            missingId = R.id.guideline_end
            if (e_2.R<Guideline>(view, R.id.guideline_end) != null) {
                missingId = R.id.haptic_high
                if (e_2.R<AppCompatTextView>(view, R.id.haptic_high) != null) {
                    missingId = R.id.haptic_intensity_title
                    if (e_2.R<AppCompatTextView>(view, R.id.haptic_intensity_title) != null) {
                        missingId = R.id.haptic_low
                        if (e_2.R<AppCompatTextView>(view, R.id.haptic_low) != null) {
                            missingId = R.id.haptic_medium
                            if (e_2.R<AppCompatTextView>(view, R.id.haptic_medium) != null) {
                                missingId = R.id.haptic_msg
                                if (e_2.R<AppCompatTextView>(view, R.id.haptic_msg) != null) {
                                    missingId = R.id.haptic_note
                                    if (e_2.R<AppCompatTextView>(view, R.id.haptic_note) != null) {
                                        missingId = R.id.haptic_seekbar
                                        val seekBar: AppCompatSeekBar? = e_2.R(view, R.id.haptic_seekbar)
                                        if (seekBar != null) {
                                            missingId = R.id.haptic_seekbar_labels
                                            val labels: ConstraintLayout? = e_2.R(view, R.id.haptic_seekbar_labels)
                                            if (labels != null) {
                                                missingId = R.id.haptic_switch
                                                val hapticSwitch: SwitchCompat? = e_2.R(view, R.id.haptic_switch)
                                                if (hapticSwitch != null) {
                                                    missingId = R.id.haptic_title
                                                    if (e_2.R<AppCompatTextView>(view, R.id.haptic_title) != null) {
                                                        // Only the seekbar, label container and switch are
                                                        // passed to the binding along with the root. The
                                                        // cast throws ClassCastException if the root is not
                                                        // a ScrollView.
                                                        val root = view as ScrollView
                                                        binding = FragmentHapticBinding(root, seekBar, labels, hapticSwitch)
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Switch listener
        binding.hapticSwitch.isChecked = HapticPref.state
        // Attached after isChecked is set, so loading the stored state does not fire it. Each
        // later toggle writes HapticPref.state and enables or disables the seekbar to match.
        binding.hapticSwitch.setOnCheckedChangeListener { _, isChecked ->
            HapticPref.state = isChecked
            binding.hapticSeekbar.isEnabled = isChecked
        }

        // Seekbar update
        binding.hapticSeekbar.isEnabled = HapticPref.state
        // The seekbar position equals the intensity's ordinal, so the seekbar's range must match
        // the HapticIntensity constants. This assignment happens before the listener is attached
        // and so saves nothing.
        binding.hapticSeekbar.progress = HapticPref.intensity.ordinal
        updateIntensityColors(HapticPref.intensity)
        binding.hapticSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are handled, so programmatic progress changes never write the
                // preference or reach the device manager.
                if (fromUser) {
                    // The progress is used directly as an index, e.g. progress 2 selects the third
                    // constant. A progress beyond the last constant would throw
                    // ArrayIndexOutOfBoundsException.
                    val intensity = HapticIntensity.values()[progress]
                    HapticPref.intensity = intensity
                    usbDeviceManager.setHapticIntensity(intensity)
                    // Colors are refreshed from the value just saved, so they follow HapticPref
                    // rather than reading the seekbar again.
                    updateIntensityColors(HapticPref.intensity)
                }
            }

            override fun onStartTrackingTouch(seek: SeekBar) {
            }

            override fun onStopTrackingTouch(seek: SeekBar) {
            }
        })
    }
}
