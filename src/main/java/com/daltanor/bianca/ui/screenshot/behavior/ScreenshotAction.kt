/*
 * Sealed set of inputs for the screenshot screen: initial setup with a start position and URL
 * list, jumps to a position, controller input and cover refresh.
 */
package com.daltanor.bianca.ui.screenshot.behavior

import com.daltanor.bianca.model.enums.ControllerInput

sealed class ScreenshotAction {
    class InitUi(val initPos: Int, val urls: List<String>) : ScreenshotAction()

    class MoveTo(val position: Int) : ScreenshotAction()

    class ControllerAction(val input: ControllerInput) : ScreenshotAction()

    class UpdateCoversAction : ScreenshotAction()
}
