/*
 * Input for GameScreenshotActivityContract: urls must be assigned before createIntent reads it.
 */
package com.daltanor.bianca.ui.screenshot

class GameScreenshotActivityData() {
    lateinit var urls: Array<String>
    var initPos: Int = 0
}
