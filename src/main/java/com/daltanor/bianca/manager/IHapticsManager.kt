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
    fun streamByFreq(duration: Int, leftFreq: Short, rightFreq: Short)

    fun vibrateByFreq(duration: Int, leftFreq: Short, rightFreq: Short): HapticsTarget
    /**
     * @param leftFreq must be lower than 256
     * @param rightFreq must be lower than 256
     */
    fun vibrateByLegacySpecialMode(leftFreq: Short, rightFreq: Short)
}
