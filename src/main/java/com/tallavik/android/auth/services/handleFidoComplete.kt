package com.tallavik.android.auth.services

import android.app.PendingIntent
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.tasks.Task

@Suppress("DEPRECATION")
internal fun WebAuthNImpl.handleFidoComplete(task: Task<PendingIntent>) {
    // Only a successful task holds a PendingIntent (a failure is reported through onFailure).
    // Launching it requires signedCredentials to be set, otherwise this throws.
    if (!task.isSuccessful) return
    signedCredentials!!.launch(
        IntentSenderRequest.Builder(
            (task.result as PendingIntent).intentSender
        ).setFillInIntent(null).setFlags(0, 0).build(), null
    )
}
