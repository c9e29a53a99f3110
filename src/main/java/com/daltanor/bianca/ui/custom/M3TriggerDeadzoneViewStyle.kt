/*
 * Mutable arc lengths and travel direction, defaulting to clockwise.
 */
package com.daltanor.bianca.ui.custom

class M3TriggerDeadzoneViewStyle {
    var userInputArcLength = 100f

    var inputRangeArcLength = 50f

    var travelDirection = M3TriggerDeadzoneViewTravelDirection.CLOCKWISE
}
