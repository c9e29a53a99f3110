/*
 * Stores the function button's action as the integer ordinal of FunctionType in the private
 * funcBtnPref file, with NEXUS as the default.
 */
package com.daltanor.bianca.model.pref

import android.content.Context
import android.content.SharedPreferences
import com.daltanor.bianca.BiancaApplication
import hu.valnerio.krate.Krate
import hu.valnerio.krate.intPref

object FunctionButtonPref : Krate {

    override val sharedPreferences: SharedPreferences by lazy {
        BiancaApplication.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    private const val FILE_NAME = "funcBtnPref"

    const val FUNC = "func"
    /**
     * The stored value is an ordinal, so reordering or inserting enum constants changes what
     * already-saved values mean.
     */
    var func by intPref(FUNC, FunctionType.NEXUS.ordinal)

    enum class FunctionType {
        NEXUS,
        HOME
    }
}
