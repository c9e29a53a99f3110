/*
 * Spinner listener that saves a newly chosen S3 environment, refreshes the developer info and
 * signals that a restart is needed.
 */
package com.daltanor.bianca.ui.settings.dev

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.daltanor.bianca.api.S3Env
import com.daltanor.bianca.model.pref.SettingPref

internal class S3EnvSelectedListener(
    private val spinner: Spinner,
    private val activity: DeveloperOptionsActivity,
) : BaseOnItemSelectedListener() {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // A position equal to the index from s3EnvIndex returns early, so nothing is saved and no
        // restart is requested.
        if (s3EnvIndex(activity) == position) {
            return
        }
        spinner.setSelection(position)
        // An item that is not an S3Env falls back to Prod.
        SettingPref.setCustomS3Env(spinner.selectedItem as? S3Env ?: S3Env.Prod)
        activity.updateDevOptionsInfo()
        activity.onRestartNeeded()
    }
}
