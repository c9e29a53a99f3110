/*
 * Mutable settings for TriggerInputView: the two arc band widths and the fill direction.
 */
package com.daltanor.bianca.ui.custom

class TriggerDeadzoneViewStyle {
    var userInputArcLength: Float = 100f
    var inputRangeArcLength: Float = 50f
    var travelDirection: TriggerDeadzoneViewTravelDirection = TriggerDeadzoneViewTravelDirection.CLOCKWISE
}
