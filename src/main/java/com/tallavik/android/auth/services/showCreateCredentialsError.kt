/*
 * Shows the exception's message to the user as a long toast on the given activity.
 */
package com.tallavik.android.auth.services

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

internal fun showCreateCredentialsError(activity: AppCompatActivity, e: Exception) {
    Toast.makeText(
        activity, e.message,
        Toast.LENGTH_LONG
    ).show()
}
