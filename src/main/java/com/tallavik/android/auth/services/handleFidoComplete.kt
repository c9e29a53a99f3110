package com.tallavik.android.auth.services

import android.app.PendingIntent
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.tasks.Task

@Suppress("DEPRECATION")
internal fun WebAuthNImpl.handleFidoComplete(task: Task<PendingIntent>) {
    // Requires signedCredentials to be set, and the task result to be a PendingIntent, otherwise
    // this throws.
    signedCredentials!!.launch(
        IntentSenderRequest.Builder(
            (task.result as PendingIntent).intentSender
        ).setFillInIntent(null).setFlags(0, 0).build(), null
    )
}
