/*
 * Customer support view model that fills in the injected managers and the text sender its parent
 * screen model needs, and adds a debug summary to attached logs. When email editing starts, it
 * looks up the logged-in account's primary email off the main thread and falls back to the saved
 * last email. It then stores that address and publishes an editing-email view state. On submit
 * with logs attached, it first writes the debug summary sections to the log and then hands off to
 * the parent submit. The lateinit fields must be assigned before either method runs.
 */
package com.daltanor.bianca.m3.settings.submit_texts

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.globalUnexpectedExceptionHandler
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.pref.UserPref
import com.daltanor.bianca.neuron.INeuronContentProvider
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource
import com.daltanor.bianca.ui.settings.common.CustomerSupportTextSender
import com.daltanor.bianca.ui.settings.common.TextSender
import com.daltanor.bianca.ui.settings.dev.DebugSummaryHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class M3CustomerSupportViewModel : M3SubmitTextViewModel(), DebugSummaryHelper {

    override lateinit var localConfig: ILocalConfigManager

    lateinit var razerIdManager: IRazerIdManager

    override lateinit var controllerManager: IControllerManager

    override lateinit var packageLaunchManager: IPackageLaunchManager

    lateinit var neuronContentProvider: INeuronContentProvider

    override lateinit var discoveryRemoteDataSource: DiscoveryRemoteDataSource

    @IoDispatcher
    override lateinit var ioDispatcher: CoroutineDispatcher

    override val debugContext: Context
        get() = BiancaApplication.appContext

    @CustomerSupportTextSender
    override lateinit var textSender: TextSender

    override fun goToEditingEmailState() {
        viewModelScope.launch {
            // Any failed status result, a status other than logged in, or a missing email yields
            // null here, so the saved last email is used instead.
            val defaultEmail = withContext(ioDispatcher) {
                razerIdManager.getStatus().getOrNull()
                    ?.let { it as? RazerIdStatus.LoggedIn }
                    ?.accountData
                    ?.primaryEmail
                    ?.string
            }
                ?: UserPref.lastUserEmail

            // Saving the chosen address makes it next time's fallback, and the view state below
            // reads it back from the preference.
            UserPref::lastUserEmail.set(defaultEmail)
            _viewStateLiveData.value =
                M3SubmitTextViewModel.ViewState.EDITING_EMAIL(UserPref.lastUserEmail, true)
        }
    }

    override fun submit(
        email: String,
        description: String,
        isAttachLogs: Boolean
    ) {
        // Logging finishes before super.submit runs in the same coroutine, so the summary is
        // already in the log when the submission is sent.
        if (isAttachLogs) viewModelScope.launch {
            // Write the debug summary to the log so it goes out with the attached logs
            withContext(ioDispatcher + globalUnexpectedExceptionHandler) {
                Log.i(ATTACH_LOG_DEV_INFO_TAG, "=".repeat(30))
                // The block opens with a line of 30 equals signs, and each section is followed by
                // a line of 30 dashes.
                for (section in getDebugSummary()) {
                    section.printToLog(ATTACH_LOG_DEV_INFO_TAG)
                    Log.i(ATTACH_LOG_DEV_INFO_TAG, "-".repeat(30))
                }
            }
            debugToast("debug summary attached")
            super.submit(email, description, true)
        } else {
            super.submit(email, description, false)
        }
    }

    companion object {
        /**
         * This tag is shared by every summary line written in submit.
         */
        private const val ATTACH_LOG_DEV_INFO_TAG: String = "DEV_INFO"
    }
}
