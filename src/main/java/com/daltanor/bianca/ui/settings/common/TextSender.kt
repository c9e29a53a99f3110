package com.daltanor.bianca.ui.settings.common

import android.content.Context
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.pref.UserPref
import com.daltanor.bianca.util.NetworkUtils
import com.tallavik.android.core.CustomerSupport
import com.tallavik.android.core.NotAFeedbackException
import com.tallavik.android.ui.feedback.FeedbackHelper
import java.io.IOException
import kotlin.math.min
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * [TextSender] partially implement the actual sending of some feedback data to the servers. It also
 * performs some Razer ID related operations, as well as some error handling for network actions.
 *
 * @property category feedback's category, such as if it is a bug report, or otherwise
 * @property title feedback's title.
 */
class TextSender(
    private val category: CustomerSupport.Category,
    private val title: String,
    val razerIdManager: IRazerIdManager,
) {

    @Throws(IOException::class, NotAFeedbackException::class)
    private fun sendIt(
        context: Context,
        razerIdStatus: RazerIdStatus?,
        email: String,
        description: String,
        attachLogs: Boolean,
    ) {
        // Checked first so an offline send fails with a localized IOException before the email is
        // stored or anything is submitted.
        if (!NetworkUtils.getNetworkStatus(context).isAvailable) {
            throw IOException(context.getString(R.string.cux_no_network_connection))
        }
        // Any status other than LoggedIn, including null when the status lookup failed, submits
        // without a Razer UUID.
        val razerUuid = if (razerIdStatus is RazerIdStatus.LoggedIn) {
            razerIdStatus.razerUuid
        } else {
            null
        }
        // Logs at most the first 100 characters of the description. For example, a 250-character
        // text logs 100, and min stops substring throwing on shorter text.
        Timber.v(
            "sendIt: category=$category,title=$title,razerUuid=$razerUuid,email=$email,description=${
                description.substring(
                    0,
                    min(description.length, 100),
                )
            },attachLogs=$attachLogs",
        )
        // Saved before submission, so the email is kept even if submitFeedback throws.
        UserPref.lastUserEmail = email
        FeedbackHelper.getInstance(context)
            .submitFeedback(category, razerUuid, email, title, description, attachLogs)
    }

    /**
     * Perform the actual sending of some feedback data to Cloud servers. If it fails, log it and
     * show a Toast with the error message.
     *
     * @param context
     * @param email user's email
     * @param description description of the feedback
     * @param attachLogs whether or not we should send app's log to the servers or not
     * @return a [Result] of the sending
     */
    suspend fun sendTextToCloud(
        context: Context,
        email: String,
        description: String,
        attachLogs: Boolean,
    ): Result<Unit> {
        // Every call waits one second before doing anything, even when offline.
        delay(1000)
        // Get the Razer ID status to find the Razer UUID, if logged in.
        val razerIdStatus = razerIdManager.getStatus().getOrNull()
        // Catches every Exception, not just the declared ones, so callers always get a Result
        // instead of a throw.
        val result: Result<Unit> = try {
            sendIt(context, razerIdStatus, email, description, attachLogs)
            Result.Success(Unit)
        } catch (error: Exception) {
            Result.Error(error)
        }

        if (result.isError) {
            val error = result.errorOrNull()
            // Only a non-null error is logged and toasted. Its message may still be null.
            if (error != null) {
                logAndRecordException(error)
                toast(error.message)
            }
        }

        return result
    }
}
