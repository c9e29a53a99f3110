/*
 * Keeps one firmware-update flag in a private preferences file named firmware, which is opened
 * from the application context on first access.
 */
package com.daltanor.bianca.model.pref

import android.content.Context
import android.content.SharedPreferences
import com.daltanor.bianca.BiancaApplication
import hu.valnerio.krate.Krate
import hu.valnerio.krate.booleanPref

object FirmwarePref : Krate {
    override val sharedPreferences: SharedPreferences by lazy {
        BiancaApplication.appContext.getSharedPreferences("firmware", Context.MODE_PRIVATE)
    }

    private const val PREF_KEY_NEED_UPDATE = "need_update_firmware"
    /**
     * Reads false until something stores true under this key.
     */
    var isUpdateAvailable by booleanPref(PREF_KEY_NEED_UPDATE, false)
}
