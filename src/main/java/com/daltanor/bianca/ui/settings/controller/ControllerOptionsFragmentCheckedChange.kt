/*
 * Holds one checked-state change and passes the button and state to the fragment's handler when
 * executed.
 */
package com.daltanor.bianca.ui.settings.controller

import android.widget.CompoundButton

class ControllerOptionsFragmentCheckedChange(private val fragment: ControllerOptionsFragment, private val button: CompoundButton, private val isChecked: Boolean) {
    suspend fun execute() {
        fragment.onCheckedChange(button, isChecked)
    }
}
