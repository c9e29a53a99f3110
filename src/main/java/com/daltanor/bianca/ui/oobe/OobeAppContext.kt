/*
 * Function object returning the application-wide context held by the application class.
 */
package com.daltanor.bianca.ui.oobe

import android.content.Context
import com.daltanor.bianca.BiancaApplication

internal object OobeAppContext : () -> Context {
    override fun invoke(): Context {
        return BiancaApplication.appContext
    }
}
