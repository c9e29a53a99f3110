/*
 * Actions the game detail page handles, from setup with detail and screen height to controller
 * input, focus, clicks and navigation.
 */
package com.daltanor.bianca.ui.detail.model

import com.daltanor.bianca.model.enums.ControllerInput

/**
 * Supported actions by the game detail page.
 */
sealed class GameDetailAction {
    class InitUi(val detail: GameDetail, val height: Int) : GameDetailAction()
    class ControllerInputAction(val input: ControllerInput) : GameDetailAction()
    class ClickItem(val preview: Preview) : GameDetailAction()
    /**
     * Pairs the focused preview with its position.
     */
    class FocusPreview(val position: Int, val preview: Preview) : GameDetailAction()
    class FullScreenVideoMode(val isFullScreen: Boolean) : GameDetailAction()
    object ClickBack : GameDetailAction()
    /**
     * Requests a move to the preview at the given position.
     */
    class MoveToPreview(val position: Int) : GameDetailAction()
}
