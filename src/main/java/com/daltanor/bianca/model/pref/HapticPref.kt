/*
 * Keeps the haptic on/off state and strength in the private haptic file. When the file is first
 * opened, the object registers itself as a change listener, but its callback does nothing.
 */
package com.daltanor.bianca.model.pref

import android.content.Context
import android.content.SharedPreferences
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.enumPref2
import com.daltanor.bianca.haptic.HapticStrength
import hu.valnerio.krate.Krate
import hu.valnerio.krate.booleanPref

object HapticPref : Krate, SharedPreferences.OnSharedPreferenceChangeListener {

    private val context: Context by lazy { BiancaApplication.appContext }

    override val sharedPreferences: SharedPreferences by lazy {
        val pref = context.getSharedPreferences(HAPTIC_FILE_NAME, Context.MODE_PRIVATE)
        // Registration sits inside the lazy initializer of a singleton, so it runs once, on the
        // first read or write of either property.
        pref.registerOnSharedPreferenceChangeListener(this)
        pref
    }

    private const val HAPTIC_FILE_NAME = "haptic"
    private const val HAPTIC_STATE = "haptic_state"
    private const val HAPTIC_INTENSITY = "haptic_intensity"

    var state by booleanPref(HAPTIC_STATE, false)
    /**
     * Saved through enumPref2, with MEDIUM used when nothing is stored.
     */
    var intensity: HapticStrength by enumPref2(HAPTIC_INTENSITY, HapticStrength::class, HapticStrength.MEDIUM)

    override fun onSharedPreferenceChanged(sp: SharedPreferences?, key: String?) {
    }
}
