/*
 * Asks the presenter whether the entered ID is available and updates the sign-up form from the
 * answer. Every view change runs inside withContext(Dispatchers.Main), so the presenter call can
 * run off the main thread.
 */
package com.tallavik.android.ui.activity

import android.view.View
import com.tallavik.android.core.UsageException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("FunctionName")
internal suspend fun StartActivityV4.checkRazerId_() {
    // Disables the sign-up button and swaps the check mark for the spinner while the check runs.
    withContext(Dispatchers.Main) {
        actual_signup_signin.isEnabled = false
        razerIdProgress.visibility = View.VISIBLE
        razerIdCheck.visibility = View.GONE
        clearRazerIdError(true)
    }
    try {
        if (mCreateAccountPresenter!!.isRazerIdAvailable()) withContext(Dispatchers.Main) {
            clearRazerIdError(true)
            razerIdCheck.visibility = View.VISIBLE
            razerIdChecked = true
        }
        else withContext(Dispatchers.Main) {
            onCreateAccountFailedRazerIdTaken()
        }
        // Runs after either branch: it hides the spinner, then calls checkEmailPass.
        withContext(Dispatchers.Main) {
            razerIdProgress.visibility = View.GONE
            checkEmailPass()
        }
    }
    catch (e: Exception) {
        withContext(Dispatchers.Main) {
            razerIdProgress.visibility = View.GONE
            // A UsageException leaves razerIdChecked false and shows the invalid-characters error.
            // Any other exception clears the error and calls noNetwork.
            if (e is UsageException) {
                razerIdChecked = false
                onCreateAccountFailedRazerIdWithInvalidChars()
            } else {
                razerIdChecked = false
                clearRazerIdError(true)
                noNetwork()
            }
        }
    }
}
