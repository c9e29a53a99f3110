/*
 * Turns a controller brightness in 0..255 into one of five slider steps: mapValue rescales it to
 * 0..100 with integer arithmetic, then findNearestValues picks the closest step.
 */
package com.daltanor.bianca.model.chroma

class ChromaBrightness(private val brightnessValue: Int) {
    private val uiMax = 100
    private val uiMin = 0

    private val controllerMax = 255
    private val controllerMin = 0
    private fun findNearestValues(value: Int, targetValues: List<Int>): Int {
        var nearest: Int = 0
        var minDifference = Int.MAX_VALUE

        for (target in targetValues) {
            val difference = Math.abs(value - target)
            if (difference < minDifference) {
                minDifference = difference
                nearest = target
            }
        }
        return nearest
    }

    private fun mapValue(value: Int, fromMin: Int = controllerMin, fromMax: Int = controllerMax, toMin: Int = uiMin, toMax: Int = uiMax): Int {
        return (toMax - toMin) * (value - fromMin) / (fromMax - fromMin) + toMin
    }

    /**
     * E.g. 200 maps to 100 * 200 / 255 = 78 (truncated) and snaps to 75.0; values above 255 map
     * past 100 and snap to 100.
     */
    val sliderLevel: Float
        get() = findNearestValues(mapValue(brightnessValue), listOf(0, 25, 50, 75, 100)).toFloat()

    override fun toString(): String {
        return "ChromaBrightness{" +
                "brightnessValue=" + brightnessValue +
                ", max=" + uiMax +
                ", min=" + uiMin +
                '}'
    }
}
