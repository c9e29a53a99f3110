/*
 * Function object that returns the activity's default ViewModelProvider.Factory, reading it from
 * the activity on every call.
 */
package com.daltanor.bianca.m3.settings.trigger_option

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelsDefaultFactory(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
