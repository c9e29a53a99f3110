/*
 * Contract for things with a three-step speed, also settable from an int.
 */
package com.daltanor.bianca.model.chroma

interface SpeedSupported {
    enum class Speed {
        SLOW, MEDIUM, FAST
    }

    var speed: Speed

    fun setSpeed(speed: Int)
}
