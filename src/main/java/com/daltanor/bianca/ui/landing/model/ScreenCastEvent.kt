/*
 * Either starts casting to a chosen StreamType or stops the current cast.
 */
package com.daltanor.bianca.ui.landing.model

sealed class ScreenCastEvent {
    object StopCast : ScreenCastEvent()
    class StartCast(val type: StreamType) : ScreenCastEvent()
}
