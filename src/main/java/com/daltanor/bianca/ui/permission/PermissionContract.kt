/*
 * Adapts a PermissionRequest to an activity result contract. Launching opens its request intent,
 * or yields true at once when already granted, and on return a live re-check records ALLOW or
 * NONE.
 */
package com.daltanor.bianca.ui.permission

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class PermissionContract(
    private val request: PermissionRequest
) : ActivityResultContract<Unit, Boolean>() {

    override fun createIntent(context: Context, input: Unit) = request.requestIntent

    override fun getSynchronousResult(
        context: Context,
        input: Unit
    ): SynchronousResult<Boolean>? {
        if (request.hasPermission()) {
            return SynchronousResult(true)
        }
        return super.getSynchronousResult(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        val isGranted = request.hasPermission()
        // Result code and data are ignored; only the live check decides.
        request.state = if (isGranted) State.ALLOW else State.NONE
        return isGranted
    }

    fun isGranted() = request.hasPermission()
}
