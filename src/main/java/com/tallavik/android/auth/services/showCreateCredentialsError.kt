package com.tallavik.android.auth.services

import android.widget.Toast
import androidx.appcompat.app.o

/**
 * Shows the exception message to the user as a long toast.
 */
internal fun showCreateCredentialsError(activity: o, e: Exception) {
    Toast.makeText(
        activity, e.message,
        Toast.LENGTH_LONG
    ).show()
}
