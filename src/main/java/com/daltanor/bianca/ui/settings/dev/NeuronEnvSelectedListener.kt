/*
 * Spinner listener that saves a newly chosen Neuron API environment, refreshes the developer info
 * and signals that a restart is needed.
 */
package com.daltanor.bianca.ui.settings.dev

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import com.daltanor.bianca.api.NeuronApiEnv
import com.daltanor.bianca.model.pref.SettingPref

internal class NeuronEnvSelectedListener(
    private val spinner: AppCompatSpinner,
    private val activity: DeveloperOptionsActivity,
) : BaseOnItemSelectedListener() {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // A position equal to the index from neuronEnvIndex returns early, so nothing is saved and
        // no restart is requested.
        if (neuronEnvIndex(activity) == position) {
            return
        }
        spinner.setSelection(position)
        // An item that is not a NeuronApiEnv falls back to Prod.
        SettingPref.setCustomNeuronApiEnv(spinner.selectedItem as? NeuronApiEnv ?: NeuronApiEnv.Prod)
        activity.updateDevOptionsInfo()
        activity.onRestartNeeded()
    }
}
