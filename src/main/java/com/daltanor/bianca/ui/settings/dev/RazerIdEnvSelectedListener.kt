/*
 * Spinner listener that saves a newly chosen Razer ID environment, then in a coroutine logs out,
 * refreshes the developer info, signals a restart and updates the title.
 */
package com.daltanor.bianca.ui.settings.dev

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import com.daltanor.bianca.manager.RazerIdEnv
import com.daltanor.bianca.model.pref.SettingPref
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RazerIdEnvSelectedListener(
    private val currentIndex: Ref.IntRef,
    private val spinner: AppCompatSpinner,
    private val activity: DeveloperOptionsActivity,
) : BaseOnItemSelectedListener() {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // currentIndex is a mutable holder shared with the caller, and it is updated before any
        // work starts, so a repeated callback for the same position returns here.
        if (currentIndex.element == position) {
            return
        }
        currentIndex.element = position
        // The environment saved next falls back to PROD when the selected item is not a
        // RazerIdEnv.
        spinner.setSelection(position)
        // If Razer ID env switched, logout first
        SettingPref.razerIdEnv = spinner.selectedItem as? RazerIdEnv ?: RazerIdEnv.PROD
        activity.lifecycleScope.launch {
            // Logout runs on the IO dispatcher, and the UI steps after it run on the lifecycle
            // scope only once logout has returned.
            withContext(Dispatchers.IO) { activity.razerIdManager.logout(removeGuestSignIn = true) }
            activity.updateDevOptionsInfo()
            activity.onRestartNeeded()
            updateTitle(activity)
        }
    }
}
