/*
 * Receives the preference row whose checked state changed and the state it now has.
 */
package com.daltanor.bianca.ui.settings.preference

fun interface OnCheckedChangeListener {

    fun onCheckedChange(preference: Preference, isChecked: Boolean)
}
