package com.tallavik.android.auth.services

import android.app.PendingIntent
import androidx.activity.result.i
import com.google.android.gms.tasks.h

@Suppress("DEPRECATION")
internal fun WebAuthNImpl.handleFidoComplete(task: h) {
    // Requires signedCredentials to be set, and the task result to be a PendingIntent, otherwise
    // this throws.
    signedCredentials!!.b(
        i(
            (task.h() as PendingIntent).intentSender, null, 0, 0
        ), null
    )
}
