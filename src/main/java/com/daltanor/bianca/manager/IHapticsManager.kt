package com.daltanor.bianca.manager

interface IHapticsManager {
    /**
     * Main Haptic Effects play function
     */
    fun play(hapticsEffect: HapticsEffect): HapticsTarget

    fun stopLegacySpecialMode()

    /**
     * This vibrates once and then repeats briefly in the background. A later call cancels the
     * pending repeats.
     */
    fun streamByFreq(durationMs: Int, lowFreqMotor: Short, highFreqMotor: Short)

    fun vibrateByFreq(durationMs: Int, lowFreqMotor: Short, highFreqMotor: Short): HapticsTarget
    /**
     * @param lowFreqMotor must be lower than 256
     * @param highFreqMotor must be lower than 256
     */
    fun vibrateByLegacySpecialMode(lowFreqMotor: Short, highFreqMotor: Short)
}
