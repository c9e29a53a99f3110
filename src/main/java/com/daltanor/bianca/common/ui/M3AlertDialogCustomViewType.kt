/*
 * Lists the custom content an alert dialog can hold: a text prompt, a displayed PIN, or a
 * never-show-again checkbox. Each kind is built by a matching createView in M3AlertDialogHelper,
 * and the checkbox kind carries a mutable checked state.
 */
package com.daltanor.bianca.common.ui

sealed interface M3AlertDialogCustomViewType {

    data class Prompt(
        val hint: String = "",
        val defaultPromptText: String? = null,
        val label: String? = null,
        val message: String? = null
    ) : M3AlertDialogCustomViewType

    interface PinCode : M3AlertDialogCustomViewType {
        val pinStr : String
    }

    data class NeverShowAgainCheckBox (var isChecked: Boolean):M3AlertDialogCustomViewType
}
