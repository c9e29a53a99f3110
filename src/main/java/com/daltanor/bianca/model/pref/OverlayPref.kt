/*
 * Stores two overlay hint flags in the private overlay file. Both default to true, so hints show
 * until something stores false.
 */
package com.daltanor.bianca.model.pref

import android.content.Context
import android.content.SharedPreferences
import com.daltanor.bianca.BiancaApplication
import hu.valnerio.krate.Krate
import hu.valnerio.krate.booleanPref

object OverlayPref : Krate {

    override val sharedPreferences: SharedPreferences by lazy {
        BiancaApplication.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    private const val FILE_NAME = "overlay"

    private const val SHOW_HINT = "showHint"
    /**
     * Uses its own key, separate from the camera pan hint, so each can be turned off
     * independently.
     */
    var hint by booleanPref(SHOW_HINT, true)

    private const val SHOW_CAMERA_PAN_HINT = "showCameraPanHint"
    var cameraPanHint by booleanPref(SHOW_CAMERA_PAN_HINT, true)
}
