/*
 * Holds encoder settings that map to snake_case JSON keys through @SerializedName, grouped into
 * transients, underlying frequency bands, a haptic EQ curve and a compressor, each of those four
 * groups with a companion default. applyVoiceRejection builds a new instance. In it, the transient
 * filter maximum and the first band's two frequency maxima are moved between their current values
 * and fixed floor values, weighted by a level. toStrippedJsonString writes only volume and the
 * four groups. Instances order by id alone.
 */
package com.daltanor.bianca.model

import com.google.gson.annotations.SerializedName
import com.daltanor.bianca.util.defaultJson
import com.daltanor.bianca.util.toJsonString
import net.minidev.json.JSONObject
import timber.log.Timber

data class InterhapticsEncoderParams(
    @SerializedName("id") val id: String,
    @SerializedName("volume") val volume: Double,
    @SerializedName("transients") val transients: Transients,
    @SerializedName("underlying_bands") val underlyingBands: UnderlyingBands,
    @SerializedName("haptic_EQ") val hapticEQ: HapticEQ,
    @SerializedName("compressor") val compressor: Compressor,
    val voiceRejections: VoiceRejectionParams? = null,
    val lastUpdateTimeInMillis: Long? = null,
) : Comparable<InterhapticsEncoderParams> {

    data class Transients(
        @SerializedName("volume") val volume: Double,
        @SerializedName("prominence") val prominence: Double,
        @SerializedName("duration") val duration: Double,
        @SerializedName("filtered_range") val filteredRange: FrequencyRange = FrequencyRange(0.0, 600.0),
    ) {
        companion object {
            val default = Transients(
                0.0,
                0.4,
                0.022,
                FrequencyRange(0.0, 600.0)
            )
        }
    }

    data class UnderlyingBands(
        @SerializedName("volume") val volume: Double,
        @SerializedName("bands") val bands: List<Band>
    ) {
        companion object {
            val default = UnderlyingBands(
                3.0,
                listOf<Band>(
                    Band(
                        0.7,
                        0.04,
                        0.125,
                        0.03,
                        FrequencyRange(0.0, 130.0),
                        FrequencyRange(30.0, 80.0),
                    )
                )
            )
        }
    }

    data class Band(
        @SerializedName("volume") val volume: Double,
        @SerializedName("amplitude_window_length") val amplitudeWindowLength: Double,
        @SerializedName("frequency_window_length") val frequencyWindowLength: Double,
        @SerializedName("minimal_amplitude_threshold") val minimalAmplitudeThreshold: Double,
        @SerializedName("frequency_range") val frequencyRange: FrequencyRange,
        @SerializedName("output_frequency_range") val outputFrequencyRange: FrequencyRange,
    )

    data class FrequencyRange(
        @SerializedName("min") val minimum: Double,
        @SerializedName("max") val maximum: Double
    )

    data class HapticEQ(
        @SerializedName("is_before_compressor") val isBeforeCompressor: Boolean,
        @SerializedName("keyframes") val keyframes: List<Keyframe>
    ) {
        companion object {
            val default = HapticEQ(
                true, listOf(
                    Keyframe(0, 1.0),
                    Keyframe(50, 1.0),
                    Keyframe(100, 0.3),
                    Keyframe(150, 0.3),
                )
            )
        }
    }

    data class Keyframe(
        @SerializedName("frequency") val frequency: Int,
        @SerializedName("volume") val volume: Double
    )

    data class Compressor(
        @SerializedName("amp_limit") val ampLimit: Double,
        @SerializedName("amp_comp") val ampComp: Double,
        @SerializedName("amp_comp_ratio") val ampCompRatio: Double,
        @SerializedName("gamma") val gamma: Double
    ) {
        companion object {
            val default = Compressor(1.0, 0.5, 0.5, 3.0)
        }
    }


    /**
     * Returns 0 for any two instances with the same id even when other fields differ, while the
     * data-class equals compares every field.
     */
    override fun compareTo(other: InterhapticsEncoderParams): Int {
        return id.compareTo(other.id)
    }

    /**
     * Applies voice rejection.
     */
    fun applyVoiceRejection(voiceRejectionValueSL: Float): InterhapticsEncoderParams {
        // A null voiceRejections uses the companion default, whose three floors are all 100.
        val voiceRejectionParams = voiceRejections ?: VoiceRejectionParams.default

        // sl is a linear weight: at 1 each result equals the current maximum, at 0 it equals the
        // floor. With filtered max 600, floor 100 and sl 0.5 the new max is (600 - 100) * 0.5 +
        // 100 = 350.
        val sl = voiceRejectionValueSL.toDouble()

        // Apply the `sl` to the filteredRange.maximum
        val modifiedFilteredRangeMaximum =
            (transients.filteredRange.maximum - voiceRejectionParams.transientFilteredMaxRangeSLRange) * sl +
                    voiceRejectionParams.transientFilteredMaxRangeSLRange

        // Apply the `sl` to the first band's frequencyRange.maximum and outputFrequencyRange.maximum
        val applyVoiceRejectionResult = underlyingBands.bands.getOrElse(0) {
            // An empty bands list takes the default band (max 130, output max 80) as the base
            // instead of throwing.
            UnderlyingBands.default.bands[0]
        }

        // With the default band, floor 100 and sl 0.5: (130 - 100) * 0.5 + 100 = 115.
        val band1FrequencyRangeMaximum =
            (applyVoiceRejectionResult.frequencyRange.maximum - voiceRejectionParams.underlyingBandMaxFrequencySLRange) * sl +
                    voiceRejectionParams.underlyingBandMaxFrequencySLRange
        // When the floor is above the current value the result rises as sl drops: with output max
        // 80, floor 100 and sl 0.5, (80 - 100) * 0.5 + 100 = 90.
        val band1OutputFrequencyRangeMaximum =
            (applyVoiceRejectionResult.outputFrequencyRange.maximum - voiceRejectionParams.underlyingBandMaxOutputFrequencySLRange) * sl +
                    voiceRejectionParams.underlyingBandMaxOutputFrequencySLRange

        val modifiedVoiceRejectionApplied = applyVoiceRejectionResult.copy(
            frequencyRange = applyVoiceRejectionResult.frequencyRange.copy(
                maximum = band1FrequencyRangeMaximum
            ),
            outputFrequencyRange = applyVoiceRejectionResult.outputFrequencyRange.copy(
                maximum = band1OutputFrequencyRangeMaximum
            )
        )

        // bands becomes a one-element list, so any band after the first is dropped; id, volume,
        // hapticEQ, compressor and voiceRejections carry over unchanged, and the receiver itself
        // is not modified.
        return this.copy(
            transients = transients.copy(filteredRange = transients.filteredRange.copy(maximum = modifiedFilteredRangeMaximum)),
            underlyingBands = underlyingBands.copy(bands = listOf(modifiedVoiceRejectionApplied))
        ).also {
            // Serializes the whole result for every call, even when verbose logging produces no
            // output.
            Timber.v("applyVoiceRejection: sl=$voiceRejectionValueSL, ${it.toJsonString()}")
        }
    }

    /**
     * Converts the parameters into a JSON string without the `id` field.
     */
    fun toStrippedJsonString(): String {
        // JSONObject is a map, so key order in the output follows the map rather than the put
        // order; the nested data objects are stored as they are and serialized by defaultJson, so
        // their @SerializedName keys apply.
        val filteredJsonObject = JSONObject().apply {
            put("volume", volume)
            put("transients", transients)
            put("underlying_bands", underlyingBands)
            put("haptic_EQ", hapticEQ)
            put("compressor", compressor)
        }

        return defaultJson.toJson(filteredJsonObject, JSONObject::class.java)
    }

    companion object {
        /**
         * lastUpdateTimeInMillis is not passed, so the default's value is null.
         */
        val default = InterhapticsEncoderParams(
            "2024-07-16",
            1.0,
            Transients.default,
            UnderlyingBands.default,
            HapticEQ.default,
            Compressor.default,
            VoiceRejectionParams.default,
        )
    }

    /**
     * Each value is the floor that its matching maximum reaches when sl is 0, in the same units as
     * the range it replaces.
     */
    data class VoiceRejectionParams(
        val transientFilteredMaxRangeSLRange: Float,
        val underlyingBandMaxFrequencySLRange: Float,
        val underlyingBandMaxOutputFrequencySLRange: Float
    ) {
        companion object {
            val default = VoiceRejectionParams(100f, 100f, 100f)
        }
    }
}
