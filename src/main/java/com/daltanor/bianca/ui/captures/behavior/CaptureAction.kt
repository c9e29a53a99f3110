/*
 * Lists the user actions that the captures screen can send, each as a subtype of one sealed class
 * so a handler can match them all in an exhaustive when. Some actions carry the item, input,
 * category or launcher they need.
 */
package com.daltanor.bianca.ui.captures.behavior

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.ui.captures.model.CaptureItem
import com.daltanor.bianca.ui.captures.model.Category

/**
 * Both delete actions carry the launcher of the delete confirmation; StartDeleteOverR carries none.
 * ChangeOrder names no target order.
 */
sealed class CaptureAction {
    object ChangeOrder : CaptureAction()
    class SelectItem(val item: CaptureItem) : CaptureAction()
    /**
     * Wraps a ControllerInput so that controller events pass through the same action path as the
     * other actions.
     */
    class ControlInput(val input: ControllerInput) : CaptureAction()
    class StartDelete(val launcher: ActivityResultLauncher<IntentSenderRequest>) : CaptureAction()
    object StartDeleteOverR : CaptureAction()
    class ChangeCategory(val category: Category) : CaptureAction()
    object ClickSelectAll : CaptureAction()
    object ClickShare : CaptureAction()
    class ClickDelete(val launcher: ActivityResultLauncher<IntentSenderRequest>) : CaptureAction()
}
