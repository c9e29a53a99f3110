/*
 * Sealed set of outputs for the screenshot screen: a move with an optional URL, a full UI reset,
 * finishing with a URL, and a cover refresh.
 */
package com.daltanor.bianca.ui.screenshot.behavior

sealed class ScreenshotState {

    class MoveEvent(val pos: Int,
                    val url: String?) : ScreenshotState()

    class UpdateUi(val initPos: Int, val urls: List<String>) : ScreenshotState()

    class Finish(val url: String) : ScreenshotState()

    class UpdateCoverViews : ScreenshotState()
}
