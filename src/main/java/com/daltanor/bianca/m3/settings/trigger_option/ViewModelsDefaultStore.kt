/*
 * Function object that returns the activity's ViewModelStore, reading it from the activity on each
 * call.
 */
package com.daltanor.bianca.m3.settings.trigger_option

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelsDefaultStore(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
