/*
 * Suspending wrapper that shows the Mkit options on the activity.
 */
package com.daltanor.bianca.ui.settings.dev

internal suspend fun showMkitOptionsFromInit(activity: DeveloperOptionsActivity) {
    activity.showMkitOptions()
}
