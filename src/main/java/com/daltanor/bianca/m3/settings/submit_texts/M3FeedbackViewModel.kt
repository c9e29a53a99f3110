/*
 * Supplies the injected text sender, IO dispatcher and controller manager that the base view model
 * uses, and handles the move to the email step. It reads the account status off the main thread,
 * keeps a logged-in primary email as the saved last email, then posts an editing-email state with
 * that address and the email marked optional.
 */
package com.daltanor.bianca.m3.settings.submit_texts

import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.pref.UserPref
import com.daltanor.bianca.ui.settings.common.FeedbackTextSender
import com.daltanor.bianca.ui.settings.common.TextSender
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class M3FeedbackViewModel @Inject constructor() : M3SubmitTextViewModel() {

    @FeedbackTextSender
    @Inject
    override lateinit var textSender: TextSender

    @Inject
    @IoDispatcher
    override lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    override lateinit var controllerManager: IControllerManager

    @Inject
    lateinit var razerIdManager: IRazerIdManager

    override fun goToEditingEmailState() {
        viewModelScope.launch {
            // placed the razerIdManager.getStatus() in background thread:
           val userEmail = withContext(ioDispatcher) {
                // A failed status call (getOrNull gives null), any non-logged-in status, or a
                // missing primary email all yield null here.
                when (val razerIdStatus = razerIdManager.getStatus().getOrNull()) {
                    is RazerIdStatus.LoggedIn -> {
                        razerIdStatus.accountData?.primaryEmail?.string
                    } else -> {
                        null
                    }
                }
            }
            // Null keeps the previously saved address. For example, a logged-out user still gets
            // their last used email.
            UserPref.lastUserEmail = userEmail ?: UserPref.lastUserEmail
            // The posted state reads the value just saved. Because isMandatory is false, Send
            // starts enabled.
            _viewStateLiveData.value = ViewState.EDITING_EMAIL(UserPref.lastUserEmail, isMandatory = false)
        }
    }
}
