/*
 * Direction in which TriggerInputView fills its arcs from the top of the circle.
 */
package com.daltanor.bianca.ui.custom

enum class TriggerDeadzoneViewTravelDirection {
    CLOCKWISE,
    COUNTER_CLOCKWISE
}
