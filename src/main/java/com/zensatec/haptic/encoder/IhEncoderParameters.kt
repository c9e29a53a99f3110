/*
 * Holds mutable encoder settings as plain public properties with no logic, where scalar values
 * start at zero and each per-band array starts as a single zero element.
 */
package com.zensatec.haptic.encoder

class IhEncoderParameters {
    var transientVolume: Double = 0.0
    var bandsVolume: Double = 0.0
    var hapticVolume: Double = 0.0
    var transientProminence: Double = 0.0

    var transientDuration: Double = 0.0
    var transientFilteredMinRange: Double = 0.0
    var transientFilteredMaxRange: Double = 0.0
    /**
     * Stored as a Double, and nothing in this class ties its value to the lengths of the per-band
     * arrays below.
     */
    var underlyingBandsCount: Double = 0.0
    /**
     * Each array default has length one, and callers replace the whole array rather than growing
     * it.
     */
    var underlyingBandsVolume: DoubleArray = doubleArrayOf(0.0)
    var underlyingBandsAmplitudeWindowLength: DoubleArray = doubleArrayOf(0.0)
    var underlyingBandsFrequencyWindowLength: DoubleArray = doubleArrayOf(0.0)
    var underlyingBandsMinimalAmplitudeThreshold: DoubleArray = doubleArrayOf(0.0)
    var minUnderlyingBandsFrequencyRange: DoubleArray = doubleArrayOf(0.0)
    var maxUnderlyingBandsFrequencyRange: DoubleArray = doubleArrayOf(0.0)
    var minUnderlyingBandsOutputFrequencyRange: DoubleArray = doubleArrayOf(0.0)
    var maxUnderlyingBandsOutputFrequencyRange: DoubleArray = doubleArrayOf(0.0)
}
