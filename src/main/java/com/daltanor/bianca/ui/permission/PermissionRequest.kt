/*
 * Subclasses supply the request intent and a live permission check; state tracks the latest
 * outcome, starting at NONE.
 */
package com.daltanor.bianca.ui.permission

import android.content.Context
import android.content.Intent
import com.daltanor.bianca.BiancaApplication

abstract class PermissionRequest(var state: State = State.NONE) {
    val context: Context = BiancaApplication.appContext

    abstract val requestIntent: Intent

    abstract fun hasPermission(): Boolean

}
