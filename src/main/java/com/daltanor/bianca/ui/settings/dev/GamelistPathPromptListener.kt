/*
 * Saves the custom game list file path from the developer prompt and then refreshes the URL
 * previews, while cancel and negative clicks only show a debug toast.
 */
package com.daltanor.bianca.ui.settings.dev

import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.ui.BasePromptDialog
import com.daltanor.bianca.model.pref.SettingPref
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class GamelistPathPromptListener(
    private val originalCustomPath: String,
    private val activity: DeveloperOptionsActivity,
) : BasePromptDialog.BasePromptDialogClickListener {
    override fun onPositiveClick(userInput: String?) {
        // A null input falls back to the path given when the listener was created.
        SettingPref.customGamelistFilePath = userInput ?: originalCustomPath
        // updateUrlsPreviews suspends, so it runs in a coroutine on the activity's lifecycle
        // scope.
        activity.lifecycleScope.launch { activity.updateUrlsPreviews() }
    }

    override fun onCancel() {
        activity.debugToast("Cancelled")
    }

    override fun onNegativeClick() {
        activity.debugToast("Cancelled")
    }
}
