package com.daltanor.bianca.common

import android.os.Vibrator
import android.os.VibratorManager

/**
 * Interface for vibration control of rumble effects.
 */
interface Rumble {
    /**
     * Start or update a vibration.
     *
     * @param vibrators The vibrators to drive. Should be at least 2 elements.
     * @return true if a vibration was started, false if it was cancelled, or an error.
     */
    fun start(vm: VibratorManager, vibrators: List<Vibrator>): Result<Boolean>

    /**
     * Label of the implementation, such as "RumbleDual" for the dual-motor rumble.
     */
    val name: String
}
