/*
 * Reacts to a spinner pick by saving the chosen API environment, refreshing the info display and
 * flagging that a restart is needed.
 */
package com.daltanor.bianca.ui.settings.dev

import android.view.View
import android.widget.AdapterView

import androidx.appcompat.widget.AppCompatSpinner

import com.daltanor.bianca.api.NexusApiEnv
import com.daltanor.bianca.model.pref.SettingPref

class SpinnerItemSelectedListener(
    private val spinner: AppCompatSpinner,
    private val activity: DeveloperOptionsActivity
) :
    BaseOnItemSelectedListener() {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // A position equal to initActionButtonsIndex() changes nothing and asks for no restart.
        if (activity.initActionButtonsIndex() == position)
            return

        spinner.setSelection(position)
        // A selected item that is not a NexusApiEnv is stored as Prod.
        SettingPref.setCustomNexusApiEnv(spinner.selectedItem as? NexusApiEnv ?: NexusApiEnv.Prod)
        activity.updateDevOptionsInfo()
        activity.onRestartNeeded()
    }
}
