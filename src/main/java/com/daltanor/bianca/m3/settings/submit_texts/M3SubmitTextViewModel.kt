/*
 * Runs a text-submission screen as a state machine published through LiveData: the user edits a
 * description, then an email, and the text is then sent in the background. Subclasses supply the
 * dispatcher, the sender, the controller manager and the step into the email state. submit copies
 * its inputs into a TextContent kept on the view model, so retrySubmit can resend the same values.
 * Both methods post SENDING first and then launch the send on ioDispatcher. handle then moves back
 * to the UI thread to post SEND_SUCCESS or SEND_FAIL.
 */
package com.daltanor.bianca.m3.settings.submit_texts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.databinding.ActivitySubmitTextBinding
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.ui.settings.common.TextContent
import com.daltanor.bianca.ui.settings.common.TextSender
import com.daltanor.bianca.util.runOnUiThread
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

abstract class M3SubmitTextViewModel : ViewModel() {
    abstract val ioDispatcher: CoroutineDispatcher
    abstract val textSender: TextSender
    abstract val controllerManager: IControllerManager
    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySubmitTextBinding

    val _viewStateLiveData = MutableLiveData<ViewState>()
    val viewStateLiveData: LiveData<ViewState> = _viewStateLiveData
    private val currentViewState get() = _viewStateLiveData.value

    init {
        // The screen starts on the description step, so going back from a fresh screen posts
        // FINISH.
        _viewStateLiveData.value = ViewState.EDITING_DESCRIPTION
    }

    private val textContent = TextContent()

    fun onBackButtonPressed() {
        // Only the two editing states react. SENDING, both results and FINISH ignore back, so back
        // cannot leave a send in progress.
        when (currentViewState) {
            ViewState.EDITING_DESCRIPTION -> _viewStateLiveData.value = ViewState.FINISH
            is ViewState.EDITING_EMAIL -> _viewStateLiveData.value = ViewState.EDITING_DESCRIPTION

            else -> {}
        }
    }

    fun onButtonBClicked() {
        when (currentViewState) {
            ViewState.EDITING_DESCRIPTION -> _viewStateLiveData.value = ViewState.FINISH
            is ViewState.EDITING_EMAIL -> _viewStateLiveData.value = ViewState.EDITING_DESCRIPTION

            else -> {}
        }
    }

    open fun goToEditingDescriptionState() {
        _viewStateLiveData.value = ViewState.EDITING_DESCRIPTION
    }

    abstract fun goToEditingEmailState()

    open fun submit(
        email: String,
        description: String,
        isAttachLogs: Boolean
    ) {
        textContent.email = email
        textContent.description = description
        textContent.isAttachLogs = isAttachLogs
        // SENDING is posted before the send is launched, so the UI shows progress before the
        // network call starts.
        _viewStateLiveData.value = ViewState.SENDING
        viewModelScope.launch(ioDispatcher) {
            val result = textSender.sendTextToCloud(
                BiancaApplication.appContext,
                textContent.email,
                textContent.description,
                textContent.isAttachLogs
            )

            handle(result)
        }
    }

    /**
     * Sends whatever the last submit stored. Before any submit, textContent holds the defaults of
     * TextContent.
     */
    fun retrySubmit() {
        _viewStateLiveData.value = ViewState.SENDING
        viewModelScope.launch(ioDispatcher) {
            val result = textSender.sendTextToCloud(
                BiancaApplication.appContext,
                textContent.email,
                textContent.description,
                textContent.isAttachLogs
            )

            handle(result)
        }
    }

    private fun handle(result: Result<Unit>) {
        // The result arrives on ioDispatcher, but LiveData.value may only be set on the main
        // thread.
        runOnUiThread {
            when (result) {
                is Result.Success -> _viewStateLiveData.value =
                    ViewState.SEND_SUCCESS

                is Result.Error -> _viewStateLiveData.value = ViewState.SEND_FAIL
            }
        }
    }

    sealed interface ViewState {
        data object EDITING_DESCRIPTION : ViewState

        /**
         * Carries the email value for that step and whether the email is required.
         */
        data class EDITING_EMAIL(val email: String?, val isMandatory: Boolean) : ViewState

        data object SENDING : ViewState

        data object SEND_SUCCESS : ViewState

        data object SEND_FAIL : ViewState

        data object FINISH : ViewState
    }
}
