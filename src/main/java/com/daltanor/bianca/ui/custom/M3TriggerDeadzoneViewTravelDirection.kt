/*
 * Two directions a trigger deadzone view can travel: clockwise or counter-clockwise.
 */
package com.daltanor.bianca.ui.custom

enum class M3TriggerDeadzoneViewTravelDirection {
    CLOCKWISE,
    COUNTER_CLOCKWISE
}
