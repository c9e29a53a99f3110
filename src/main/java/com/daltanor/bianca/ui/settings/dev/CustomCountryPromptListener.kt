/*
 * Saves the custom country typed into the developer prompt, while cancel and negative clicks only
 * show a debug toast.
 */
package com.daltanor.bianca.ui.settings.dev

import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.ui.BasePromptDialog
import com.daltanor.bianca.model.pref.UserPref

internal class CustomCountryPromptListener(
    private val activity: DeveloperOptionsActivity,
) : BasePromptDialog.BasePromptDialogClickListener {
    override fun onPositiveClick(userInput: String?) {
        // Input is upper-cased, so "us" is saved as "US", and a null input stores null.
        UserPref.customCountry = userInput?.uppercase()
    }

    override fun onCancel() {
        activity.debugToast("Cancelled")
    }

    override fun onNegativeClick() {
        activity.debugToast("Cancelled")
    }
}
