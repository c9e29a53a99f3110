/*
 * Holds one flag in a private preferences file that says whether the background service may run;
 * it reads as true until false is stored.
 */
package com.daltanor.bianca.model.pref

import android.content.Context
import android.content.SharedPreferences
import com.daltanor.bianca.BiancaApplication
import hu.valnerio.krate.Krate
import hu.valnerio.krate.base.booleanPref

object BackgroundServicePref : Krate {
    private const val BACKGROUND_SERVICE_SHARED_PREFERENCE: String = "background_service_shared_preference"
    private const val KEY_ALLOW_BACKGROUND_SERVICE: String = "key_allow_background_service"

    /**
     * Opened on first use of the flag, so BiancaApplication.appContext must be set by then.
     */
    override val sharedPreferences: SharedPreferences by lazy {
        BiancaApplication.appContext.getSharedPreferences(BACKGROUND_SERVICE_SHARED_PREFERENCE, Context.MODE_PRIVATE)
    }

    var allowBackgroundService by booleanPref(KEY_ALLOW_BACKGROUND_SERVICE, true)
}
