/*
 * Suspending wrapper that shows the custom country dialog for a button.
 */
package com.daltanor.bianca.ui.settings.dev

import android.widget.Button

internal suspend fun showCustomCountryFromButton(button: Button, activity: DeveloperOptionsActivity) {
    showCustomCountryDialog(button, activity)
}
